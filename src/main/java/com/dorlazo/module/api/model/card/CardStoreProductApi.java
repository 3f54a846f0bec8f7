/*
 * Holds one product row: its own id, the card id pc_id, an add date, a goods id with a count, a
 * float price, a store id and a nested CardStoreGoodApi. These fields match the pcp_ and store
 * fields of CardDinnerProductApi, which adds mpc ids, a count left and selection state.
 */
package com.dorlazo.module.api.model.card;

public class CardStoreProductApi {
    private long pcp_id;
    private long pc_id;
    private long pcp_add_date;
    private long pcp_goods_id;
    private int pcp_goods_num;
    /**
     * A float, so a value such as 0.1 is stored only approximately; keep this in mind when adding
     * prices.
     */
    private float pcp_price;
    private long store_id;
    /**
     * Null until setGoods_info is called; getGoods_info returns it as is.
     */
    private CardStoreGoodApi goods_info;

    /* ------------- 有关get,set -------------- */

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

    public long getPcp_add_date() {
        return pcp_add_date;
    }

    public void setPcp_add_date(long pcp_add_date) {
        this.pcp_add_date = pcp_add_date;
    }

    public long getPcp_goods_id() {
        return pcp_goods_id;
    }

    public void setPcp_goods_id(long pcp_goods_id) {
        this.pcp_goods_id = pcp_goods_id;
    }

    public int getPcp_goods_num() {
        return pcp_goods_num;
    }

    public void setPcp_goods_num(int pcp_goods_num) {
        this.pcp_goods_num = pcp_goods_num;
    }

    public float getPcp_price() {
        return pcp_price;
    }

    public void setPcp_price(float pcp_price) {
        this.pcp_price = pcp_price;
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
