/*
 * Covers registration. The first test goes from the password tab of the login screen to
 * RegisterActivity, registers with an SMS code from the mock server, and replays the register
 * result into the login screen, which must then close. The second test walks the form's checks in
 * order: taken phone, password format, password mismatch, agreement toggle, and a wrong code.
 */
package com.dorlazo.xian.ui.login;

import android.app.Activity;
import android.view.View;

import com.dorlazo.module.utils.LoginUtils;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import stubs.server.MockServer;

import static com.dorlazo.xian.ui.login.LoginActivityTest.assertToast;
import static com.dorlazo.xian.AppRunner.awaitToast;
import static com.dorlazo.xian.ui.login.LoginActivityTest.page;
import static com.dorlazo.xian.AppRunner.tap;
import static com.dorlazo.xian.AppRunner.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Registering from the login screen's password tab, and the checks of the register form. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    private MockServer server;

    @Before
    public void setUp() {
        server = AppRunner.server();
        LoginActivityTest.startLoggedOut();
    }

    @Test
    public void registerLogsInAndClosesTheLoginScreen() {
        LoginActivity login = AppRunner.launch(LoginActivity.class, null);
        login.findViewById(R.id.tab02Btn).performClick();
        tap(page(login, 1), R.id.registerTxt);
        // The started-for-result request is kept so its intent can be replayed into the login
        // screen once registering ends.
        ShadowActivity.IntentForResult request = shadowOf(login).peekNextStartedActivityForResult();
        assertEquals(LoginActivity.REQUEST_ID_REGISTER, request.requestCode);
        RegisterActivity register = AppRunner.start(RegisterActivity.class);
        assertNotNull(register);

        View form = register.getWindow().getDecorView();
        type(form, R.id.phoneEdit, "13988007101");
        tap(form, R.id.getCodeTxt);
        awaitToast(R.string.register_getcode_success);
        type(form, R.id.codeEdit, server.lastSmsCode("13988007101"));
        type(form, R.id.pwdEdit, "abc123");
        type(form, R.id.pwd02Edit, "abc123");
        tap(form, R.id.registerTxt);
        // Registering finishes the screen with RESULT_OK and leaves the new phone logged in.
        AppRunner.idleUntil(register::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(register).getResultCode());
        assertTrue(LoginUtils.isLogined());
        assertEquals("13988007101", LoginUtils.getLoginUserName());

        // Robolectric does not deliver activity results by itself, so the register screen's result
        // is handed to the login screen here.
        shadowOf(login).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(register).getResultIntent());
        assertTrue("the login screen closes once registered", login.isFinishing());
    }

    @Test
    public void formRefusesBadPasswordsAndATakenPhone() {
        RegisterActivity register = AppRunner.launch(RegisterActivity.class, null);
        View form = register.getWindow().getDecorView();
        // This phone is already registered on the mock server, so the code request is refused.
        type(form, R.id.phoneEdit, "13800000000");
        tap(form, R.id.getCodeTxt);
        awaitToast("该手机号已注册");

        type(form, R.id.phoneEdit, "13988007102");
        // The code and the mismatching confirmation are filled first. Since every bad password
        // still yields the format toast, the format check runs before the match check.
        type(form, R.id.codeEdit, "123456");
        type(form, R.id.pwd02Edit, "x");
        String format = register.getString(R.string.login_pwd_format);
        // The rejected passwords are five characters, nineteen characters, and one with an
        // underscore; abc123, six letters and digits, passes the format check.
        for (String bad : new String[]{"abc12", "abcdefghij123456789", "abc_123"}) {
            type(form, R.id.pwdEdit, bad);
            tap(form, R.id.registerTxt);
            assertToast(format);
        }
        type(form, R.id.pwdEdit, "abc123");
        type(form, R.id.pwd02Edit, "abc124");
        tap(form, R.id.registerTxt);
        assertToast("两次输入的密码不一致");

        type(form, R.id.pwd02Edit, "abc123");
        // acceptImg toggles the agreement: one tap disables the register button and a second
        // enables it again.
        tap(form, R.id.acceptImg);
        assertFalse("no register without the agreement", form.findViewById(R.id.registerTxt).isEnabled());
        tap(form, R.id.acceptImg);
        tap(form, R.id.registerTxt);
        // 123456 is not a code the server sent, so registering fails; the button is enabled again
        // and nobody is logged in.
        awaitToast("验证码错误或已过期");
        assertTrue(form.findViewById(R.id.registerTxt).isEnabled());
        assertFalse(LoginUtils.isLogined());
    }
}
