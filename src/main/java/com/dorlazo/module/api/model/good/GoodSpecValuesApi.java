/*
 * Holds the goods id, price and stock of one spec combination as plain fields with unchecked
 * accessors.
 */
package com.dorlazo.module.api.model.good;

/**
 * Goods id, price and stock of one spec combination.
 */
public class GoodSpecValuesApi {
    private long goods_id;
    private float goods_price;
    /**
     * Stock is a bare int that stays 0 until set; nothing here keeps it non-negative.
     */
    private int goods_storage;

    public long getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    public float getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(float goods_price) {
        this.goods_price = goods_price;
    }

    public int getGoods_storage() {
        return goods_storage;
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }
}
