/*
 * Holds a pay serial and a payment code string from the second checkout step, with plain
 * accessors.
 */
package com.dorlazo.module.api.model.cart.step;

public class CartStep2Api {
    /**
     * Same field name and String type as pay_sn in CartPayApi.
     */
    private String pay_sn;
    private String pqayment_code;

    public String getPay_sn() {
        return pay_sn;
    }

    public void setPay_sn(String pay_sn) {
        this.pay_sn = pay_sn;
    }

    public String getPqayment_code() {
        return pqayment_code;
    }

    public void setPqayment_code(String pqayment_code) {
        this.pqayment_code = pqayment_code;
    }
}
