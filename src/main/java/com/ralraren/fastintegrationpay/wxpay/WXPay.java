package com.ralraren.fastintegrationpay.wxpay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ralraren.fastintegrationpay.FastPayCallBack.FastPayCallBack;
import com.ralraren.fastintegrationpay.base.FastPayMethod;
import com.tencent.mm.opensdk.constants.Build;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Pays through the WeChat SDK. The request goes to the WeChat app, whose answer comes back to
 * the app's wxapi.WXPayEntryActivity, which hands it to {@link #onResp(int)}; so one instance
 * keeps the pending callback. Without a WeChat app that can pay, or when the request cannot be
 * sent, the payment fails at once.
 */
public class WXPay implements FastPayMethod<WXPayInfoImpli> {

    /**
     * One per process, so the entry activity reaches the callback that fastPay stored.
     */
    private static WXPay wxPay;

    private final IWXAPI wxApi;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private String appId;
    private FastPayCallBack payCallBack;

    private WXPay(Context context, String appId) {
        // Application context, so the static instance holds no activity; the app id is registered
        // separately.
        wxApi = WXAPIFactory.createWXAPI(context.getApplicationContext(), null);
        register(appId);
    }

    public static WXPay getInstance(Context context, String appId) {
        if (wxPay == null) {
            wxPay = new WXPay(context, appId);
        } else if (!TextUtils.equals(wxPay.appId, appId)) {
            wxPay.register(appId);
        }
        return wxPay;
    }

    private void register(String appId) {
        this.appId = appId;
        wxApi.registerApp(appId);
    }

    @Override
    public void fastPay(Activity activity, WXPayInfoImpli payInfo, FastPayCallBack fastPayCallBack) {
        // Stored first so that an early failure goes through onResp like a real answer. A new
        // payment replaces the callback of an unfinished one, which then never hears back.
        payCallBack = fastPayCallBack;
        if (!wxApi.isWXAppInstalled() || wxApi.getWXAppSupportAPI() < Build.PAY_SUPPORTED_SDK_INT) {
            postResp(BaseResp.ErrCode.ERR_UNSUPPORT);
            return;
        }
        PayReq req = new PayReq();
        req.appId = payInfo.getAppid();
        req.partnerId = payInfo.getPartnerid();
        req.prepayId = payInfo.getPrepayId();
        req.packageValue = payInfo.getPackageValue();
        req.nonceStr = payInfo.getNonceStr();
        req.timeStamp = payInfo.getTimestamp();
        req.sign = payInfo.getSign();
        if (!wxApi.sendReq(req)) {
            postResp(BaseResp.ErrCode.ERR_SENT_FAILED);
        }
    }

    /**
     * Posted, not called directly, so even an immediate failure reaches the callback on the main
     * thread, after fastPay has returned.
     */
    private void postResp(final int errCode) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onResp(errCode);
            }
        });
    }

    /**
     * Ends the pending payment with WeChat's errCode: 0 paid, -2 cancelled, anything else failed.
     */
    public void onResp(int errCode) {
        // Cleared before dispatch, so a second answer for the same payment finds null and is
        // ignored.
        FastPayCallBack callBack = payCallBack;
        payCallBack = null;
        if (callBack == null) {
            return;
        }
        if (errCode == BaseResp.ErrCode.ERR_OK) {
            callBack.success();
        } else if (errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callBack.cancel();
        } else {
            callBack.faild();
        }
    }
}
