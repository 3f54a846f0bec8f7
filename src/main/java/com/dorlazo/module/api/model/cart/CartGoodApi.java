/*
 * Carries one cart line: ids, name, spec, prices, quantity, stock, line total and an image string.
 * Besides plain accessors it offers getFirstImageUrl, which reads goods_image_url as a
 * comma-separated list and returns its first entry for display.
 */
package com.dorlazo.module.api.model.cart;

import android.text.TextUtils;

/**
 * One goods line of the cart.
 */
public class CartGoodApi {
    private long cart_id;
    private long goods_id;
    private String goods_name;
    private String goods_spec;
    private float goods_price;
    private float goods_yprice;
    private int goods_num;
    private int goods_storage;
    /**
     * Set as given; nothing here recomputes it from goods_price and goods_num, so it can differ
     * from their product.
     */
    private float goods_total;
    private String goods_image_url;

    /**
     * First url of the comma-separated image string, or null when there is none.
     */
    public String getFirstImageUrl() {
        // TextUtils.isEmpty covers both null and the empty string, so neither reaches split and
        // the caller gets null.
        if (TextUtils.isEmpty(goods_image_url))
            return null;
        // For "a.jpg,b.jpg" split gives ["a.jpg","b.jpg"] and index 0 is "a.jpg". A string with no
        // comma is returned whole, and a leading comma, as in ",b.jpg", yields an empty first
        // entry.
        return goods_image_url.split(",")[0];
    }

    public long getCart_id() {
        return cart_id;
    }

    public void setCart_id(long cart_id) {
        this.cart_id = cart_id;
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

    public String getGoods_spec() {
        return goods_spec;
    }

    public void setGoods_spec(String goods_spec) {
        this.goods_spec = goods_spec;
    }

    public float getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(float goods_price) {
        this.goods_price = goods_price;
    }

    public float getGoods_yprice() {
        return goods_yprice;
    }

    public void setGoods_yprice(float goods_yprice) {
        this.goods_yprice = goods_yprice;
    }

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public int getGoods_storage() {
        return goods_storage;
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    public float getGoods_total() {
        return goods_total;
    }

    public void setGoods_total(float goods_total) {
        this.goods_total = goods_total;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }
}
