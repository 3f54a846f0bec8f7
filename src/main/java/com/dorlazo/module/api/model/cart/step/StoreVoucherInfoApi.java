/*
 * Holds a full voucher record: identifiers, title and description, a validity window, discount,
 * face value and order limit, state, type, owner, the order that used it, two password strings and
 * a preformatted display value. Every member is a private field paired with a plain getter and
 * setter. There are no checks, conversions or derived values, so this class enforces no rule about
 * which combinations are valid.
 */
package com.dorlazo.module.api.model.cart.step;

public class StoreVoucherInfoApi {
    private long voucher_id;
    private String voucher_code;
    /**
     * voucher_id and voucher_t_id are two separate longs stored on their own; nothing here links
     * or checks them against each other.
     */
    private long voucher_t_id;
    private String voucher_title; // 优惠券名称
    private String voucher_desc;  // 优惠券描述
    /**
     * Start and end dates are raw strings while voucher_active_date is a long. No parsing or
     * comparison happens here, so any expiry check has to convert them first.
     */
    private String voucher_start_date;
    private String voucher_end_date;
    /**
     * These three float amounts have no enforced relation: voucher_discount is never capped at
     * voucher_price, and neither is compared with voucher_limit.
     */
    private float voucher_discount; // 优惠额度
    private float voucher_price; // 优惠券发放面额
    private float voucher_limit; // 优惠券使用时单笔订单限额
    private long voucher_store_id;
    /**
     * Plain int; this class defines no constants or range checks for state values.
     */
    private int voucher_state;   // 优惠券状态
    private long voucher_active_date; // 优惠券激活时间
    /**
     * The setter accepts any int, so values other than the two listed pass through unchanged.
     */
    private int voucher_type; // 优惠券分类 1:店铺优惠券 2:全场优惠券
    private long voucher_owner_id;
    private String voucher_owner_name;
    private String voucher_order_id; // 使用订单id
    /**
     * Both password fields are plain strings, returned as-is by their getters with no masking or
     * hashing in this class.
     */
    private String voucher_pwd;
    private String voucher_pwd2;
    /**
     * A second free-text field beside voucher_desc; the two are stored separately and never
     * merged.
     */
    private String desc;
    /**
     * Already-formatted text that is not recomputed when voucher_price changes, so setting one
     * leaves the other stale.
     */
    private String voucher_format_value; // 面额格式化后的显示值

    public long getVoucher_id() {
        return voucher_id;
    }

    public void setVoucher_id(long voucher_id) {
        this.voucher_id = voucher_id;
    }

    public String getVoucher_code() {
        return voucher_code;
    }

    public void setVoucher_code(String voucher_code) {
        this.voucher_code = voucher_code;
    }

    public long getVoucher_t_id() {
        return voucher_t_id;
    }

    public void setVoucher_t_id(long voucher_t_id) {
        this.voucher_t_id = voucher_t_id;
    }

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

    public String getVoucher_start_date() {
        return voucher_start_date;
    }

    public void setVoucher_start_date(String voucher_start_date) {
        this.voucher_start_date = voucher_start_date;
    }

    public String getVoucher_end_date() {
        return voucher_end_date;
    }

    public void setVoucher_end_date(String voucher_end_date) {
        this.voucher_end_date = voucher_end_date;
    }

    public float getVoucher_discount() {
        return voucher_discount;
    }

    public void setVoucher_discount(float voucher_discount) {
        this.voucher_discount = voucher_discount;
    }

    public float getVoucher_price() {
        return voucher_price;
    }

    public void setVoucher_price(float voucher_price) {
        this.voucher_price = voucher_price;
    }

    public float getVoucher_limit() {
        return voucher_limit;
    }

    public void setVoucher_limit(float voucher_limit) {
        this.voucher_limit = voucher_limit;
    }

    public long getVoucher_store_id() {
        return voucher_store_id;
    }

    public void setVoucher_store_id(long voucher_store_id) {
        this.voucher_store_id = voucher_store_id;
    }

    public int getVoucher_state() {
        return voucher_state;
    }

    public void setVoucher_state(int voucher_state) {
        this.voucher_state = voucher_state;
    }

    public long getVoucher_active_date() {
        return voucher_active_date;
    }

    public void setVoucher_active_date(long voucher_active_date) {
        this.voucher_active_date = voucher_active_date;
    }

    public int getVoucher_type() {
        return voucher_type;
    }

    public void setVoucher_type(int voucher_type) {
        this.voucher_type = voucher_type;
    }

    public long getVoucher_owner_id() {
        return voucher_owner_id;
    }

    public void setVoucher_owner_id(long voucher_owner_id) {
        this.voucher_owner_id = voucher_owner_id;
    }

    public String getVoucher_owner_name() {
        return voucher_owner_name;
    }

    public void setVoucher_owner_name(String voucher_owner_name) {
        this.voucher_owner_name = voucher_owner_name;
    }

    public String getVoucher_order_id() {
        return voucher_order_id;
    }

    public void setVoucher_order_id(String voucher_order_id) {
        this.voucher_order_id = voucher_order_id;
    }

    public String getVoucher_pwd() {
        return voucher_pwd;
    }

    public void setVoucher_pwd(String voucher_pwd) {
        this.voucher_pwd = voucher_pwd;
    }

    public String getVoucher_pwd2() {
        return voucher_pwd2;
    }

    public void setVoucher_pwd2(String voucher_pwd2) {
        this.voucher_pwd2 = voucher_pwd2;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getVoucher_format_value() {
        return voucher_format_value;
    }

    public void setVoucher_format_value(String voucher_format_value) {
        this.voucher_format_value = voucher_format_value;
    }
}
