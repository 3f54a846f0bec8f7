package com.dorlazo.xian.ui.good_detail;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;

import com.dorlazo.module.utils.LoginUtils;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.login.LoginActivity;
import com.dorlazo.xian.ui.login.LoginPhoneFragment;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Objects;

import stubs.server.MockServer;

import static org.robolectric.Shadows.shadowOf;

/** Steps the browsing and goods tests share: logging in or out, toasts, and what the server holds for a member. */
public final class BrowseRunner {

    private BrowseRunner() {
    }

    /** Logs the phone in with an SMS code on the login screen (a new phone becomes a new member). */
    public static void login(MockServer server, String phone) {
        LoginActivity login = AppRunner.launch(LoginActivity.class, new Intent());
        View page = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginPhoneFragment) page = f.getView();
        }
        ((EditText) page.findViewById(R.id.phoneEdit)).setText(phone);
        String before = server.lastSmsCode(phone);
        page.findViewById(R.id.getCodeTxt).performClick();
        AppRunner.idleUntil(() -> !Objects.equals(server.lastSmsCode(phone), before));
        ((EditText) page.findViewById(R.id.codeEdit)).setText(server.lastSmsCode(phone));
        page.findViewById(R.id.loginTxt).performClick();
        AppRunner.idleUntil(login::isFinishing);
        if (!LoginUtils.isLogined()) throw new AssertionError("not logged in");
    }

    public static void logout() {
        LoginUtils.logout(RuntimeEnvironment.getApplication());
    }

    /** The latest toast, once the app's toast helper has shown it. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Waits for the toast (one that answers a server call; another may follow it in the same turn). */
    public static void awaitToast(String expected) {
        try {
            AppRunner.idleUntil(() -> ShadowToast.showedToast(expected));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + expected + "\" not shown; latest: " + ShadowToast.getTextOfLatestToast());
        }
    }

    /** The server's answer to act/op for the logged-in member, as JSON text. */
    public static String ask(String actOp, String params) {
        try {
            String[] ao = actOp.split("/");
            URL url = new URL("http://server.example/mobile/index.php?act=" + ao[0] + "&op=" + ao[1]);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                out.write(("key=" + URLEncoder.encode(LoginUtils.getLoginToken(), "UTF-8") + params).getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            return body.toString("UTF-8");
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
