/*
 * Carries one flash-sale goods: goods_id and xianshi_goods_id as two separate ids, name, image
 * url, xianshi_price and goods_price, and goods_salerate. Each has a getter that returns it and a
 * setter that stores it unchecked.
 */
package com.dorlazo.module.api.model.discount;

/**
 * Goods of a flash sale.
 */
public class DiscountGoodApi {
    private long goods_id;
    private long xianshi_goods_id;
    private String goods_name;
    private String image_url;
    /**
     * Both prices are floats set on their own; nothing here requires xianshi_price to be below
     * goods_price.
     */
    private float xianshi_price;
    private float goods_price;
    /**
     * An int that stays 0 until set; its scale is not fixed by this class.
     */
    private int goods_salerate;

    public long getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    public long getXianshi_goods_id() {
        return xianshi_goods_id;
    }

    public void setXianshi_goods_id(long xianshi_goods_id) {
        this.xianshi_goods_id = xianshi_goods_id;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public float getXianshi_price() {
        return xianshi_price;
    }

    public void setXianshi_price(float xianshi_price) {
        this.xianshi_price = xianshi_price;
    }

    public float getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(float goods_price) {
        this.goods_price = goods_price;
    }

    public int getGoods_salerate() {
        return goods_salerate;
    }

    public void setGoods_salerate(int goods_salerate) {
        this.goods_salerate = goods_salerate;
    }
}
