/*
 * Pairs one image with a list of HomeGoodApi goods for a home recommendation block.
 */
package com.dorlazo.module.api.model.home;

import java.util.List;

/**
 * Home recommendation block: an image and its goods.
 */
public class HomeRecommendGoodsApi {
    private String image;
    /**
     * The getter returns this list itself, not a copy; it is null until set.
     */
    private List<HomeGoodApi> goods_list;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<HomeGoodApi> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<HomeGoodApi> goods_list) {
        this.goods_list = goods_list;
    }
}
