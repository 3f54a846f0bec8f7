package com.ralraren.fastintegrationpay.alipay;

import com.ralraren.fastintegrationpay.base.FastPayInfo;

/**
 * Alipay payload: the complete signed order string made by the server.
 */
public class AliPayInfoImpli implements FastPayInfo {

    /**
     * Handed to PayTask unchanged; the client neither builds nor signs it.
     */
    private String orderInfo;

    public String getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(String orderInfo) {
        this.orderInfo = orderInfo;
    }
}
