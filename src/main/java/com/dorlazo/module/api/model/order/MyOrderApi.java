/*
 * Holds one order of the order list as received, with plain accessors over its fields and two
 * derived reads. getGoodNum adds up the goods_num of every MyOrderGoodApi line in
 * extend_order_goods, and isExistChainCode tests whether chain_code carries any text. The if_
 * flags are stored as given; nothing here derives them from order_state or evaluation_state.
 * pooling_info, give and the goods list stay null until set.
 */
package com.dorlazo.module.api.model.order;

import android.text.TextUtils;

import com.dorlazo.module.api.model.cart.GiveApi;

import java.util.List;

/**
 * Order of the order list.
 */
public class MyOrderApi {
    private long order_id;
    private long store_id;
    private String store_name;
    private String pay_sn;
    private String add_time;
    /**
     * Order total as sent, independent of getGoodNum; nothing here recomputes it from the goods
     * lines.
     */
    private float order_amount;
    private int order_state;
    private String state_desc;
    private int evaluation_state;
    private int goods_give;
    private String chain_code;
    private boolean if_pay;
    private boolean if_cancel;
    private boolean if_refund_cancel;
    private boolean if_receive;
    private boolean if_evaluation;
    /**
     * Defaults to null; check it before reading, since PoolingInfoApi exists only for group-buy
     * orders.
     */
    private PoolingInfoApi pooling_info;
    private GiveApi give;
    /**
     * Summed by getGoodNum; the refund list uses the same line type, so its goods_num field serves
     * both.
     */
    private List<MyOrderGoodApi> extend_order_goods;

    /**
     * Total count of goods in the order, the sum of each line's goods_num; 0 without goods.
     */
    public int getGoodNum() {
        // Running total that starts at 0, so a missing or empty goods list yields 0. Example:
        // lines with goods_num 2 and 3 give 5.
        int num = 0;
        // A null list is skipped rather than read, so an order without goods counts 0 instead of
        // failing; list entries themselves are dereferenced and must not be null.
        if (extend_order_goods != null) {
            for (MyOrderGoodApi good : extend_order_goods) {
                num += good.getGoods_num();
            }
        }
        return num;
    }

    /**
     * True when the order has a self pickup code, so it is picked up rather than received.
     */
    public boolean isExistChainCode() {
        // TextUtils.isEmpty treats null and an empty string alike, so both give false; a code made
        // only of spaces still counts as present.
        return !TextUtils.isEmpty(chain_code);
    }

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public long getStore_id() {
        return store_id;
    }

    public void setStore_id(long store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getPay_sn() {
        return pay_sn;
    }

    public void setPay_sn(String pay_sn) {
        this.pay_sn = pay_sn;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public float getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(float order_amount) {
        this.order_amount = order_amount;
    }

    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public String getState_desc() {
        return state_desc;
    }

    public void setState_desc(String state_desc) {
        this.state_desc = state_desc;
    }

    public int getEvaluation_state() {
        return evaluation_state;
    }

    public void setEvaluation_state(int evaluation_state) {
        this.evaluation_state = evaluation_state;
    }

    public int getGoods_give() {
        return goods_give;
    }

    public void setGoods_give(int goods_give) {
        this.goods_give = goods_give;
    }

    public String getChain_code() {
        return chain_code;
    }

    public void setChain_code(String chain_code) {
        this.chain_code = chain_code;
    }

    public boolean isIf_pay() {
        return if_pay;
    }

    public void setIf_pay(boolean if_pay) {
        this.if_pay = if_pay;
    }

    public boolean isIf_cancel() {
        return if_cancel;
    }

    public void setIf_cancel(boolean if_cancel) {
        this.if_cancel = if_cancel;
    }

    public boolean isIf_refund_cancel() {
        return if_refund_cancel;
    }

    public void setIf_refund_cancel(boolean if_refund_cancel) {
        this.if_refund_cancel = if_refund_cancel;
    }

    public boolean isIf_receive() {
        return if_receive;
    }

    public void setIf_receive(boolean if_receive) {
        this.if_receive = if_receive;
    }

    public boolean isIf_evaluation() {
        return if_evaluation;
    }

    public void setIf_evaluation(boolean if_evaluation) {
        this.if_evaluation = if_evaluation;
    }

    public PoolingInfoApi getPooling_info() {
        return pooling_info;
    }

    public void setPooling_info(PoolingInfoApi pooling_info) {
        this.pooling_info = pooling_info;
    }

    public GiveApi getGive() {
        return give;
    }

    public void setGive(GiveApi give) {
        this.give = give;
    }

    public List<MyOrderGoodApi> getExtend_order_goods() {
        return extend_order_goods;
    }

    public void setExtend_order_goods(List<MyOrderGoodApi> extend_order_goods) {
        this.extend_order_goods = extend_order_goods;
    }
}
