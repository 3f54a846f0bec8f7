/*
 * Holds one product row tied to a card entry: several ids, an add date, a goods id with a count
 * and a count left, a float price, a store id and a nested CardStoreGoodApi. Two public fields,
 * buyCount and isSelected, sit outside the accessors and are changed directly on the object.
 */
package com.dorlazo.module.api.model.card;

public class CardDinnerProductApi {
    private long mpcp_id;
    private long mpc_id;
    private long pcp_id;
    private long pc_id;
    private long mpcp_add_date;
    private long mpcp_goods_id;
    private int mpcp_goods_num;
    /**
     * A float, unlike the int prices in CardDinnerApi, so sums of it can pick up rounding error.
     */
    private float mpcp_price;
    /**
     * Kept apart from mpcp_goods_num; nothing here keeps it at or below that count.
     */
    private int mpcp_goods_leftnum;
    private long store_id;
    private CardStoreGoodApi goods_info;

    /**
     * Starts at 1, not 0, so a new object already counts one unit; nothing stops it from going
     * below 1 or above the count left.
     */
    public int buyCount = 1;
    public boolean isSelected;

    public long getMpcp_id() {
        return mpcp_id;
    }

    public void setMpcp_id(long mpcp_id) {
        this.mpcp_id = mpcp_id;
    }

    public long getMpc_id() {
        return mpc_id;
    }

    public void setMpc_id(long mpc_id) {
        this.mpc_id = mpc_id;
    }

    public long getPcp_id() {
        return pcp_id;
    }

    public void setPcp_id(long pcp_id) {
        this.pcp_id = pcp_id;
    }

    public long getPc_id() {
        return pc_id;
    }

    public void setPc_id(long pc_id) {
        this.pc_id = pc_id;
    }

    public long getMpcp_add_date() {
        return mpcp_add_date;
    }

    public void setMpcp_add_date(long mpcp_add_date) {
        this.mpcp_add_date = mpcp_add_date;
    }

    public long getMpcp_goods_id() {
        return mpcp_goods_id;
    }

    public void setMpcp_goods_id(long mpcp_goods_id) {
        this.mpcp_goods_id = mpcp_goods_id;
    }

    public int getMpcp_goods_num() {
        return mpcp_goods_num;
    }

    public void setMpcp_goods_num(int mpcp_goods_num) {
        this.mpcp_goods_num = mpcp_goods_num;
    }

    public float getMpcp_price() {
        return mpcp_price;
    }

    public void setMpcp_price(float mpcp_price) {
        this.mpcp_price = mpcp_price;
    }

    public int getMpcp_goods_leftnum() {
        return mpcp_goods_leftnum;
    }

    public void setMpcp_goods_leftnum(int mpcp_goods_leftnum) {
        this.mpcp_goods_leftnum = mpcp_goods_leftnum;
    }

    public long getStore_id() {
        return store_id;
    }

    public void setStore_id(long store_id) {
        this.store_id = store_id;
    }

    public CardStoreGoodApi getGoods_info() {
        return goods_info;
    }

    public void setGoods_info(CardStoreGoodApi goods_info) {
        this.goods_info = goods_info;
    }
}
