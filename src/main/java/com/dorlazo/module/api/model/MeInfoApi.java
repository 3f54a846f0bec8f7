/*
 * Plain record of the member centre: names and links, order counts by state, a balance, and counts
 * of cards and vouchers, each with a getter and setter. No values are derived. The counts are
 * ints, so a count never set reads as 0 and cannot be told from a real zero. String fields stay
 * null instead.
 */
package com.dorlazo.module.api.model;

/**
 * Member centre data: names, order badge counts, balance and card counts.
 */
public class MeInfoApi {
    private String user_name;
    private String member_mobile;
    /**
     * Two URLs kept as plain strings; they are not checked or parsed here.
     */
    private String kefu_url;
    private String share_url;
    /**
     * Four order counts split by order state, plus the refund count below; they are independent
     * and no total is kept, so a badge sum must add them.
     */
    private int order_nodeliver_count;
    private int order_noreceipt_count;
    private int order_notakes_count;
    private int order_noeval_count;
    private int refund_count;
    /**
     * The balance is a float, unlike the whole-number counts around it, and a float cannot hold
     * every cent value exactly.
     */
    private float predepoit;
    /**
     * Points and the three card and voucher counts are whole numbers, with no range checked here.
     */
    private int point;
    private int shopping_card;
    private int voucher;
    private int package_card;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getMember_mobile() {
        return member_mobile;
    }

    public void setMember_mobile(String member_mobile) {
        this.member_mobile = member_mobile;
    }

    public String getKefu_url() {
        return kefu_url;
    }

    public void setKefu_url(String kefu_url) {
        this.kefu_url = kefu_url;
    }

    public String getShare_url() {
        return share_url;
    }

    public void setShare_url(String share_url) {
        this.share_url = share_url;
    }

    public int getOrder_nodeliver_count() {
        return order_nodeliver_count;
    }

    public void setOrder_nodeliver_count(int order_nodeliver_count) {
        this.order_nodeliver_count = order_nodeliver_count;
    }

    public int getOrder_noreceipt_count() {
        return order_noreceipt_count;
    }

    public void setOrder_noreceipt_count(int order_noreceipt_count) {
        this.order_noreceipt_count = order_noreceipt_count;
    }

    public int getOrder_notakes_count() {
        return order_notakes_count;
    }

    public void setOrder_notakes_count(int order_notakes_count) {
        this.order_notakes_count = order_notakes_count;
    }

    public int getOrder_noeval_count() {
        return order_noeval_count;
    }

    public void setOrder_noeval_count(int order_noeval_count) {
        this.order_noeval_count = order_noeval_count;
    }

    public int getRefund_count() {
        return refund_count;
    }

    public void setRefund_count(int refund_count) {
        this.refund_count = refund_count;
    }

    public float getPredepoit() {
        return predepoit;
    }

    public void setPredepoit(float predepoit) {
        this.predepoit = predepoit;
    }

    public int getPoint() {
        return point;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public int getShopping_card() {
        return shopping_card;
    }

    public void setShopping_card(int shopping_card) {
        this.shopping_card = shopping_card;
    }

    public int getVoucher() {
        return voucher;
    }

    public void setVoucher(int voucher) {
        this.voucher = voucher;
    }

    public int getPackage_card() {
        return package_card;
    }

    public void setPackage_card(int package_card) {
        this.package_card = package_card;
    }
}
