/*
 * Buys the beef group buy as two members against a mock server. buyGroupOnTheGoodsScreen goes from
 * the goods screen through checkout and balance payment, and returns the resulting order as the
 * server lists it. The first member's paid order opens a group that waits for members; the second
 * member's purchase fills it, and both orders then share one share link. The second test reaches
 * the group-buy orders from the Me tab and checks the share dialog. After a friend joins by pool
 * id, it sees the order move from the waiting tab to the one for delivery.
 */
package com.dorlazo.xian.ui.order;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlazo.module.api.model.order.MyOrderApi;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.ContentBean;
import com.dorlazo.xian.ui.good_detail.GoodDetailActivity;
import com.dorlazo.xian.ui.main.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import stubs.server.MockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Group buys (拼团) of the two-person beef group: opening and joining one, and the group-buy orders. */
@RunWith(RobolectricTestRunner.class)
public class OrderGroupBuyTest {

    /**
     * Goods id and group-buy id of the beef offer; the group needs two buyers.
     */
    private static final long BEEF = 303, BEEF_GROUP = 2;

    private MockServer server;

    @Before
    public void startServer() {
        // Each test starts its own server; members are signed in within each test.
        server = AppRunner.server();
    }

    @Test
    public void groupBuyIsOpenedAndThenJoined() {
        Shopper leader = Shopper.signIn(server).topUp(100).address();
        MyOrderApi opened = buyGroupOnTheGoodsScreen(leader);
        assertEquals("待成团", opened.getState_desc());
        // Paid with one buyer, the group still waits for its second member.
        assertEquals(1, opened.getPooling_info().getBuyer_count());
        Intent detail = new Intent();
        detail.putExtra(OrderDetailActivity.EXTRAS_ORDER_ID, opened.getOrder_id());
        OrderDetailActivity waiting = AppRunner.launch(OrderDetailActivity.class, detail);
        OrderDetailTest.loaded(waiting);
        // With one buyer of two, the share button asks for one more person, and a waiting order
        // has no cancel bar.
        assertEquals("还差1人成团，立即分享", ((TextView) waiting.findViewById(R.id.shareTxt)).getText().toString());
        assertEquals(View.GONE, waiting.findViewById(R.id.cancelLl).getVisibility());

        Shopper friend = Shopper.signIn(server).topUp(100).address();
        // The friend, signed in next, buys through the same screen and joins the open group rather
        // than starting a new one, as the buyer count of 2 and the shared link show.
        MyOrderApi joined = buyGroupOnTheGoodsScreen(friend);
        assertEquals(2, joined.getPooling_info().getBuyer_count());
        assertEquals("待发货", joined.getState_desc());
        assertEquals(opened.getPooling_info().getShareUrl(), joined.getPooling_info().getShareUrl());
    }

    @Test
    public void groupOrdersAreListedByStateAndShared() {
        Shopper leader = Shopper.signIn(server).topUp(100).address();
        // A pool id of 0 opens a new group rather than joining one.
        String paySn = leader.group(BEEF_GROUP, 0);
        leader.pay(paySn);
        OrderPingActivity orders = openGroupOrders();
        // Tab 02 lists the groups still waiting for members; its page is index 1.
        orders.findViewById(R.id.tab02Btn).performClick();
        View row = Shopper.rows(MyOrderListTest.list(orders, 1)).get(0);
        String shown = AppRunner.text(row);
        assertTrue(shown, shown.contains("待成团") && shown.contains("2人团") && shown.contains("还差1人成团"));

        Shopper.button(row, "分享").performClick();
        AlertDialog share = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("分享到", shadowOf(share).getTitle().toString());
        // The first item gives the not-installed toast, as no WeChat client exists in the test
        // environment.
        shadowOf(share).clickOnItem(0);
        assertEquals("您还未安装微信客户端", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());

        String url = leader.find(paySn).getPooling_info().getShareUrl();
        Shopper friend = Shopper.signIn(server).topUp(100).address();
        // The pool id is the text after "pool_id=", and the offset of 8 skips that prefix: for a
        // link ending in pool_id=17 this yields 17.
        friend.pay(friend.group(BEEF_GROUP, Long.parseLong(url.substring(url.indexOf("pool_id=") + 8))));
        // Switches back to the leader, since the friend's sign-in replaced the session.
        leader.logIn();
        orders = openGroupOrders();
        orders.findViewById(R.id.tab02Btn).performClick();
        // The filled group leaves the waiting tab and shows among the orders for delivery, with no
        // note about a missing member.
        assertEquals(0, MyOrderListTest.list(orders, 1).getCount());
        String pending = tab(orders, "待配送");
        assertTrue(pending, pending.contains("待发货") && pending.contains("2人团") && !pending.contains("还差"));
    }

