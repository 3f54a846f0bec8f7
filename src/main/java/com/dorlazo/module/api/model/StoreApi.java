/*
 * Holds a store's id, name and distance from the user as a plain bean with unchecked accessors.
 */
package com.dorlazo.module.api.model;

/**
 * Store near the user, with its distance.
 */
public class StoreApi {
    private long store_id;
    private String store_name;
    /**
     * A float that stays 0 until set; the unit is not fixed by this class.
     */
    private float dist;

    public long getStore_id() {
        return store_id;
    }

    public void setStore_id(long store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public float getDist() {
        return dist;
    }

    public void setDist(float dist) {
        this.dist = dist;
    }
}
