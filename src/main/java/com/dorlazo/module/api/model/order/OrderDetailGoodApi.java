/*
 * Holds one goods line of the order detail; OrderDetailApi.getGoodAllPrice reads its price and
 * count, and the other fields pass through plain accessors.
 */
package com.dorlazo.module.api.model.order;

/**
 * Goods of the order detail.
 */
public class OrderDetailGoodApi {
    /**
     * Kept as a long, like the other ids in these models.
     */
    private long goods_id;
    private String goods_name;
    private String goods_spec;
    /**
     * goods_price times goods_num is this line's share of getGoodAllPrice; for example, 4.5 × 2 =
     * 9.
     */
    private float goods_price;
    private int goods_num;
    /**
     * A single image field, where the list line type MyOrderGoodApi carries two.
     */
    private String image_url;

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

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
