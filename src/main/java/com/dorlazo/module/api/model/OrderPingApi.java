/*
 * Carries one group-buy order row as a plain bean. Each getter returns its field unchanged and
 * each setter stores the value without any check.
 */
package com.dorlazo.module.api.model;

/**
 * Group-buy order row.
 */
public class OrderPingApi {
    private String goodImgUrl;
    private String goodName;
    private String shopName;
    private String addTime;
    /**
     * A String, so the price text is kept as given, with no parsing or rounding here.
     */
    private String price;
    private int peopleCount;
    /**
     * Like peopleCount it starts at 0 until set, and nothing here keeps it at or below
     * peopleCount.
     */
    private int lackCount;

    public String getGoodImgUrl() {
        return goodImgUrl;
    }

    public void setGoodImgUrl(String goodImgUrl) {
        this.goodImgUrl = goodImgUrl;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public int getLackCount() {
        return lackCount;
    }

    public void setLackCount(int lackCount) {
        this.lackCount = lackCount;
    }
}
