/*
 * Groups the data of a refund form: the nested OrderInfoApi with store name and refundable amount,
 * the list of order goods and the list of refund reasons. Each is read and written through plain
 * accessors without checks.
 */
package com.dorlazo.module.api.model;

import com.dorlazo.module.api.model.order.MyOrderGoodApi;

import java.util.List;

/**
 * Data of the refund form: order, its goods and the refund reasons.
 */
public class OrderReasonsApi {
    private OrderInfoApi order;
    private List<MyOrderGoodApi> goods_list;
    private List<RefundReasonsApi> refund_reasons;

    public OrderInfoApi getOrder() {
        return order;
    }

    public void setOrder(OrderInfoApi order) {
        this.order = order;
    }

    /**
     * Returns the stored list itself, not a copy, so changes the caller makes show up in this
     * object; it is null until set.
     */
    public List<MyOrderGoodApi> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<MyOrderGoodApi> goods_list) {
        this.goods_list = goods_list;
    }

    public List<RefundReasonsApi> getRefund_reasons() {
        return refund_reasons;
    }

    public void setRefund_reasons(List<RefundReasonsApi> refund_reasons) {
        this.refund_reasons = refund_reasons;
    }

    /**
     * Order part of the refund form.
     */
    public static class OrderInfoApi {
        private String store_name;
        /**
         * A float, so an amount such as 0.1 is held only approximately; round it before showing or
         * comparing it.
         */
        private float allow_refund_amount;

        public String getStore_name() {
            return store_name;
        }

        public void setStore_name(String store_name) {
            this.store_name = store_name;
        }

        public float getAllow_refund_amount() {
            return allow_refund_amount;
        }

        public void setAllow_refund_amount(float allow_refund_amount) {
            this.allow_refund_amount = allow_refund_amount;
        }
    }
}
