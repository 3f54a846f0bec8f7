/*
 * Carries the same public flag as CardBuyAddResponse, but on BaseDataResponse of CardBuyApi.
 */
package com.dorlazo.module.api.response.card;

import com.dorlazo.module.api.BaseDataResponse;
import com.dorlazo.module.api.model.CardBuyApi;

public class CardBuyResponse extends BaseDataResponse<CardBuyApi> {
    //确认订单页是否显示支付宝(0否1是)
    public int flag;
}
