/*
 * Carries one offer record as plain fields with one-line getters and setters. Nothing is computed
 * or checked, so ids, times, prices and counts are exactly what was assigned, with unset numbers
 * at 0 and unset strings null.
 */
package com.dorlazo.module.api.model.good;

/**
 * 拼团详情 -- 开团或者参团
 */
public class PoolingProductApi {

    private long pp_id;
    private String pp_name;
    /**
     * Times are raw longs with no unit or ordering check; start_time may be set after end_time
     * without error.
     */
    private long start_time;
    private long end_time;
    /**
     * goods_id and goods_commonid are separate longs; neither is derived from the other.
     */
    private long goods_id;
    private long goods_commonid;
    private String goods_name;
    private long store_id;
    private String store_name;
    /**
     * Both prices are float, so values such as 19.9 are held only approximately; sums or
     * comparisons of goods_price and pp_price in caller code inherit that rounding.
     */
    private float goods_price;
    private float pp_price;
    /**
     * Any int is accepted, including 0 or negatives; no setter here compares it with pooling_count
     * or pooling_quantity.
     */
    private int pp_limit;
    private String pp_intro;
    private int views;
    private String pp_image;
    private String remark;
    /**
     * pooling_count and pooling_quantity are separate ints with no relation enforced between them
     * or with pp_limit.
     */
    private int pooling_count;
    private int pooling_quantity;
    /**
     * An int with no unit conversion here; any timing based on it is computed by callers.
     */
    private int autoclose_minute;
    /**
     * Stored as its own long apart from pp_id and goods_id; its getter and setter come first in
     * the class but behave like the rest.
     */
    private long kaiTuanId;

    public long getKaiTuanId() {
        return kaiTuanId;
    }

    public void setKaiTuanId(long kaiTuanId) {
        this.kaiTuanId = kaiTuanId;
    }

    public long getPp_id() {
        return pp_id;
    }

    public void setPp_id(long pp_id) {
        this.pp_id = pp_id;
    }

    public String getPp_name() {
        return pp_name;
    }

    public void setPp_name(String pp_name) {
        this.pp_name = pp_name;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public long getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    public long getGoods_commonid() {
        return goods_commonid;
    }

    public void setGoods_commonid(long goods_commonid) {
        this.goods_commonid = goods_commonid;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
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

    public float getGoods_price() {
        return goods_price;
    }

    public void setGoods_price(float goods_price) {
        this.goods_price = goods_price;
    }

    public float getPp_price() {
        return pp_price;
    }

    public void setPp_price(float pp_price) {
        this.pp_price = pp_price;
    }

    public int getPp_limit() {
        return pp_limit;
    }

    public void setPp_limit(int pp_limit) {
        this.pp_limit = pp_limit;
    }

    public String getPp_intro() {
        return pp_intro;
    }

    public void setPp_intro(String pp_intro) {
        this.pp_intro = pp_intro;
    }

    public int getViews() {
        return views;
    }

    public void setViews(int views) {
        this.views = views;
    }

    public String getPp_image() {
        return pp_image;
    }

    public void setPp_image(String pp_image) {
        this.pp_image = pp_image;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public int getPooling_count() {
        return pooling_count;
    }

    public void setPooling_count(int pooling_count) {
        this.pooling_count = pooling_count;
    }

    public int getPooling_quantity() {
        return pooling_quantity;
    }

    public void setPooling_quantity(int pooling_quantity) {
        this.pooling_quantity = pooling_quantity;
    }
    /**
     * Returns the stored int as is, or 0 when it was never set.
     */
    public int getAutoclose_minute() {
        return autoclose_minute;
    }

    public void setAutoclose_minute(int autoclose_minute) {
        this.autoclose_minute = autoclose_minute;
    }
}
