package com.dorlazo.module.api.model.cart;

/**
 * Number of goods in the cart.
 */
public class CartCountApi {
    /**
     * Reads 0 when unset, which is the same as an empty cart.
     */
    private int cart_count;

    public int getCart_count() {
        return cart_count;
    }

    public void setCart_count(int cart_count) {
        this.cart_count = cart_count;
    }
}
