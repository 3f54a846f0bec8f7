/*
 * Covers WeChat login. weChatAnswers builds a SendAuth reply, sends it through the SDK message
 * channel to this app, and starts the WXEntryActivity that receives it. A first-time openid closes
 * the login screen but stays logged out until a phone is bound on BingPhoneActivity. The same
 * openid then logs in at once with no bind screen. The other two tests cover a cancelled reply,
 * and the bind screen opened without the extras it needs.
 */
package com.dorlazo.xian.ui.login;

import android.app.Application;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorlazo.module.utils.LoginUtils;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.MockServer;

import static com.dorlazo.xian.AppRunner.awaitToast;
import static com.dorlazo.xian.ui.login.LoginActivityTest.confirm;
import static com.dorlazo.xian.AppRunner.tap;
import static com.dorlazo.xian.AppRunner.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * WeChat log-in up to the outside boundary. The WeChat app is not here: the test hands
 * WXEntryActivity the SendAuth reply as WeChat would, through the SDK's own message channel.
 */
@RunWith(RobolectricTestRunner.class)
public class WeixinLoginTest {

    private MockServer server;

    @Before
    public void setUp() {
        server = AppRunner.server();
        LoginActivityTest.startLoggedOut();
    }

    @Test
    public void newWeChatUserBindsAPhoneThenLogsInDirectly() {
        LoginActivity login = AppRunner.launch(LoginActivity.class, null);
        login.findViewById(R.id.weixinImg).performClick();
        // The tap opens a confirm dialog before leaving for WeChat; confirm accepts it.
        confirm(login, "想要打开微信");
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "openid-tacct-7301");
        AppRunner.idleUntil(login::isFinishing);
        // The login screen closes even though the account is not logged in yet, because the next
        // step is binding a phone.
        assertFalse("the account still needs a phone", LoginUtils.isLogined());

        BingPhoneActivity bind = AppRunner.start(BingPhoneActivity.class);
        assertNotNull(bind);
        View form = bind.getWindow().getDecorView();
        type(form, R.id.phoneEdit, "13988007301");
        tap(form, R.id.getCodeTxt);
        awaitToast(R.string.register_getcode_success);
        // Asking for a code starts the 60-second wait shown on fallCodeTxt.
        assertEquals("60秒后重新获取", ((TextView) form.findViewById(R.id.fallCodeTxt)).getText().toString());
        type(form, R.id.codeEdit, server.lastSmsCode("13988007301"));
        tap(form, R.id.bingTxt);
        AppRunner.idleUntil(bind::isFinishing);
        assertTrue(LoginUtils.isLogined());

        // Logging out and answering with the same openid checks that the binding was stored.
        LoginUtils.logout(RuntimeEnvironment.getApplication());
        login = AppRunner.launch(LoginActivity.class, null);
        weChatAnswers(BaseResp.ErrCode.ERR_OK, "openid-tacct-7301");
        AppRunner.idleUntil(login::isFinishing);
        assertTrue("a bound account logs in at once", LoginUtils.isLogined());
        // A null from start means no bind screen was opened this time.
        assertNull(AppRunner.start(BingPhoneActivity.class));
    }

    @Test
    public void cancelledWeChatLeavesTheLoginScreenOpen() {
        LoginActivity login = AppRunner.launch(LoginActivity.class, null);
        // A cancelled reply carries no openid and, by weChatAnswers, no code.
        weChatAnswers(BaseResp.ErrCode.ERR_USER_CANCEL, null);
        awaitToast("已取消微信登录");
        assertFalse(login.isFinishing());
        assertFalse(LoginUtils.isLogined());
    }

    @Test
    public void bindScreenWithoutAKeyCloses() {
        // Launched with no intent extras, the bind screen asks the user to log in and closes.
        BingPhoneActivity bind = AppRunner.launch(BingPhoneActivity.class, null);
        awaitToast(R.string.msg_login_please);
        assertTrue(bind.isFinishing());
    }

    /** WeChat's reply to the app's SendAuth request, sent to WXEntryActivity as WeChat sends it. */
    private static void weChatAnswers(int errCode, String openId) {
        // Builds and sends WeChat's reply to the app's SendAuth request, then runs WXEntryActivity
        // to receive it.
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.openId = openId;
        resp.state = "wechat_sdk_huapu";
        // A code is set only on success and is derived from the openid, so each openid gives its
        // own code. For example, openid-tacct-7301 gives code-openid-tacct-7301.
        resp.code = errCode == BaseResp.ErrCode.ERR_OK ? "code-" + openId : null;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        // The token entry is added to the bundle beside the serialised response before sending.
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        Application app = RuntimeEnvironment.getApplication();
        args.targetPkgName = app.getPackageName();
        args.bundle = bundle;
        // send must report that the message was dispatched before the entry screen is started to
        // receive it.
        assertTrue(MMessageActV2.send(app, args));
        WXEntryActivity entry = AppRunner.start(WXEntryActivity.class);
        assertNotNull(entry);
        assertTrue("the entry screen only hands the reply on", entry.isFinishing());
    }
}
