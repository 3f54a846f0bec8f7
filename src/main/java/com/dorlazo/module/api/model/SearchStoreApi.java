/*
 * Carries one store's search result: its name, a count and its goods list, all set and read
 * through plain accessors.
 */
package com.dorlazo.module.api.model;

import java.util.List;

/**
 * Search result of one store: its goods and the store total.
 */
public class SearchStoreApi {
    private String store_name;
    /**
     * Set on its own, so nothing keeps it equal to the size of goods_list.
     */
    private int count;
    private List<GoodSimpleApi> goods_list;

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<GoodSimpleApi> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<GoodSimpleApi> goods_list) {
        this.goods_list = goods_list;
    }
}
