/*
 * Gives an empty body to every OrderPresenterListener callback.
 */
package com.dorlazo.xian.present.order;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.response.order.MyOrderRejectResponse;
import com.dorlazo.module.api.response.order.OrderDetailResponse;
import com.dorlazo.module.api.response.order.OrderOperatorResponse;
import com.dorlazo.module.api.response.order.OrderPingResponse;
import com.dorlazo.module.api.response.order.OrderRejectDetailResponse;
import com.dorlazo.module.api.response.order.OrderRejectInfoResponse;
import com.dorlazo.module.api.response.order.OrderSimpleResponse;

/**
 * A screen can extend this class and override only the callbacks it needs; any callback left alone
 * does nothing when OrderPresenter calls it, including failure responses.
 */
public class OrderPresenterSimpleListener implements OrderPresenterListener {
    @Override
    public void onMyOrders(OrderSimpleResponse response) {

    }

    @Override
    public void onMyOrdersReject(MyOrderRejectResponse response) {

    }

    @Override
    public void onOrderDetail(OrderDetailResponse response) {

    }

    @Override
    public void onRejectDetail(OrderRejectDetailResponse response) {

    }

    @Override
    public void onCancelReject(BaseObjectResponse response) {

    }

    @Override
    public void onOrderReceive(OrderOperatorResponse response) {

    }

    @Override
    public void onOrderCancel(BaseObjectResponse response) {

    }

    @Override
    public void onOrderBuys(BaseObjectResponse response) {

    }

    @Override
    public void onPingOrders(OrderPingResponse response) {

    }

    @Override
    public void onOrderRejectInfo(OrderRejectInfoResponse response) {

    }

    @Override
    public void onRejectAdd(BaseObjectResponse response) {

    }
}
