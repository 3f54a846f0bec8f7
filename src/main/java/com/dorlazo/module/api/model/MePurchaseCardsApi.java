/*
 * Plain holder for three values: a numeric card id, a give value kept as text, and a total price
 * kept as a whole number. Each is read and written only through its getter and setter.
 */
package com.dorlazo.module.api.model;

public class MePurchaseCardsApi {

    private long card_id;
    private String give;
    private int total_price;

    public long getCard_id() {
        return card_id;
    }

    public void setCard_id(long card_id) {
        this.card_id = card_id;
    }

    public String getGive() {
        return give;
    }

    public void setGive(String give) {
        this.give = give;
    }

    public int getTotal_price() {
        return total_price;
    }



    public void setTotal_price(int total_price) {
        this.total_price = total_price;
    }
}
