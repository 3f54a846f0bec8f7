/*
 * Holds one refund of the refund list as received, with plain accessors and one derived count.
 * getGoodNum sums goods_num over goods_list the same way MyOrderApi sums its order lines, reusing
 * the MyOrderGoodApi line type. pooling_info and goods_list stay null until set.
 */
package com.dorlazo.module.api.model.order;

import java.util.List;

/**
 * Refund of the refund list.
 */
public class MyOrderRejectApi {
    private long refund_id;
    private long order_id;
    private String store_name;
    private String add_time;
    private float refund_amount;
    /**
     * Kept as a raw int; this class attaches no meaning to its values.
     */
    private int admin_state_v;
    /**
     * This is an int here, while the order types carry their cancel flags as booleans, so callers
     * test it against a number rather than using it as a boolean.
     */
    private int if_cancel_refund;
    private PoolingInfoApi pooling_info;
    private List<MyOrderGoodApi> goods_list;

    /**
     * Total count of goods in the refund, the sum of each line's goods_num; 0 without goods.
     */
    public int getGoodNum() {
        // Starts at 0, so a null or empty goods_list yields 0; lines with goods_num 1 and 4 give
        // 5.
        int num = 0;
        // Skipping a null list avoids a NullPointerException; entries inside it are still
        // dereferenced.
        if (goods_list != null) {
            for (MyOrderGoodApi good : goods_list) {
                num += good.getGoods_num();
            }
        }
        return num;
    }

    public long getRefund_id() {
        return refund_id;
    }

    public void setRefund_id(long refund_id) {
        this.refund_id = refund_id;
    }

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public float getRefund_amount() {
        return refund_amount;
    }

    public void setRefund_amount(float refund_amount) {
        this.refund_amount = refund_amount;
    }

    public int getAdmin_state_v() {
        return admin_state_v;
    }

    public void setAdmin_state_v(int admin_state_v) {
        this.admin_state_v = admin_state_v;
    }

    public int getIf_cancel_refund() {
        return if_cancel_refund;
    }

    public void setIf_cancel_refund(int if_cancel_refund) {
        this.if_cancel_refund = if_cancel_refund;
    }

    public PoolingInfoApi getPooling_info() {
        return pooling_info;
    }

    public void setPooling_info(PoolingInfoApi pooling_info) {
        this.pooling_info = pooling_info;
    }

    public List<MyOrderGoodApi> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<MyOrderGoodApi> goods_list) {
        this.goods_list = goods_list;
    }
}
