/*
 * Tests the settings screen's password change, logout and expired-login paths against the server
 * from AppRunner. setUp starts each test logged out with fast store 1 already chosen. Each test
 * registers its own phone number and reaches settings through openSettings, which opens the main
 * screen's Me tab and waits for the member's phone to show before clicking the settings icon. The
 * password test ends by logging in on the password tab with the new password, which shows that the
 * server took the change.
 */
package com.dorlazo.xian.ui.set;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorlazo.module.utils.LoginUtils;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.login.LoginActivity;
import com.dorlazo.xian.ui.login.LoginActivityTest;
import com.dorlazo.xian.ui.main.MainActivity;
import com.dorlazo.xian.ui.me.MeFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubs.server.MockServer;

import static com.dorlazo.xian.AppRunner.awaitToast;
import static com.dorlazo.xian.ui.login.LoginActivityTest.confirm;
import static com.dorlazo.xian.ui.login.LoginActivityTest.page;
import static com.dorlazo.xian.AppRunner.tap;
import static com.dorlazo.xian.AppRunner.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Changing the password and logging out from Me → settings, and the forced logout when the login expires. */
@RunWith(RobolectricTestRunner.class)
public class SetActivityTest {

    /**
     * A new server is made in setUp for every test and used by all of that test's steps.
     */
    private MockServer server;

    @Before
    public void setUp() {
        server = AppRunner.server();
        LoginActivityTest.startLoggedOut();
        MainActivity.mFastStoreId = 1;   // a store is chosen: the main screen asks for no location
    }

    @Test
    public void changePasswordFromSettings() {
        LoginActivityTest.register(server, "13900007401", "abc123");
        SetActivity set = openSettings("13900007401");
        View row = set.findViewById(R.id.pwdSingleLayout);
        // The password row is visible for a logged-in member.
        assertEquals(View.VISIBLE, row.getVisibility());
        ((ViewGroup) row).getChildAt(0).performClick();
        SetPwdActivity pwd = AppRunner.start(SetPwdActivity.class);
        assertNotNull(pwd);
        View form = pwd.getWindow().getDecorView();
        // The password screen shows the member's phone filled in, taken from what the Me tab
        // loaded.
        assertEquals("13900007401", ((TextView) form.findViewById(R.id.phoneTxt)).getText().toString());

        // Asking for a code makes the server record an SMS code, which lastSmsCode reads back so
        // the test can type it.
        tap(form, R.id.getCodeTxt);
        awaitToast(R.string.register_getcode_success);
        type(form, R.id.codeEdit, server.lastSmsCode("13900007401"));
        // "abc 12" contains a space, so it is refused with the password-format toast.
        type(form, R.id.pwdEdit, "abc 12");
        tap(form, R.id.submitTxt);
        LoginActivityTest.assertToast(pwd.getString(R.string.login_pwd_format));
        type(form, R.id.pwdEdit, "new789");
        tap(form, R.id.submitTxt);
        awaitToast("修改密码成功");
        // A successful change closes the password screen.
        assertTrue(pwd.isFinishing());

        // Logging out first lets the login screen be used; tab02Btn selects the second tab, which
        // page(login, 1) returns.
        LoginUtils.logout(pwd);
        LoginActivity login = AppRunner.launch(LoginActivity.class, null);
        login.findViewById(R.id.tab02Btn).performClick();
        View tab = page(login, 1);
        type(tab, R.id.accountEdit, "13900007401");
        type(tab, R.id.pwdEdit, "new789");
        tap(tab, R.id.loginTxt);
        // The login screen finishing means the new password was accepted.
        AppRunner.idleUntil(login::isFinishing);
    }

    @Test
    public void wrongCodeKeepsThePasswordScreenOpen() {
        LoginActivityTest.register(server, "13900007402", "abc123");
        // No code was requested, so "000000" is not a code the server issued.
        SetPwdActivity pwd = AppRunner.launch(SetPwdActivity.class, null);
        View form = pwd.getWindow().getDecorView();
        type(form, R.id.codeEdit, "000000");
        type(form, R.id.pwdEdit, "new789");
        tap(form, R.id.submitTxt);
        awaitToast("验证码错误或已过期");
        // After the wrong code the screen stays open so the member can try again.
        assertFalse(pwd.isFinishing());
    }

    @Test
    public void logoutFromSettings() {
        LoginActivityTest.register(server, "13900007403", "abc123");
        SetActivity set = openSettings("13900007403");
        set.findViewById(R.id.logoutTxt).performClick();
        // Logout asks for confirmation first; confirm answers the dialog that shows this text.
        confirm(set, "您确定要退出登录吗？");
        awaitToast("退出登录成功");
        assertTrue(set.isFinishing());
        assertFalse(LoginUtils.isLogined());
    }

    @Test
    public void expiredLoginClosesTheScreensAndOpensLogin() {
        LoginActivityTest.register(server, "13900007404", "abc123");
        SetActivity set = openSettings("13900007404");
        ((ViewGroup) set.findViewById(R.id.pwdSingleLayout)).getChildAt(0).performClick();
        SetPwdActivity pwd = AppRunner.start(SetPwdActivity.class);

        // Sessions are expired after both screens are open, so asking for a code is the request
        // that meets the expired login.
        server.expireSessions();
        tap(pwd.getWindow().getDecorView(), R.id.getCodeTxt);
        AppRunner.idleUntil(() -> !LoginUtils.isLogined());
        awaitToast("登录已失效，请重新登录");
        // The forced logout closes both the settings and the password screen.
        assertTrue(set.isFinishing());
        assertTrue(pwd.isFinishing());
        assertNotNull("the login screen opens", AppRunner.start(LoginActivity.class));
    }

    /** Me tab of the main screen (which caches the member's phone from the server), then its settings icon. */
    private static SetActivity openSettings(String phone) {
        MainActivity main = AppRunner.launch(MainActivity.class, new Intent());
        main.findViewById(R.id.meTabBtn).performClick();
        // Idling the main looper commits the fragment change the tab click started, so the Me
        // fragment is in the manager's list.
        shadowOf(Looper.getMainLooper()).idle();
        MeFragment me = null;
        // If more than one MeFragment is listed, the last one is used.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MeFragment) me = (MeFragment) f;
        }
        assertNotNull(me);
        final View meView = me.getView();
        // The phone appears only once the member's data has loaded from the server.
        AppRunner.idleUntil(() -> AppRunner.text(meView).contains(phone));
        // Clearing earlier toasts means later toast checks see only what the settings screens
        // show.
        ShadowToast.reset();
        meView.findViewById(R.id.setImg).performClick();
        SetActivity set = AppRunner.start(SetActivity.class);
        assertNotNull(set);
        return set;
    }
}
