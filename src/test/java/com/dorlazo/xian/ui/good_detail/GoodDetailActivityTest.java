/*
 * Drives the goods screen for several goods on the test server, each opened through open, which
 * waits for the bottom bar so the data has arrived. setUp starts a fresh server, logs out and
 * saves the fast and two-hour stores, so each test starts as a guest and logs in when it needs to.
 * Taps go through tap, which drains the main looper first. Results are checked on screen, through
 * started activities, toasts and dialogs, or by asking the server for the cart and order lists via
 * BrowseRunner.ask. The goods cover a normal good with reviews and specs, an out-of-stock one, one
 * with neither reviews nor specs, and a gift one.
 */
package com.dorlazo.xian.ui.good_detail;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.dorlazo.module.api.model.GoodCommentApi;
import com.dorlazo.module.utils.DataCacheUtils;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.login.LoginActivity;
import com.dorlazo.xian.ui.order.OrderPayActivity;
import com.dorlazo.xian.ui.photo.PhotoBrowseActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

import stubs.server.MockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The goods screen, its reviews, adding a chosen spec and quantity, buying as a gift, sharing. */
@RunWith(RobolectricTestRunner.class)
public class GoodDetailActivityTest {

    private MockServer server;

    @Before
    public void setUp() {
        server = AppRunner.server();
        BrowseRunner.logout();
        // the stores the main screen saved near the user (the cart badge counts their goods)
        DataCacheUtils.saveStoreByFast(1, "鲜生活仓山店");
        DataCacheUtils.saveStoreByTwo(3, "鲜生活两小时达");
    }

