package com.dorlazo.module.api.model;

import com.dorlazo.module.api.model.home.HomeGoodApi;

/**
 * Goods entry of a list or search result.
 */
public class GoodSimpleApi {
    /**
     * Set by the screen for the "more" row it adds, not taken from the response.
     */
    public boolean isShowMore;

    private long goods_id;
    private String goods_name;
    /**
     * A float price, so sums over many goods can pick up rounding error.
     */
    private float goods_price;
    private String goods_image_url;
    private int goods_storage;
    private long store_id;
    private int goods_salenum;

    /**
     * The same goods as a home goods entry, for lists shown with the home goods adapter.
     */
    public HomeGoodApi getGoodHomeApi() {
        // A new object on every call; changing it leaves this entry untouched.
        HomeGoodApi good = new HomeGoodApi();
        good.setGoods_id(goods_id);
        good.setGoods_name(goods_name);
        good.setGoods_price(goods_price);
        // goods_image_url goes into goods_image; storage, store_id and sale count are not carried
        // over.
        good.setGoods_image(goods_image_url);
        return good;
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

    public float getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(float goods_price) {
        this.goods_price = goods_price;
    }

    public String getGoods_image_url() {
        return goods_image_url;
    }

    public void setGoods_image_url(String goods_image_url) {
        this.goods_image_url = goods_image_url;
    }

    public int getGoods_storage() {
        return goods_storage;
    }

    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
    }

    public long getStore_id() {
        return store_id;
    }

    public void setStore_id(long store_id) {
        this.store_id = store_id;
    }

    public int getGoods_salenum() {
        return goods_salenum;
    }

    public void setGoods_salenum(int goods_salenum) {
        this.goods_salenum = goods_salenum;
    }
}
