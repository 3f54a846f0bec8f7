/*
 * Callbacks the order presenter fires, one per request method, each receiving the parsed server
 * response. onBuyStep1 and onBuyStep2 are called even when the response did not succeed, so
 * implementations have to check success themselves.
 */
package com.dorlazo.xian.present.order;

import com.dorlazo.module.api.response.cart.CartPayResponse;
import com.dorlazo.module.api.response.cart.CartStep1DataResponse;
import com.dorlazo.module.api.response.cart.CartStep2DataResponse;
import com.dorlazo.module.api.response.cart.PayInfoResponse;
import com.dorlazo.module.api.response.cart.ReceiptResponse;
import com.dorlazo.module.api.response.good.GoodListResponse;
import com.dorlazo.module.module.presenter.BasePresenterListener;

public interface OrderBalancePresenterListener extends BasePresenterListener {
    void onReceipt(ReceiptResponse response);

    void onSaveReceipt(ReceiptResponse response);

    void onBuyStep1(CartStep1DataResponse response);

    void onBuyStep2(CartStep2DataResponse response);

    void onBuyPay(CartPayResponse response);

    void onBuyPayKey(PayInfoResponse response);

    void onPaySuccessCommend(GoodListResponse response);
}
