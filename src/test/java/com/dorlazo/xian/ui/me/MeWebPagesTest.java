/*
 * Checks which web addresses two Me-tab entries load in the in-app browser for a logged-in member.
 * The test waits for the phone number so the member info is in, then opens customer service from
 * the grid and the share page from its icon. Each page's address is read from the web view's
 * Robolectric shadow as the last loaded URL, so nothing is actually fetched.
 */
package com.dorlazo.xian.ui.me;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.browser.BrowserWebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.MockServer;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The customer-service page and the share (download) page the Me tab opens from the member's info. */
@RunWith(RobolectricTestRunner.class)
public class MeWebPagesTest {

    @Test
    public void customerServiceAndSharePagesOpenTheServersLinks() {
        MockServer server = AppRunner.server();
        AppRunner.login(server, "13900001114");
        MeFragment me = MeRunner.openMe();
        View v = me.getView();
        // Tapping before the member info is shown would test the entries before the account answer
        // has arrived.
        AppRunner.idleUntil(() -> ((TextView) v.findViewById(R.id.phoneTxt)).getText().length() > 0);

        MeRunner.clickRow(v.findViewById(R.id.otherGridView), me.getString(R.string.me_other_online));
        BrowserWebActivity kefu = AppRunner.start(BrowserWebActivity.class);
        // The browser's title must be the same string as the grid entry that opened it.
        assertEquals(me.getString(R.string.me_other_online), AppRunner.text(kefu.findViewById(R.id.title_txt)).trim());
        // Both expected addresses are on the mock server's host and end in source=android.
        assertEquals("http://server.example/wap/kefu.html?source=android",
                shadowOf((WebView) kefu.findViewById(R.id.webView)).getLastLoadedUrl());

        v.findViewById(R.id.shareImg).performClick();
        BrowserWebActivity share = AppRunner.start(BrowserWebActivity.class);
        assertEquals("http://server.example/wap/down/index.html?source=android",
                shadowOf((WebView) share.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
