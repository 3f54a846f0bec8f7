/*
 * Binds BaseDataResponse to CardDinnerApi and carries the same public pc_type field, 0 by default.
 */
package com.dorlazo.module.api.response.card;

import com.dorlazo.module.api.BaseDataResponse;
import com.dorlazo.module.api.model.card.CardDinnerApi;

public class CardDinnerResponse extends BaseDataResponse<CardDinnerApi> {
    //0 未选择 1 小周期 2自然周期
    public int pc_type;
}
