/*
 * Describes one store's part of the first checkout step: its goods, freight, chosen and available
 * vouchers, goods count and total, promotion rule text and cash-on-delivery markers. Only
 * accessors are present. CartStep1DataApi reads freight, goods total and the voucher list from the
 * first instance in its list.
 */
package com.dorlazo.module.api.model.cart.step;

import com.dorlazo.module.api.model.cart.CartGoodApi;
import com.dorlazo.module.api.model.coupon.CouponApi;

import java.util.List;

public class StoreCartListApi {
    private String store_name;
    private List<CartGoodApi> goods_list;
    /**
     * An int, so freight is in whole units here, while CartStoreApi keeps freight as a float;
     * CartStep1DataApi.getFreight widens this value to float.
     */
    private int freight;
    /**
     * A single CouponApi kept apart from store_voucher_list; nothing here requires it to be one of
     * that list's entries.
     */
    private CouponApi store_voucher_info;
    private List<CouponApi> store_voucher_list;
    private int store_goods_num;     // 商品总数
    /**
     * A raw String; any structure inside it is left unparsed by this class.
     */
    private String store_mansong_rule_list; // 可用满即送优惠券
    private float store_goods_total; // 商品金额

    private String offpay_hash;     // 支持货到付款 传递此标示给第二步
    /**
     * Left as a String with no helper applying the empty-means-unsupported rule, so callers must
     * test emptiness themselves.
     */
    private String allow_offpay_batch; // 支持货到付款区域,字段为空则标示不支持

    public float getStore_goods_total() {
        return store_goods_total;
    }

    public void setStore_goods_total(float store_goods_total) {
        this.store_goods_total = store_goods_total;
    }

    public int getStore_goods_num() {
        return store_goods_num;
    }

    public void setStore_goods_num(int store_goods_num) {
        this.store_goods_num = store_goods_num;
    }

    public String getStore_mansong_rule_list() {
        return store_mansong_rule_list;
    }

    public void setStore_mansong_rule_list(String store_mansong_rule_list) {
        this.store_mansong_rule_list = store_mansong_rule_list;
    }

    public int getFreight() {
        return freight;
    }

    public void setFreight(int freight) {
        this.freight = freight;
    }

    public String getOffpay_hash() {
        return offpay_hash;
    }

    public void setOffpay_hash(String offpay_hash) {
        this.offpay_hash = offpay_hash;
    }

    public String getAllow_offpay_batch() {
        return allow_offpay_batch;
    }

    public void setAllow_offpay_batch(String allow_offpay_batch) {
        this.allow_offpay_batch = allow_offpay_batch;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public List<CartGoodApi> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<CartGoodApi> goods_list) {
        this.goods_list = goods_list;
    }

    public CouponApi getStore_voucher_info() {
        return store_voucher_info;
    }

    public void setStore_voucher_info(CouponApi store_voucher_info) {
        this.store_voucher_info = store_voucher_info;
    }

    public List<CouponApi> getStore_voucher_list() {
        return store_voucher_list;
    }

    public void setStore_voucher_list(List<CouponApi> store_voucher_list) {
        this.store_voucher_list = store_voucher_list;
    }
}
