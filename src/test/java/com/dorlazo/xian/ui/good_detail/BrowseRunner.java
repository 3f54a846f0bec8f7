/*
 * Static helpers the browsing tests share: logout clears the app's login, and ask posts to the
 * test server's act/op endpoint with the logged-in member's token and returns the reply body as
 * text, so tests can check what the server stored.
 */
package com.dorlazo.xian.ui.good_detail;

import com.dorlazo.module.utils.LoginUtils;

import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

/** Steps the browsing and goods tests share: logging out and what the server holds for a member. */
public final class BrowseRunner {

    /**
     * Static helpers only, so instances are never made.
     */
    private BrowseRunner() {
    }

    public static void logout() {
        LoginUtils.logout(RuntimeEnvironment.getApplication());
    }

    /** The server's answer to act/op for the logged-in member, as JSON text. */
    public static String ask(String actOp, String params) {
        try {
            // actOp is split on the slash, so member_cart/cart_list gives act member_cart and op
            // cart_list.
            String[] ao = actOp.split("/");
            URL url = new URL("http://server.example/mobile/index.php?act=" + ao[0] + "&op=" + ao[1]);
            HttpURLConnection c = (HttpURLConnection) url.openConnection();
            c.setDoOutput(true);
            try (OutputStream out = c.getOutputStream()) {
                // params is appended raw after the encoded key, so a non-empty value must start
                // with & and already be encoded.
                out.write(("key=" + URLEncoder.encode(LoginUtils.getLoginToken(), "UTF-8") + params).getBytes(StandardCharsets.UTF_8));
            }
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            try (InputStream in = c.getInputStream()) {
                byte[] buf = new byte[4096];
                // Reads until the end of the stream, where read returns -1 and the loop stops.
                for (int n; (n = in.read(buf)) > 0; ) body.write(buf, 0, n);
            }
            return body.toString("UTF-8");
        } catch (Exception e) {
            // Any failure becomes an unchecked exception, so callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }
}
