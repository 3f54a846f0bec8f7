/*
 * Discount section of the home payload: a next start time and a list of discounted goods. Only the
 * goods list decides whether the section has data.
 */
package com.dorlazo.module.api.model.home;

import java.util.List;

public class HomeDiscountApi {

    private long next_start_time;
    private List<HomeDiscountGoodApi> goods_list;

    public boolean isExistData() {
        // Returns false for a null or empty list whatever next_start_time holds.
        return goods_list != null && !goods_list.isEmpty();
    }

    public long getNext_start_time() {
        return next_start_time;
    }

    public void setNext_start_time(long next_start_time) {
        this.next_start_time = next_start_time;
    }

    public List<HomeDiscountGoodApi> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<HomeDiscountGoodApi> goods_list) {
        this.goods_list = goods_list;
    }

}
