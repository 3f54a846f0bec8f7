/*
 * Binds BaseObjectResponse to PayInfoApi and adds a public int pd_pay, which is 0 unless set.
 */
package com.dorlazo.module.api.response.cart;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.cart.PayInfoApi;

public class PayInfoResponse extends BaseObjectResponse<PayInfoApi> {
    //支付宝开关
    public int pd_pay;
}