    /** Opens the goods screen of the beef group buy, joins (or opens) a group there and pays it from the balance. */
    private MyOrderApi buyGroupOnTheGoodsScreen(Shopper buyer) {
        Intent intent = new Intent();
        intent.putExtra(GoodDetailActivity.EXTRAS_GOOD_ID, BEEF);
        intent.putExtra(GoodDetailActivity.EXTRAS_PP_ID, BEEF_GROUP);
        GoodDetailActivity goods = AppRunner.launch(GoodDetailActivity.class, intent);
        final TextView join = goods.findViewById(R.id.addBuyTxt);
        // The buy button shows the join label only once the goods screen has loaded the group
        // offer.
        AppRunner.idleUntil(() -> "参与拼团".contentEquals(join.getText()));
        join.performClick();

        OrderBalanceActivity checkout = AppRunner.start(OrderBalanceActivity.class);
        assertNotNull(checkout);
        final View submit = checkout.findViewById(R.id.submitTxt);
        // The submit button shows once the checkout has loaded.
        AppRunner.idleUntil(() -> submit.getVisibility() == View.VISIBLE);
        submit.performClick();
        AppRunner.idleUntil(checkout::isFinishing);

        OrderPayActivity pay = AppRunner.start(OrderPayActivity.class);
        final View payButton = pay.findViewById(R.id.submitTxt);
        AppRunner.idleUntil(() -> payButton.getVisibility() == View.VISIBLE);
        // With a 100 top-up, balance payment is preselected and covers the order.
        assertTrue(pay.findViewById(R.id.balance_iv).isSelected());
        payButton.performClick();
        AppRunner.idleUntil(pay::isFinishing);
        assertNotNull(AppRunner.start(OrderPaySuccessActivity.class));
        // The pay serial that the pay screen was started with identifies the order on the server.
        return buyer.find(pay.getIntent().getStringExtra(OrderPayActivity.EXTRAS_PAY_SN));
    }

    /** Me → 开团 (the group-buy orders). */
    private static OrderPingActivity openGroupOrders() {
        MainActivity main = AppRunner.launch(MainActivity.class, new Intent());
        main.findViewById(R.id.meTabBtn).performClick();
        // The Me tab fills its grid asynchronously, so both the grid and its entries are waited
        // for.
        AppRunner.idleUntil(() -> main.findViewById(R.id.otherGridView) != null
                && main.<GridView>findViewById(R.id.otherGridView).getCount() > 0);
        GridView grid = main.findViewById(R.id.otherGridView);
        for (int i = 0; i < grid.getCount(); i++) {
            // The entry whose ContentBean id is 1 opens the group-buy orders; a null view is
            // enough for the click.
            if (((ContentBean) grid.getItemAtPosition(i)).getId() == 1) grid.performItemClick(null, i, 0);
        }
        return AppRunner.start(OrderPingActivity.class);
    }

    /** Taps the tab that reads the label; the rows its page then shows. */
    private static String tab(OrderPingActivity orders, String label) {
        // Tab view ids in order; a tab's index here is also its page index in
        // MyOrderListTest.list.
        int[] tabs = {R.id.tab01Btn, R.id.tab02Btn, R.id.tab03Btn, R.id.tab04Btn, R.id.tab05Btn, R.id.tab06Btn};
        for (int i = 0; i < tabs.length; i++) {
            TextView tab = orders.findViewById(tabs[i]);
            if (label.contentEquals(tab.getText())) {
                tab.performClick();
                // Checks that the tapped tab looks chosen against its neighbour, wrapping to the
                // first tab when the last one is tapped.
                AppRunner.assertChosenShows(tab, orders.findViewById(tabs[(i + 1) % tabs.length]));
                StringBuilder out = new StringBuilder();
                for (View row : Shopper.rows(MyOrderListTest.list(orders, i))) out.append(AppRunner.text(row));
                return out.toString();
            }
        }
        // No tab shows the label.
        throw new AssertionError("no tab " + label);
    }
}
