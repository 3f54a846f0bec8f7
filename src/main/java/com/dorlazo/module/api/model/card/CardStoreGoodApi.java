/*
 * Describes one goods of a package card by id, name and image url, each read and written through
 * plain accessors.
 */
package com.dorlazo.module.api.model.card;

/**
 * Goods of a package card.
 */
public class CardStoreGoodApi {
    private long goods_id;
    private String goods_name;
    /**
     * A single url string; unlike CartGoodApi, no splitting is done here.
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

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }
}
