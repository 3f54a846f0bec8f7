/*
 * Holds a single pay_sn string with a getter and setter.
 */
package com.dorlazo.module.api.model.money;

public class MyMoneyPaySnApi {
    private String pay_sn;

    public String getPay_sn() {
        return pay_sn;
    }

    public void setPay_sn(String pay_sn) {
        this.pay_sn = pay_sn;
    }
}
