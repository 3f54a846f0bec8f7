/*
 * Holds the goods data of a detail page: price, stock, evaluation count, a goods_give int, url,
 * share title and text, and the spec names list, plus the public cart_count field set by the
 * sender. Private fields have plain accessors that store and return values unchanged.
 */
package com.dorlazo.module.api.model.good;

import java.util.List;

/**
 * Goods data of the detail page.
 */
public class GoodInfoApi {
    /**
     * Cart count set by the sender of this object, not taken from the goods_info key.
     */
    public int cart_count;

    /**
     * A float, so a price like 0.1 is held only approximately; round it before display.
     */
    private float goods_price;
    private int goods_storage;
    private int evaluation_count;
    /**
     * An int with no constants defined here; any value is accepted.
     */
    private int goods_give;
    private String goods_url;
    private String shareTitle;
    private String shareDescription;
    /**
     * The getter returns this list itself, not a copy, and it is null until set.
     */
    private List<GoodSpecNameApi> spec_name;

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

    public int getEvaluation_count() {
        return evaluation_count;
    }

    public void setEvaluation_count(int evaluation_count) {
        this.evaluation_count = evaluation_count;
    }

    public int getGoods_give() {
        return goods_give;
    }

    public void setGoods_give(int goods_give) {
        this.goods_give = goods_give;
    }

    public String getGoods_url() {
        return goods_url;
    }

    public void setGoods_url(String goods_url) {
        this.goods_url = goods_url;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public String getShareDescription() {
        return shareDescription;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    public List<GoodSpecNameApi> getSpec_name() {
        return spec_name;
    }

    public void setSpec_name(List<GoodSpecNameApi> spec_name) {
        this.spec_name = spec_name;
    }
}
