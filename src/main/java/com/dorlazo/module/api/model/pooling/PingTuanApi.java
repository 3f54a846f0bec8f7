/*
 * Holds one group-buy goods entry as received, with plain accessors and no derived values. It
 * shares pp_id and pp_limit with PoolingInfoApi, but nothing here joins the two.
 */
package com.dorlazo.module.api.model.pooling;

/**
 * Group-buy goods.
 */
public class PingTuanApi {
    private long pp_id;
    private long goods_id;
    private String goods_name;
    /**
     * Its only image field; no other image of the goods is kept.
     */
    private String pp_image;
    /**
     * Float price as sent, with no currency or rounding applied.
     */
    private float goods_price;
    private int pp_limit;
    /**
     * Int count stored as sent; nothing here compares it with pp_limit.
     */
    private int pooling_quantity;

    public long getPp_id() {
        return pp_id;
    }

    public void setPp_id(long pp_id) {
        this.pp_id = pp_id;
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

    public String getPp_image() {
        return pp_image;
    }

    public void setPp_image(String pp_image) {
        this.pp_image = pp_image;
    }

    public float getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(float goods_price) {
        this.goods_price = goods_price;
    }

    public int getPp_limit() {
        return pp_limit;
    }

    public void setPp_limit(int pp_limit) {
        this.pp_limit = pp_limit;
    }

    public int getPooling_quantity() {
        return pooling_quantity;
    }

    public void setPooling_quantity(int pooling_quantity) {
        this.pooling_quantity = pooling_quantity;
    }
}
