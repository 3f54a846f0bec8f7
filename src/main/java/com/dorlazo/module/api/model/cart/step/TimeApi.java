/*
 * Holds one delivery time as text; ReceiveTimeApi.getFirstTime returns the first of these.
 */
package com.dorlazo.module.api.model.cart.step;

/**
 * One delivery time.
 */
public class TimeApi {
    private String time;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
