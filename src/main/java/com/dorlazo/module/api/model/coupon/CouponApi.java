/*
 * Describes one member voucher: title, text, type and state codes, price, discount and limit
 * amounts, start and end dates, store and display strings. Apart from the screen-only
 * isShowMoreContent flag, every field is private with a getter that returns it and a setter that
 * stores it unchecked.
 */
package com.dorlazo.module.api.model.coupon;

import java.io.Serializable;

/**
 * Voucher of the member. Serializable so it can be passed whole between screens.
 */
public class CouponApi implements Serializable {
    /**
     * Expanded state for the screen only, not taken from the response.
     */
    public boolean isShowMoreContent;

    /**
     * Every field here is part of the serialized form; with no serialVersionUID declared, changing
     * the fields changes the computed one.
     */
    private String voucher_title;
    private String voucher_desc;
    /**
     * Type and state are bare int codes; this class defines no constants for them and accepts any
     * value.
     */
    private int voucher_type;
    private int voucher_state;
    /**
     * Price, discount and limit are floats, so values such as 0.1 are held only approximately;
     * round them before showing or comparing them.
     */
    private float voucher_price;
    private float voucher_discount;
    private float voucher_limit;
    /**
     * Start and end are longs; nothing here checks that start is not after end, and the time unit
     * is not fixed by this class.
     */
    private long voucher_start_date;
    private long voucher_end_date;
    /**
     * Defaults to 0 until set, so a voucher with no store set reads as store id 0.
     */
    private long store_id;
    private String store_name;
    private String voucher_use_range;
    private String voucher_format_value;

    public String getVoucher_title() {
        return voucher_title;
    }

    public void setVoucher_title(String voucher_title) {
        this.voucher_title = voucher_title;
    }

    public String getVoucher_desc() {
        return voucher_desc;
    }

    public void setVoucher_desc(String voucher_desc) {
        this.voucher_desc = voucher_desc;
    }

    public int getVoucher_type() {
        return voucher_type;
    }

    public void setVoucher_type(int voucher_type) {
        this.voucher_type = voucher_type;
    }

    public int getVoucher_state() {
        return voucher_state;
    }

    public void setVoucher_state(int voucher_state) {
        this.voucher_state = voucher_state;
    }

    public float getVoucher_price() {
        return voucher_price;
    }

    public void setVoucher_price(float voucher_price) {
        this.voucher_price = voucher_price;
    }

    public float getVoucher_discount() {
        return voucher_discount;
    }

    public void setVoucher_discount(float voucher_discount) {
        this.voucher_discount = voucher_discount;
    }

    public float getVoucher_limit() {
        return voucher_limit;
    }

    public void setVoucher_limit(float voucher_limit) {
        this.voucher_limit = voucher_limit;
    }

    public long getVoucher_start_date() {
        return voucher_start_date;
    }

    public void setVoucher_start_date(long voucher_start_date) {
        this.voucher_start_date = voucher_start_date;
    }

    public long getVoucher_end_date() {
        return voucher_end_date;
    }

    public void setVoucher_end_date(long voucher_end_date) {
        this.voucher_end_date = voucher_end_date;
    }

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

    public String getVoucher_use_range() {
        return voucher_use_range;
    }

    public void setVoucher_use_range(String voucher_use_range) {
        this.voucher_use_range = voucher_use_range;
    }

    public String getVoucher_format_value() {
        return voucher_format_value;
    }

    public void setVoucher_format_value(String voucher_format_value) {
        this.voucher_format_value = voucher_format_value;
    }
}
