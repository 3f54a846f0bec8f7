/*
 * Covers a forgotten-password reset. An account is registered, logged out, and then reset through
 * the forgot link on the login screen's password tab, with the SMS code read from the mock server.
 * Afterwards the old password is refused and the new one logs in. A second test asks for a code
 * for an unregistered phone and stays on the form.
 */
package com.dorlazo.xian.ui.login;

import android.view.View;

import com.dorlazo.module.utils.LoginUtils;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.MockServer;

import static com.dorlazo.xian.AppRunner.awaitToast;
import static com.dorlazo.xian.ui.login.LoginActivityTest.page;
import static com.dorlazo.xian.AppRunner.tap;
import static com.dorlazo.xian.AppRunner.type;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Resetting a forgotten password from the login screen, then logging in with the new one. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPwdActivityTest {

    private MockServer server;

    @Before
    public void setUp() {
        server = AppRunner.server();
        // Each test starts from the logged-out state that LoginActivityTest sets up.
        LoginActivityTest.startLoggedOut();
    }

    @Test
    public void newPasswordReplacesTheOldOne() {
        // Registering and then logging out leaves a known account whose password is abc123.
        LoginActivityTest.register(server, "13988007201", "abc123");
        LoginUtils.logout(RuntimeEnvironment.getApplication());

        LoginActivity login = AppRunner.launch(LoginActivity.class, null);
        login.findViewById(R.id.tab02Btn).performClick();
        // page(login, 1) is the view of the password tab opened by tab02Btn; it is reused for the
        // login attempts at the end.
        View tab = page(login, 1);
        tap(tab, R.id.forgetTxt);
        ForgetPwdActivity forget = AppRunner.start(ForgetPwdActivity.class);
        assertNotNull(forget);
        View form = forget.getWindow().getDecorView();
        type(form, R.id.phoneEdit, "13988007201");
        tap(form, R.id.getCodeTxt);
        awaitToast(R.string.register_getcode_success);
        // The code is the last SMS the mock server sent to this phone, so it can only be read
        // after the get-code toast.
        type(form, R.id.codeEdit, server.lastSmsCode("13988007201"));
        type(form, R.id.pwdEdit, "xyz789");
        type(form, R.id.pwd02Edit, "xyz789");
        tap(form, R.id.ensureTxt);
        awaitToast("修改新密码成功，请登录");
        // The reset screen closes by itself on success, which the test awaits before logging in
        // again.
        AppRunner.idleUntil(forget::isFinishing);

        type(tab, R.id.accountEdit, "13988007201");
        type(tab, R.id.pwdEdit, "abc123");
        // With the old password the login is refused and the screen stays; only the new password
        // makes LoginActivity finish.
        tap(tab, R.id.loginTxt);
        awaitToast("账号或密码错误");
        type(tab, R.id.pwdEdit, "xyz789");
        tap(tab, R.id.loginTxt);
        AppRunner.idleUntil(login::isFinishing);
    }

    @Test
    public void unknownPhoneGetsNoCode() {
        // Launched directly, without the login screen, since only the code request is checked.
        ForgetPwdActivity forget = AppRunner.launch(ForgetPwdActivity.class, null);
        View form = forget.getWindow().getDecorView();
        type(form, R.id.phoneEdit, "13988007202");
        tap(form, R.id.getCodeTxt);
        awaitToast("该手机号未注册");
        assertFalse(forget.isFinishing());
    }
}
