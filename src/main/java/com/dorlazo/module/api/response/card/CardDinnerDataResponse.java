/*
 * Binds BaseObjectResponse to CardDinnerDataApi and adds a public pc_type field, which is 0 when
 * never set.
 */
package com.dorlazo.module.api.response.card;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.card.CardDinnerDataApi;

public class CardDinnerDataResponse extends BaseObjectResponse<CardDinnerDataApi> {
    //0 未选择 1 小周期 2自然周期
    public int pc_type;
}
