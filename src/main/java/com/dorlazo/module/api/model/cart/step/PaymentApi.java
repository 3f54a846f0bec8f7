package com.dorlazo.module.api.model.cart.step;

/**
 * Payment method of CartPayApi; no field of it is read.
 */
public class PaymentApi {
}
