/*
 * Holds the data of one refund detail as received, with plain accessors only. Unlike the list type
 * MyOrderRejectApi, it names a single goods by goods_id, goods_name and goods_img_360 instead of
 * holding a goods list.
 */
package com.dorlazo.module.api.model.order;

/**
 * Refund data of the refund detail.
 */
public class OrderRejectRefundApi {
    private long refund_id;
    private long goods_id;
    private String goods_name;
    private String goods_img_360;
    /**
     * Amount as sent; nothing recomputes it from the goods.
     */
    private float refund_amount;
    private String reason_info;
    /**
     * Kept as text, not parsed.
     */
    private String add_time;
    /**
     * Uses the same int form as in MyOrderRejectApi, so values compare the same way across the
     * list and the detail.
     */
    private int if_cancel_refund;
    /**
     * Raw int; the list type carries admin_state_v instead, and nothing here maps one to the
     * other.
     */
    private int refund_state;

    public long getRefund_id() {
        return refund_id;
    }

    public void setRefund_id(long refund_id) {
        this.refund_id = refund_id;
    }

    public long getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_img_360() {
        return goods_img_360;
    }

    public void setGoods_img_360(String goods_img_360) {
        this.goods_img_360 = goods_img_360;
    }

    public float getRefund_amount() {
        return refund_amount;
    }

    public void setRefund_amount(float refund_amount) {
        this.refund_amount = refund_amount;
    }

    public String getReason_info() {
        return reason_info;
    }

    public void setReason_info(String reason_info) {
        this.reason_info = reason_info;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getIf_cancel_refund() {
        return if_cancel_refund;
    }

    public void setIf_cancel_refund(int if_cancel_refund) {
        this.if_cancel_refund = if_cancel_refund;
    }

    public int getRefund_state() {
        return refund_state;
    }

    public void setRefund_state(int refund_state) {
        this.refund_state = refund_state;
    }
}
