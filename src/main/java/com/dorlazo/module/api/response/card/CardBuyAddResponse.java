/*
 * Binds BaseObjectResponse to CardBuyApi and adds a public int flag, read directly rather than
 * through an accessor.
 */
package com.dorlazo.module.api.response.card;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.CardBuyApi;

public class CardBuyAddResponse extends BaseObjectResponse<CardBuyApi> {
    //确认订单页是否显示支付宝(0否1是)
    public int flag;
}
