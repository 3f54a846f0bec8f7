/*
 * Holds the two offpay hash strings as opaque text; the accessors store and return them unchanged,
 * with no parsing or check. Both are null until set.
 */
package com.dorlazo.module.api.model.cart.step;

/**
 * Hashes needed to submit the order.
 */
public class CartOffPayHash {
    private String offpay_hash;
    private String offpay_hash_batch;

    public String getOffpay_hash() {
        return offpay_hash;
    }

    public void setOffpay_hash(String offpay_hash) {
        this.offpay_hash = offpay_hash;
    }

    public String getOffpay_hash_batch() {
        return offpay_hash_batch;
    }

    public void setOffpay_hash_batch(String offpay_hash_batch) {
        this.offpay_hash_batch = offpay_hash_batch;
    }
}
