package com.ralraren.fastintegrationpay;

import android.app.Activity;

import com.ralraren.fastintegrationpay.FastPayCallBack.FastPayCallBack;
import com.ralraren.fastintegrationpay.base.FastPayInfo;
import com.ralraren.fastintegrationpay.base.FastPayMethod;

/**
 * Starts a payment with the given way (Alipay, WeChat Pay...) and its matching payload.
 */
public class FastPay {

    /**
     * The type parameter ties payload to way: AliPay takes only AliPayInfoImpli and WXPay only
     * WXPayInfoImpli, so a mismatch fails at compile time.
     */
    public static <T extends FastPayInfo> void pay(FastPayMethod<T> payWay, Activity activity, T payInfo,
                                                   FastPayCallBack fastPayCallBack) {
        payWay.fastPay(activity, payInfo, fastPayCallBack);
    }
}
