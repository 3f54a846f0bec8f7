/*
 * Declares the callbacks OrderPresenter uses to deliver each parsed server response to its view.
 * Each request method calls one of them with the response it received, and the refund and cart
 * callbacks also receive failures built locally.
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
import com.dorlazo.module.module.presenter.BasePresenterListener;

public interface OrderPresenterListener extends BasePresenterListener {
    void onMyOrders(OrderSimpleResponse response); /* 订单列表 */
    /**
     * Receives refund-order pages from both the normal and group-buy list requests.
     */
    void onMyOrdersReject(MyOrderRejectResponse response);
    void onOrderDetail(OrderDetailResponse response); /* 订单详情*/
    /**
     * Receives the refund details fetched by refund id.
     */
    void onRejectDetail(OrderRejectDetailResponse response);
    void onCancelReject(BaseObjectResponse response); /* 退单取消 */
    void onOrderReceive(OrderOperatorResponse response); /* 收货 */
    void onOrderCancel(BaseObjectResponse response); /* 取消 */
    void onOrderBuys(BaseObjectResponse response);/* 再次购买 */
    /**
     * Takes the group-buy response type.
     */
    void onPingOrders(OrderPingResponse response);/* 订单团列表 */
    void onOrderRejectInfo(OrderRejectInfoResponse response);/* 退单信息 */
    void onRejectAdd(BaseObjectResponse response);/* 提交退单 */
}
