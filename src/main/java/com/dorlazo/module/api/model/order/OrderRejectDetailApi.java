/*
 * Wraps the refund detail in a single refund object, which stays null until set.
 */
package com.dorlazo.module.api.model.order;

/**
 * Refund detail.
 */
public class OrderRejectDetailApi {
    private OrderRejectRefundApi refund;

    public OrderRejectRefundApi getRefund() {
        return refund;
    }

    public void setRefund(OrderRejectRefundApi refund) {
        this.refund = refund;
    }
}
