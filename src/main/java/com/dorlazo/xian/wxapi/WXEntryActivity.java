/*
 * Receives WeChat SDK callbacks. Each launch or new intent is handed to the IWXAPI, which calls
 * onReq or onResp, and both close the screen. Only a SendAuth response posts a WXLoginEvent on
 * EventBus: it carries the openId and code on success, or a message on cancel, denial or any other
 * error.
 */
package com.dorlazo.xian.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorlazo.xian.R;
import com.dorlazo.xian.event.WXLoginEvent;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信登录回调: WeChat starts this screen with the SendAuth result; it is posted as a WXLoginEvent
 * for the login and register screens, and the screen closes.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The false argument skips the app signature check when the API is created.
        api = WXAPIFactory.createWXAPI(this, getString(R.string.weixin_app_id), false);
        handleIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent pointing at the newest intent for this reused instance.
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        // An intent that does not come from WeChat has nothing to hand on.
        if (!api.handleIntent(intent, this))
            finish();
    }

    @Override
    public void onReq(BaseReq baseReq) {
        finish();
    }

    @Override
    public void onResp(BaseResp baseResp) {
        // Responses of other types post nothing but still close the screen.
        if (baseResp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            WXLoginEvent event;
            switch (baseResp.errCode) {
                case BaseResp.ErrCode.ERR_OK:
                    // The type check above makes this response a SendAuth.Resp.
                    SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                    event = new WXLoginEvent(true, null, null, authResp.openId, authResp.code);
                    break;
                case BaseResp.ErrCode.ERR_USER_CANCEL:
                    event = new WXLoginEvent(false, "已取消微信登录", null, null, null);
                    break;
                case BaseResp.ErrCode.ERR_AUTH_DENIED:
                    event = new WXLoginEvent(false, "已拒绝微信授权", null, null, null);
                    break;
                // Any other error code gets the generic failure message.
                default:
                    event = new WXLoginEvent(false, "微信登录失败", null, null, null);
                    break;
            }
            EventBus.getDefault().post(event);
        }
        finish();
    }
}
