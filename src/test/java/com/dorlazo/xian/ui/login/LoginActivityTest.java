/*
 * Drives LoginActivity under Robolectric against the MockServer backend, tapping and typing
 * through AppRunner and waiting on the main looper for toasts or for the screen to finish. Each
 * test begins with setUp, which resets AppRunner's activity tracking and proxy settings and then
 * logs out. The SMS tab needs a code the server issued, which the test reads back from the server
 * instead of an SMS gateway. The static helpers at the end are public so other test classes can
 * use the same steps.
 */
package com.dorlazo.xian.ui.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlazo.module.global.GlobalServerUrl;
import com.dorlazo.module.utils.LoginUtils;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.base.AppManager;
import com.dorlazo.xian.ui.browser.BrowserWebActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.MockServer;

import static com.dorlazo.xian.AppRunner.awaitToast;
import static com.dorlazo.xian.AppRunner.tap;
import static com.dorlazo.xian.AppRunner.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Logging in on the login screen's two tabs, by SMS code and by password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /**
     * Kept so tests can read the SMS code the backend issued and check whether a request arrived
     * over TLS.
     */
    private MockServer server;

    @Before
    public void setUp() {
        // server() has to run first: it clears the activity requests and open screens of earlier
        // tests and points the JVM proxies at the backend before anything is logged out or
        // launched.
        server = AppRunner.server();
        startLoggedOut();
    }

    @Test
    public void smsCodeLogsInANewPhone() {
        LoginActivity login = AppRunner.launch(LoginActivity.class, null);
        View tab = page(login, 0);
        tap(tab, R.id.protocolTv);
        // The browser request is read from the login activity's shadow, and only checked, never
        // started.
        Intent terms = shadowOf(login).getNextStartedActivity();
        assertEquals(BrowserWebActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals(GlobalServerUrl.SERVER_URL_LOGIN_PROTOCOL, terms.getStringExtra(BrowserWebActivity.EXTRAS_URL));

        type(tab, R.id.phoneEdit, "13900007001");
        tap(tab, R.id.getCodeTxt);
        // awaitToast keeps idling the looper until the server's answer arrives, for up to 15
        // seconds.
        awaitToast(R.string.register_getcode_success);
        TextView fall = tab.findViewById(R.id.fallCodeTxt);
        assertEquals(View.VISIBLE, fall.getVisibility());
        // The exact string pins the first value the countdown shows just after the code is sent.
        assertEquals("60秒后重新获取", fall.getText().toString());
        assertFalse("the button waits for the code", tab.findViewById(R.id.loginTxt).isEnabled());

        // lastSmsCode is null until the server has handled the send request, so this must follow
        // the toast above.
        type(tab, R.id.codeEdit, server.lastSmsCode("13900007001"));
        tap(tab, R.id.loginTxt);
        // Finishing the login screen is the sign of success; LoginUtils is checked only after it.
        AppRunner.idleUntil(login::isFinishing);
        assertTrue(LoginUtils.isLogined());
        assertEquals("13900007001", LoginUtils.getLoginUserName());
    }

    @Test
    public void smsLoginRefusesBadInputAndAWrongCode() {
        LoginActivity login = AppRunner.launch(LoginActivity.class, null);
        View tab = page(login, 0);
        // The empty and short phone numbers get their toasts without waiting on the server,
        // because assertToast idles the looper only once.
        tap(tab, R.id.getCodeTxt);
        assertToast(login.getString(R.string.login_msg_account_empty));
        // Ten digits, one fewer than the valid numbers used elsewhere.
        type(tab, R.id.phoneEdit, "1390000700");
        tap(tab, R.id.getCodeTxt);
        assertToast("请输入正确的手机号码");

        type(tab, R.id.phoneEdit, "13900007002");
        ConnectivityManager cm = (ConnectivityManager) login.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getActiveNetworkInfo();
        // A null active network makes the app report no connection; the saved info is put back so
        // the later login call can go out.
        shadowOf(cm).setActiveNetworkInfo(null);
        tap(tab, R.id.getCodeTxt);
        assertToast(login.getString(R.string.msg_net_error));
        shadowOf(cm).setActiveNetworkInfo(online);

        // The server holds no code for this phone, since its only send request failed offline, so
        // checkSms finds no match and answers with its expired-or-wrong message.
        type(tab, R.id.codeEdit, "000000");
        ImageView accept = tab.findViewById(R.id.acceptImg);
        assertTrue("the agreement tick shows", accept.getWidth() > 0 && accept.getDrawable() != null);
        // The tick starts set: the first tap clears it and disables login, the second sets it
        // again.
        tap(tab, R.id.acceptImg);
        assertFalse("no login without the agreement", tab.findViewById(R.id.loginTxt).isEnabled());
        tap(tab, R.id.acceptImg);
        tap(tab, R.id.loginTxt);
        awaitToast("验证码错误或已过期");
        assertTrue("the user may try again", tab.findViewById(R.id.loginTxt).isEnabled());
        assertFalse(login.isFinishing());
        assertFalse(LoginUtils.isLogined());
    }

    @Test
    public void passwordLogsInTheDemoMember() {
        LoginActivity login = AppRunner.launch(LoginActivity.class, null);
        // performClick directly, so neither the enabled assertion nor the toast reset in tap runs.
        login.findViewById(R.id.tab02Btn).performClick();
        AppRunner.assertChosenShows(login.findViewById(R.id.tab02Btn), login.findViewById(R.id.tab01Btn));
        // Page 1 is the password fragment; page() checks its type.
        View tab = page(login, 1);
        type(tab, R.id.accountEdit, "13800000000");
        assertFalse("the button waits for the password", tab.findViewById(R.id.loginTxt).isEnabled());
        type(tab, R.id.pwdEdit, "123456");
        tap(tab, R.id.loginTxt);
        AppRunner.idleUntil(login::isFinishing);
        assertTrue(LoginUtils.isLogined());
        // Unlike the SMS login, the stored user name comes from the backend's member record, not
        // from the phone typed.
        assertEquals("xian_demo", LoginUtils.getLoginUserName());
        // The server records, per act/op, whether the last request came through its HTTPS port
        // behind the CONNECT tunnel.
        assertTrue("the password travels encrypted", server.overTls("login/index"));
    }

    @Test
    public void passwordLoginRefusesAShortPhoneAndAWrongPassword() {
        LoginActivity login = AppRunner.launch(LoginActivity.class, null);
        login.findViewById(R.id.tab02Btn).performClick();
        View tab = page(login, 1);
        type(tab, R.id.accountEdit, "1380000000");
        type(tab, R.id.pwdEdit, "123456");
        tap(tab, R.id.loginTxt);
        assertToast("请输入正确手机号码");

        type(tab, R.id.accountEdit, "13800000000");
        type(tab, R.id.pwdEdit, "654321");
        tap(tab, R.id.loginTxt);
        awaitToast("账号或密码错误");
        assertTrue(tab.findViewById(R.id.loginTxt).isEnabled());
        assertFalse(LoginUtils.isLogined());
    }

    // ---- shared steps of the account tests ----

    /** No one logged in and no screen left over from an earlier test listening on the event bus. */
    public static void startLoggedOut() {
        // The toast reset stops a toast from an earlier test from satisfying the next assertToast.
        AppManager.getInstance().finishAllActivity(null);
        LoginUtils.logout(RuntimeEnvironment.getApplication());
        ShadowToast.reset();
    }

    /** Registers the phone through the register screen, which leaves the member logged in. */
    public static void register(MockServer server, String phone, String password) {
        RegisterActivity register = AppRunner.launch(RegisterActivity.class, null);
        // The register form is not in a fragment, so the decor view is searched.
        View form = register.getWindow().getDecorView();
        type(form, R.id.phoneEdit, phone);
        tap(form, R.id.getCodeTxt);
        awaitToast(R.string.register_getcode_success);
        type(form, R.id.codeEdit, server.lastSmsCode(phone));
        type(form, R.id.pwdEdit, password);
        type(form, R.id.pwd02Edit, password);
        tap(form, R.id.registerTxt);
        AppRunner.idleUntil(register::isFinishing);
    }

    /** The view of the login screen's page (0 SMS code, 1 password). */
    public static View page(LoginActivity login, int index) {
        // Idling first runs fragment transactions still pending after setup, which getFragments
        // would otherwise miss.
        shadowOf(Looper.getMainLooper()).idle();
        Fragment f = login.getSupportFragmentManager().getFragments().get(index);
        assertTrue(index == 0 ? f instanceof LoginPhoneFragment : f instanceof LoginPwdFragment);
        return f.getView();
    }

    public static void assertToast(String text) {
        // One idle only runs work already due, so this suits toasts shown straight after a tap;
        // toasts that answer a server call need awaitToast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(text, ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
    }

    /** Presses the confirm button of the app's alert view after checking its question. */
    public static void confirm(Activity activity, String question) {
        View content = activity.findViewById(android.R.id.content);
        // The collected text doubles as the failure message.
        String shown = AppRunner.text(content);
        assertTrue(shown, shown.contains(question));
        find(content, activity.getString(R.string.btn_ensure)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) view;
            // Children are searched last to first, so when several views carry the confirm text,
            // the one added last, such as an alert drawn over the screen, is found first.
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = find(g.getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
