/*
 * Holds payment-step data: an amount due, a float member balance, a pay serial string, and lists
 * of payment options and cards. All of it is set and read without validation or derived values.
 */
package com.dorlazo.module.api.model.cart.step;

import com.dorlazo.module.api.model.CardBuyApi;

import java.util.List;

public class CartPayApi {
    private float pay_amount;
    private float member_available_pd;
    /**
     * Kept as a String, so no numeric parsing happens here; CartStep2Api carries a field of the
     * same name and type.
     */
    private String pay_sn;
    private List<PaymentApi> payment_list;
    private List<CardBuyApi> card_list;

    public List<CardBuyApi> getCard_list() {
        return card_list;
    }

    public void setCard_list(List<CardBuyApi> card_list) {
        this.card_list = card_list;
    }

    public float getPay_amount() {
        return pay_amount;
    }

    public void setPay_amount(float pay_amount) {
        this.pay_amount = pay_amount;
    }

    public float getMember_available_pd() {
        return member_available_pd;
    }

    public void setMember_available_pd(float member_available_pd) {
        this.member_available_pd = member_available_pd;
    }

    public String getPay_sn() {
        return pay_sn;
    }

    public void setPay_sn(String pay_sn) {
        this.pay_sn = pay_sn;
    }

    public List<PaymentApi> getPayment_list() {
        return payment_list;
    }

    public void setPayment_list(List<PaymentApi> payment_list) {
        this.payment_list = payment_list;
    }
}
