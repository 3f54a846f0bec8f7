/*
 * Receives the WeChat app's answer to a payment request: onCreate and onNewIntent hand the
 * delivered intent to the SDK's handleIntent, which calls back onResp. A pay answer's errCode goes
 * to the WXPay instance, and the activity then finishes; an intent the SDK does not handle also
 * finishes it at once.
 */
package com.ralraren.fastintegrationpay.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.ralraren.fastintegrationpay.wxpay.WXPay;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Base of the app's wxapi.WXPayEntryActivity, which the WeChat app starts with the pay result.
 * It hands the result to {@link WXPay} and closes; it shows nothing.
 */
public abstract class WXPayEntryBaseActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI wxApi;

    public abstract String getWXAppId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        wxApi = WXAPIFactory.createWXAPI(this, getWXAppId());
        if (!wxApi.handleIntent(getIntent(), this)) {
            finish();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        if (!wxApi.handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp baseResp) {
        if (baseResp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
            // getInstance with the same app id returns the shared instance that holds the pending
            // callback. A different id re-registers that instance first.
            WXPay.getInstance(this, getWXAppId()).onResp(baseResp.errCode);
        }
        finish();
    }
}
