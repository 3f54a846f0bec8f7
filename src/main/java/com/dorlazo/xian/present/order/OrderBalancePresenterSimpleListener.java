/*
 * No-op implementation of all seven OrderBalancePresenterListener callbacks. A caller can subclass
 * it and override only the responses it cares about. Any callback left unoverridden simply ignores
 * its response, so a missing override fails silently rather than at compile time.
 */
package com.dorlazo.xian.present.order;

import com.dorlazo.module.api.response.cart.CartPayResponse;
import com.dorlazo.module.api.response.cart.CartStep1DataResponse;
import com.dorlazo.module.api.response.cart.CartStep2DataResponse;
import com.dorlazo.module.api.response.cart.PayInfoResponse;
import com.dorlazo.module.api.response.cart.ReceiptResponse;
import com.dorlazo.module.api.response.good.GoodListResponse;

public class OrderBalancePresenterSimpleListener implements OrderBalancePresenterListener {
    @Override
    public void onReceipt(ReceiptResponse response) {

    }

    @Override
    public void onSaveReceipt(ReceiptResponse response) {

    }

    @Override
    public void onBuyStep1(CartStep1DataResponse response) {

    }

    @Override
    public void onBuyStep2(CartStep2DataResponse response) {

    }

    @Override
    public void onBuyPay(CartPayResponse response) {

    }

    @Override
    public void onBuyPayKey(PayInfoResponse response) {

    }

    @Override
    public void onPaySuccessCommend(GoodListResponse response) {

    }
}