    /** The goods screen of the good, once its data has come. */
    private static GoodDetailActivity open(long goodId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodDetailActivity.class);
        intent.putExtra(GoodDetailActivity.EXTRAS_GOOD_ID, goodId);
        GoodDetailActivity activity = AppRunner.launch(GoodDetailActivity.class, intent);
        // The bottom bar shows once the good's data is bound, so open returns only after loading.
        AppRunner.idleUntil(() -> activity.findViewById(R.id.bottomLayout).isShown());
        return activity;
    }

    private static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();   // lets the click debouncer take the next tap
        view.performClick();
    }

    private static Intent started() {
        // Takes the next activity start that Robolectric recorded; each call consumes one start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String text(GoodDetailActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void viewsAGoodWithItsPriceCommentsAndDetailPage() throws Exception {
        GoodDetailActivity activity = open(101);
        // The top fragment's text must carry the name, the price, the review count and a review's
        // text.
        String top = AppRunner.text(activity.findViewById(R.id.goodFl));
        assertTrue(top, top.contains("红富士苹果") && top.contains("12.80") && top.contains("商品评价(2)") && top.contains("很甜很脆，会回购"));
        assertTrue(activity.findViewById(R.id.titleTabLl).isShown() && activity.findViewById(R.id.shareImg).isShown());
        assertTrue("a good that may be given", activity.findViewById(R.id.otherBuyTxt).isShown());
        assertEquals("买给自己|直接送人", text(activity, R.id.selfBuyTxt) + "|" + text(activity, R.id.otherBuyTxt));
        assertFalse(activity.findViewById(R.id.topTipTxt).isShown());

        // the lower page is the server's picture-and-text page of the good
        WebView body = findWeb(activity.findViewById(R.id.detailFl));
        // The page is the URL the WebView last loaded, fetched again here so its text can be
        // checked.
        try (InputStream in = new URL(shadowOf(body).getLastLoadedUrl()).openStream()) {
            // With the \A delimiter, Scanner returns the whole stream as one token.
            String page = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            assertTrue(page, page.contains("红富士苹果") && page.contains("脆甜多汁"));
        }

        // out of stock: the tip shows and nothing can be bought
        GoodDetailActivity empty = open(104);
        // Good 104 is out of stock: the tip appears, add is disabled and the gift button is
        // hidden.
        assertTrue(empty.findViewById(R.id.topTipTxt).isShown());
        assertFalse(empty.findViewById(R.id.addBuyTxt).isEnabled());
        assertFalse("not a gift good", empty.findViewById(R.id.otherBuyTxt).isShown());
    }

    private static WebView findWeb(View view) {
        // Depth first, returning the first WebView found, or null when the tree has none.
        if (view instanceof WebView) return (WebView) view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView web = findWeb(((ViewGroup) view).getChildAt(i));
                if (web != null) return web;
            }
        }
        return null;
    }

    @Test
    public void readsTheReviewsByFilter() {
        GoodDetailActivity activity = open(101);
        GoodDetailCommentsFragment comments = reviewsOf(activity);
        AppRunner.assertChosenShows(activity.findViewById(R.id.commentTxt), activity.findViewById(R.id.goodTxt));
        // Two reviews show under the default filter, one under filter 1 and one under filter 2.
        AppRunner.idleUntil(() -> reviews(comments) == 2);
        GridView filters = comments.getView().findViewById(R.id.filterGridView);
        filter(filters, 1);   // 好评
        AppRunner.idleUntil(() -> reviews(comments) == 1);
        filter(filters, 2);   // 有图
        AppRunner.idleUntil(() -> reviews(comments) == 1);
        View row = comments.mListView.getAdapter().getView(comments.mListView.getHeaderViewsCount(), null, comments.mListView);
        ViewGroup images = row.findViewById(R.id.imagesFl);
        // Tapping the first picture of that review row opens the photo viewer.
        images.getChildAt(0).performClick();
        assertEquals(PhotoBrowseActivity.class.getName(), started().getComponent().getClassName());

        // a good nobody has reviewed: each filter says so in its own words
        GoodDetailActivity none = open(103);
        GoodDetailCommentsFragment empty = reviewsOf(none);
        // Good 103 has no reviews, and each filter swaps in its own empty message.
        AppRunner.idleUntil(() -> empty.mNoDataView.isShown());
        assertTrue(AppRunner.text(empty.mNoDataView).contains("还没有评论～"));
        filter(empty.getView().findViewById(R.id.filterGridView), 1);
        AppRunner.idleUntil(() -> AppRunner.text(empty.mNoDataView).contains("还没有人给出好的评论～"));
        filter(empty.getView().findViewById(R.id.filterGridView), 2);
        AppRunner.idleUntil(() -> AppRunner.text(empty.mNoDataView).contains("暂无有图的评论～"));
    }

    /** Taps the reviews tab and gives the review list it shows. */
    private static GoodDetailCommentsFragment reviewsOf(GoodDetailActivity activity) {
        // tap drains the looper first, so this tap is not swallowed by the debouncer after open.
        tap(activity.findViewById(R.id.commentTxt));
        AppRunner.idleUntil(() -> activity.getSupportFragmentManager().findFragmentById(R.id.commentFl) != null);
        return (GoodDetailCommentsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.commentFl);
    }

    private static int reviews(GoodDetailCommentsFragment f) {
        int n = 0;
        for (int i = 0; i < f.mListView.getAdapter().getCount(); i++) {
            if (f.mListView.getAdapter().getItem(i) instanceof GoodCommentApi) n++;
        }
        // While the loading view shows, the count is -1, so a wait for n passes only after the
        // reload ends and never on a stale list.
        return f.mLoadingView.isShown() ? -1 : n;
    }

    private static void filter(GridView filters, int position) {
        // The position doubles as the item id passed to the listener.
        filters.performItemClick(filters.getAdapter().getView(position, null, filters), position, position);
    }

    @Test
    public void addsTheChosenSpecAndQuantityToTheCart() {
        GoodDetailActivity guest = open(101);
        // A guest's add is stopped with the login toast and a start of LoginActivity.
        tap(guest.findViewById(R.id.addBuyTxt));
        assertEquals(guest.getString(R.string.msg_login_please), AppRunner.toast());
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        AppRunner.login(server, "13900002901");
        GoodDetailActivity activity = open(101);
        // The first add opens the spec panel; a second add with no spec chosen is refused with a
        // toast.
        tap(activity.findViewById(R.id.addBuyTxt));
        assertTrue("the spec panel opens first", activity.findViewById(R.id.selUnitLayout).isShown());
        tap(activity.findViewById(R.id.addBuyTxt));
        assertEquals("请先选择商品的规格", AppRunner.toast());

        ViewGroup specs = activity.findViewById(R.id.unitDataLayout);
        String panel = AppRunner.text(specs);
        assertTrue(panel, panel.contains("重量") && panel.contains("500g") && panel.contains("1kg"));
        // Choosing 1kg moves the chosen look away from 500g, names the spec in the top text and
        // sets the panel price to 23.5.
        tap(label(specs, "1kg"));
        AppRunner.assertChosenShows(label(specs, "1kg"), label(specs, "500g"));
        assertTrue("已选 names the spec", AppRunner.text(activity.findViewById(R.id.goodFl)).contains("1kg，数量：1"));
        assertTrue(text(activity, R.id.selPriceView), text(activity, R.id.selPriceView).contains("23.5"));
        // + raises the quantity from 1 to 2; add then closes the panel and the cart badge reads 2.
        tap(activity.findViewById(R.id.addImg));
        assertEquals("2", text(activity, R.id.selBuyCountTxt));
        tap(activity.findViewById(R.id.addBuyTxt));
        AppRunner.idleUntil(() -> "2".equals(text(activity, R.id.buyCountTxt)));
        assertFalse(activity.findViewById(R.id.selUnitLayout).isShown());
        assertTrue(AppRunner.text(activity.findViewById(R.id.goodFl)).contains("1kg，2件"));
        String cart = BrowseRunner.ask("member_cart/cart_list", "");
        // The 1kg spec is stored as good 102; the trailing comma keeps an id such as 1020 from
        // matching.
        assertTrue(cart, cart.contains("\"goods_id\":102,") && cart.contains("\"goods_num\":2"));

        // a good without specs goes straight in, one at a time
        GoodDetailActivity plain = open(103);
        // The badge starts at 2 from the two 1kg items, and one add of good 103 makes it 3.
        AppRunner.idleUntil(() -> "2".equals(text(plain, R.id.buyCountTxt)));
        tap(plain.findViewById(R.id.addBuyTxt));
        AppRunner.idleUntil(() -> "3".equals(text(plain, R.id.buyCountTxt)));
        assertTrue(BrowseRunner.ask("member_cart/cart_list", "").contains("\"goods_id\":103,"));
    }

    /**
     * Depth-first search for a TextView whose text equals name exactly; returns null when none
     * matches.
     */
    private static View label(ViewGroup group, String name) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof TextView && name.contentEquals(((TextView) child).getText())) return child;
            if (child instanceof ViewGroup) {
                View found = label((ViewGroup) child, name);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void buysTheGoodAsAGiftAndGoesToPay() {
        AppRunner.login(server, "13900002902");
        GoodDetailActivity activity = open(302);
        // The gift button finishes the goods screen and starts OrderPayActivity, and the server's
        // order list must then name the good.
        tap(activity.findViewById(R.id.otherBuyTxt));
        AppRunner.idleUntil(activity::isFinishing);
        Intent pay = started();
        assertEquals(OrderPayActivity.class.getName(), pay.getComponent().getClassName());
        String orders = BrowseRunner.ask("member_order/order_list", "");
        assertTrue(orders, orders.contains("阳光玫瑰葡萄"));
    }

    @Test
    public void sharesTheGoodUpToWeChat() {
        GoodDetailActivity activity = open(101);
        tap(activity.findViewById(R.id.shareImg));
        // Drains the looper so the share dialog is showing before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowAlertDialog chooser = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        assertEquals("分享到", chooser.getTitle().toString());
        // The chooser offers two items; the second needs a client that is not installed here, so
        // the app answers with a toast.
        assertEquals(2, chooser.getItems().length);
        chooser.clickOnItem(1);
        assertEquals("您还未安装微信客户端", AppRunner.toast());
    }
}
