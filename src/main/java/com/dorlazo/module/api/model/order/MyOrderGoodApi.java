/*
 * Describes one goods line shared by the order list and the refund list: MyOrderApi and
 * MyOrderRejectApi both hold lists of it and sum its goods_num. Besides the private response
 * fields, it has a public isSelect flag, false on creation, which callers read and write directly.
 */
package com.dorlazo.module.api.model.order;

/**
 * Goods of an order or refund.
 */
public class MyOrderGoodApi {
    /**
     * Selection state for the screen only, not taken from the response.
     */
    public boolean isSelect;

    private long goods_id;
    private String goods_name;
    private String goods_spec;
    private float goods_price;
    /**
     * Summed as an int by getGoodNum in both the order type and the refund type.
     */
    private int goods_num;
    /**
     * Two image addresses are kept side by side; this class picks neither, and each caller
     * chooses.
     */
    private String goods_image_url;
    private String goods_img_360;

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

    public int getGoods_num() {
        return goods_num;
    }

    public void setGoods_num(int goods_num) {
        this.goods_num = goods_num;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }

    public String getGoods_img_360() {
        return goods_img_360;
    }

    public void setGoods_img_360(String goods_img_360) {
        this.goods_img_360 = goods_img_360;
    }
}
