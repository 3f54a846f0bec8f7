/*
 * Plain data holder for one home-screen coupon entry: voucher id, store id, store type name,
 * voucher type, price and discount. Each field has a getter and setter that keep its underscore
 * name and apply no checks.
 */
package com.dorlazo.module.api.model.home;

public class HomeCouponApi {
    /**
     * Both ids are long, so values beyond the int range still fit.
     */
    private long voucher_id;
    private long store_id;
    private String store_type_name;
    private int voucher_type;
    /**
     * The price is an int and the discount a String; nothing here converts between them or links
     * the two.
     */
    private int voucher_price;
    private String voucher_discount;

    public long getVoucher_id() {
        return voucher_id;
    }

    public void setVoucher_id(long voucher_id) {
        this.voucher_id = voucher_id;
    }

    public long getStore_id() {
        return store_id;
    }

    public void setStore_id(long store_id) {
        this.store_id = store_id;
    }

    public String getStore_type_name() {
        return store_type_name;
    }

    public void setStore_type_name(String store_type_name) {
        this.store_type_name = store_type_name;
    }

    public int getVoucher_type() {
        return voucher_type;
    }

    public void setVoucher_type(int voucher_type) {
        this.voucher_type = voucher_type;
    }

    public int getVoucher_price() {
        return voucher_price;
    }

    public void setVoucher_price(int voucher_price) {
        this.voucher_price = voucher_price;
    }

    public String getVoucher_discount() {
        return voucher_discount;
    }

    public void setVoucher_discount(String voucher_discount) {
        this.voucher_discount = voucher_discount;
    }
}
