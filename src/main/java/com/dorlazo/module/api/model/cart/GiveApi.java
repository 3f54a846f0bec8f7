/*
 * Holds the gift data attached to a payment (name, short text, share url and image), which
 * PayInfoApi carries in its give field.
 */
package com.dorlazo.module.api.model.cart;

/**
 * Gift data of an order, used for sharing.
 */
public class GiveApi {
    private String goods_name;
    private String goods_jingle;
    /**
     * Stored as received text; no url check or encoding is done here.
     */
    private String give_share_url;
    private String image;

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    public String getGoods_jingle() {
        return goods_jingle;
    }

    public void setGoods_jingle(String goods_jingle) {
        this.goods_jingle = goods_jingle;
    }

    public String getGive_share_url() {
        return give_share_url;
    }

    public void setGive_share_url(String give_share_url) {
        this.give_share_url = give_share_url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
