package com.ralraren.fastintegrationpay.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.ralraren.fastintegrationpay.FastPayCallBack.FastPayCallBack;
import com.ralraren.fastintegrationpay.base.FastPayMethod;

import java.util.Map;

/**
 * Pays through the Alipay SDK. PayTask blocks until the Alipay app or its H5 cashier answers, so
 * it runs on a worker thread; the answer is handed back on the main thread.
 */
public class AliPay implements FastPayMethod<AliPayInfoImpli> {

    /** resultStatus of a paid order */
    private static final String RESULT_SUCCESS = "9000";
    /** resultStatus when the user backs out */
    private static final String RESULT_CANCEL = "6001";

    @Override
    public void fastPay(final Activity activity, final AliPayInfoImpli payInfo, final FastPayCallBack fastPayCallBack) {
        // Made on the caller's thread but bound to the main looper, so the callback runs on the
        // main thread whichever thread calls fastPay.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                String status = null;
                try {
                    // Blocks until Alipay answers, so it must stay off the main thread; true lets
                    // the SDK show its loading view.
                    Map<String, String> result = new PayTask(activity).payV2(payInfo.getOrderInfo(), true);
                    if (result != null) {
                        status = result.get("resultStatus");
                    }
                } catch (Exception e) {
                    // an SDK failure ends the payment as failed
                    status = null;
                }
                // A final copy, because the inner Runnable can only capture effectively final
                // locals.
                final String resultStatus = status;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Constant-first equals also covers a null status (no result map or an
                        // exception), which falls through to faild().
                        if (RESULT_SUCCESS.equals(resultStatus)) {
                            fastPayCallBack.success();
                        } else if (RESULT_CANCEL.equals(resultStatus)) {
                            fastPayCallBack.cancel();
                        } else {
                            // 4000 failed, 5000 repeated, 6002 network, 8000/6004 unknown...
                            fastPayCallBack.faild();
                        }
                    }
                });
            }
        }).start();
    }
}
