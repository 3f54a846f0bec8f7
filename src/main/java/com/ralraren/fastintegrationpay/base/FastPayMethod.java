/*
 * Generic payment entry point: given an Activity and typed payment info, it reports through a
 * callback.
 */
package com.ralraren.fastintegrationpay.base;

import android.app.Activity;

import com.ralraren.fastintegrationpay.FastPayCallBack.FastPayCallBack;

public interface FastPayMethod<T extends FastPayInfo> {

    void fastPay(Activity activity, T payInfo, FastPayCallBack fastPayCallBack);


}
