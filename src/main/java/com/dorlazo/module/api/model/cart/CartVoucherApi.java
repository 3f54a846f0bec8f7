/*
 * Carries one voucher template's id, its price as a whole int, a float limit and an end date kept
 * as an unparsed string, with plain accessors only.
 */
package com.dorlazo.module.api.model.cart;

public class CartVoucherApi {
    private long voucher_t_id;
    /**
     * Declared int while voucher_t_limit is a float, so no fractional price can be held here.
     */
    private int voucher_t_price;
    private float voucher_t_limit;
    private String voucher_t_end_date;

    public long getVoucher_t_id() {
        return voucher_t_id;
    }

    public void setVoucher_t_id(long voucher_t_id) {
        this.voucher_t_id = voucher_t_id;
    }

    public int getVoucher_t_price() {
        return voucher_t_price;
    }

    public void setVoucher_t_price(int voucher_t_price) {
        this.voucher_t_price = voucher_t_price;
    }

    public float getVoucher_t_limit() {
        return voucher_t_limit;
    }

    public void setVoucher_t_limit(float voucher_t_limit) {
        this.voucher_t_limit = voucher_t_limit;
    }

    public String getVoucher_t_end_date() {
        return voucher_t_end_date;
    }

    public void setVoucher_t_end_date(String voucher_t_end_date) {
        this.voucher_t_end_date = voucher_t_end_date;
    }
}
