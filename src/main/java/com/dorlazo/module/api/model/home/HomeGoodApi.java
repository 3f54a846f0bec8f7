/*
 * Carries one home-page goods (id, name, image and price) as a plain bean whose accessors store
 * and return values unchanged; HomeRecommendGoodsApi holds lists of it.
 */
package com.dorlazo.module.api.model.home;

/**
 * Goods on the home page.
 */
public class HomeGoodApi {
    private long goods_id;
    private String goods_name;
    private String goods_image;
    /**
     * A float, held only approximately for values like 0.1; round it before display.
     */
    private float goods_price;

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

    public String getGoods_image() {
        return goods_image;
    }

    public void setGoods_image(String goods_image) {
        this.goods_image = goods_image;
    }

    public float getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(float goods_price) {
        this.goods_price = goods_price;
    }
}
