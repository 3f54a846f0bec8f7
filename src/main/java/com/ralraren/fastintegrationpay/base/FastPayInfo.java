/*
 * Member-less marker type that bounds the payment data FastPayMethod accepts.
 */
package com.ralraren.fastintegrationpay.base;

public interface FastPayInfo {


}
