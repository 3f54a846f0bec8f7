/*
 * Plain record of one shopping card: its id, a whole-number face value, a remaining balance and a
 * status code.
 */
package com.dorlazo.module.api.model;

/**
 * Shopping card owned by the member; status 1 means usable.
 */
public class CardBuyApi {
    private long card_id;
    private int facevalue;
    /**
     * The balance is a float while facevalue is an int, so the two differ in precision, and float
     * sums of money can round.
     */
    private float left_price;
    private int status;

    public long getCard_id() {
        return card_id;
    }

    public void setCard_id(long card_id) {
        this.card_id = card_id;
    }

    public int getFacevalue() {
        return facevalue;
    }

    public void setFacevalue(int facevalue) {
        this.facevalue = facevalue;
    }

    public float getLeft_price() {
        return left_price;
    }

    public void setLeft_price(float left_price) {
        this.left_price = left_price;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
