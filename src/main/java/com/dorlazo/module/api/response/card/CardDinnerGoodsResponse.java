/*
 * Binds BaseObjectResponse to CardDinnerGoodsApi and adds no members of its own.
 */
package com.dorlazo.module.api.response.card;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.card.CardDinnerGoodsApi;

public class CardDinnerGoodsResponse extends BaseObjectResponse<CardDinnerGoodsApi> {
}
