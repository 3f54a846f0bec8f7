/*
 * Plain holder for one good's id, name, spec, quantity, total and image URL, with a getter and
 * setter per field and no checks; fields never set read as 0 or null.
 */
package com.dorlazo.xian.bean;

/**
 * One good as an order, balance or refund screen lists it.
 */
public class OrderDetailGoodBean {

    private long goodId;
    private String name;
    private String spec;
    private int num;
    /**
     * total is whatever the setter was given; nothing here derives it from num.
     */
    private float total;
    private String imgUrl;

    public long getGoodId() {
        return goodId;
    }

    public void setGoodId(long goodId) {
        this.goodId = goodId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpec() {
        return spec;
    }

    public void setSpec(String spec) {
        this.spec = spec;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public float getTotal() {
        return total;
    }

    public void setTotal(float total) {
        this.total = total;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
