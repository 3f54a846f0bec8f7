/*
 * Holds a cart response, made of a list of per-store groups, a count, a float total and an
 * address, read and written through plain getters and setters with no checks or derived values.
 */
package com.dorlazo.module.api.model.cart;

import com.dorlazo.module.api.model.AddressApi;

import java.util.List;

public class CartDataApi {
    /**
     * Null until set. Nothing here derives cart_count or sum from this list, so the three values
     * are only as consistent as whoever sets them.
     */
    private List<CartStoreApi> cart_list;
    private int cart_count;
    private float sum;
    private AddressApi address_info;

    public List<CartStoreApi> getCart_list() {
        return cart_list;
    }

    public void setCart_list(List<CartStoreApi> cart_list) {
        this.cart_list = cart_list;
    }

    public int getCart_count() {
        return cart_count;
    }

    public void setCart_count(int cart_count) {
        this.cart_count = cart_count;
    }

    public float getSum() {
        return sum;
    }

    public void setSum(float sum) {
        this.sum = sum;
    }

    public AddressApi getAddress_info() {
        return address_info;
    }

    public void setAddress_info(AddressApi address_info) {
        this.address_info = address_info;
    }
}
