package com.dorlazo.module.api.model.good;

/**
 * Store of the goods detail page.
 */
public class GoodStoreInfoApi {
    /**
     * A long that reads 0 when unset.
     */
    private long store_id;

    public long getStore_id() {
        return store_id;
    }

    public void setStore_id(long store_id) {
        this.store_id = store_id;
    }
}
