/*
 * Robolectric tests that launch BrowserWebActivity on a fixed page URL and drive it through the
 * WebView shadow. They check the title, the URL actually loaded, calls made through the JavaScript
 * interface registered as "huapu", how the WebViewClient handles links, and the error view when no
 * network is active. setUp gives every test a logged-out session, and the first test logs in
 * before using the cart. Started activities are read from the application shadow's queue, so the
 * tests empty that queue before an action; the next intent taken is then the one that action
 * caused.
 */
package com.dorlazo.xian.ui.view.web;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.browser.BrowserWebActivity;
import com.dorlazo.xian.ui.good_detail.BrowseRunner;
import com.dorlazo.xian.ui.good_detail.GoodDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Method;

import stubs.server.MockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** An in-app web page, its links and the page's calls into the app (goods, cart, share). */
@RunWith(RobolectricTestRunner.class)
public class BrowserWebActivityTest {

    private static final String PAGE = "http://server.example/wap/kefu.html";

    private MockServer server;

    @Before
    public void setUp() {
        // The server is kept so a test can log in against it; logging out here stops one test's
        // session from leaking into the next.
        server = AppRunner.server();
        BrowseRunner.logout();
    }

    /**
     * Title and URL go in as the same extras the app reads, and AppRunner.launch brings the
     * activity up with that intent.
     */
    private static BrowserWebActivity open(String title, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrowserWebActivity.class);
        intent.putExtra(BrowserWebActivity.EXTRAS_TITLE, title);
        intent.putExtra(BrowserWebActivity.EXTRAS_URL, url);
        return AppRunner.launch(BrowserWebActivity.class, intent);
    }

    /** Calls the app's "huapu" bridge as the page's script would. */
    private static void js(WebView web, String method, Object... args) throws Exception {
        // This is the object the activity registered under the name the page's script calls.
        Object bridge = shadowOf(web).getJavascriptInterface("huapu");
        // getMethods lists public methods only, inherited ones included, and the first name match
        // wins, so overloads are not told apart.
        for (Method m : bridge.getClass().getMethods()) {
            if (m.getName().equals(method)) {
                m.setAccessible(true);
                m.invoke(bridge, args);
                return;
            }
        }
        // Reached only when the bridge has no public method of that name, which fails the test at
        // once.
        throw new AssertionError("no " + method);
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void pageLoadsAndItsScriptReachesTheApp() throws Exception {
        AppRunner.login(server, "13900002801");
        BrowserWebActivity activity = open("在线客服", PAGE);
        WebView web = activity.findViewById(R.id.webView);
        assertEquals("在线客服", ((TextView) activity.findViewById(R.id.title_txt)).getText().toString());
        // The activity appends source=android to the URL it was given, so the bare PAGE would not
        // match.
        assertEquals(PAGE + "?source=android", shadowOf(web).getLastLoadedUrl());

        while (started() != null) ;
        // The empty loop above drains intents queued while launching; goods id 302 then has to
        // come back as the detail screen's extra.
        js(web, "huapu_product_details", 302L, 3L);
        Intent detail = started();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        // getLongExtra falls back to 0, so a missing extra also fails here.
        assertEquals(302, detail.getLongExtra(GoodDetailActivity.EXTRAS_GOOD_ID, 0));

        js(web, "huapu_addcart", 303L, 2);
        // The toast confirms the add; the cart list the server returns must then hold goods 303
        // with a quantity of 2.
        AppRunner.awaitToast("已添加至购物车");
        String cart = BrowseRunner.ask("member_cart/cart_list", "");
        assertTrue(cart, cart.contains("\"goods_id\":303") && cart.contains("\"goods_num\":2"));

        // sharing goes to WeChat, which this device lacks
        js(web, "huapu_share", "鲜生活", "新鲜到家", PAGE, "");
        // Idling the main looper runs posted work, so the share chooser exists before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("分享到", chooser.getTitle().toString());
        // Item 0 is the entry that leads to the not-installed toast checked next.
        chooser.clickOnItem(0);
        assertEquals("您还未安装微信客户端", AppRunner.toast());
    }

    @Test
    public void linksStayInThePageOrGoToOtherAppsAndOfflineShowsTheError() {
        // The title is null because only link handling and the error view matter here.
        BrowserWebActivity activity = open(null, PAGE);
        WebView web = activity.findViewById(R.id.webView);
        android.webkit.WebViewClient client = shadowOf(web).getWebViewClient();

        // A link on the same site is loaded into the same WebView instead of being passed
        // elsewhere.
        client.shouldOverrideUrlLoading(web, "http://server.example/wap/down/index.html");
        assertEquals("http://server.example/wap/down/index.html", shadowOf(web).getLastLoadedUrl());

        while (started() != null) ;
        // The empty loop above drains the queue; a tel: link must leave as an ACTION_VIEW intent
        // carrying the unchanged URI.
        client.shouldOverrideUrlLoading(web, "tel:059188000000");
        Intent call = started();
        assertEquals(Intent.ACTION_VIEW, call.getAction());
        assertEquals("tel:059188000000", call.getDataString());

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the device counts as offline, so a fresh launch shows
        // msg_net_error in noDataView instead of the page.
        shadowOf(cm).setActiveNetworkInfo(null);
        BrowserWebActivity offline = open(null, PAGE);
        assertTrue(AppRunner.text(offline.findViewById(R.id.noDataView)).contains(offline.getString(R.string.msg_net_error)));
    }
}
