/*
 * Holds a shop's name, address, service phone and map position as plain fields with unchecked
 * accessors.
 */
package com.dorlazo.module.api.model;

/**
 * Shop with address, phone and position.
 */
public class ShopApi {
    private String store_name;
    private String store_address;
    /**
     * Kept as text, so leading zeros or symbols in the number stay as given.
     */
    private String service_phone;
    /**
     * Latitude and longitude default to 0.0 until set, so an unset shop reads as the point 0,0
     * rather than as missing.
     */
    private double lat;
    private double lng;

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getStore_address() {
        return store_address;
    }

    public void setStore_address(String store_address) {
        this.store_address = store_address;
    }

    public String getService_phone() {
        return service_phone;
    }

    public void setService_phone(String service_phone) {
        this.service_phone = service_phone;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }
}
