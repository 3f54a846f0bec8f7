/*
 * Tests the my-orders screen. Orders are set up on the mock server through a Shopper who has
 * signed in, topped up 200 and set an address, and then the screen's tabs and row buttons are
 * checked. Tabs are pages of a view pager: list gets a tab's fragment from the adapter and polls
 * until its list holds rows beyond headers and footers or its no-data view shows. Action tests
 * confirm a dialog, read the toast, and check the order's state on the server.
 */
package com.dorlazo.xian.ui.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlazo.module.api.model.order.MyOrderApi;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.main.MainActivity;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import stubs.server.MockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** My orders (Me → 我的订单): the lists by status and what a row's buttons do. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderListTest {

    private MockServer server;
    private Shopper me;

    @Before
    public void signIn() {
        server = AppRunner.server();
        // Each test gets a fresh server and a shopper with a balance of 200 and an address, so
        // orders can be paid.
        me = Shopper.signIn(server).topUp(200).address();
    }

    @After
    public void storeShipsAtItsPace() {
        server.setDispatchDelay(120);
    }

    @Test
    public void meOpensMyOrdersByStatus() {
        // Three orders are set up so the all tab shows one unpaid, one awaiting dispatch and one
        // awaiting receipt.
        me.shipped(103, 0);
        me.pay(me.order(105, 1, 0));
        me.order(101, 1, 0);

        MainActivity main = AppRunner.launch(MainActivity.class, new Intent());
        main.findViewById(R.id.meTabBtn).performClick();
        // The Me tab's content is built after the click, so the order entry is looked up only once
        // it exists.
        AppRunner.idleUntil(() -> main.findViewById(R.id.meOrderLayout) != null);
        main.findViewById(R.id.meOrderLayout).performClick();
        MyOrderActivity orders = AppRunner.start(MyOrderActivity.class);
        assertNotNull(orders);

        // The all tab must show every order, one of each state.
        assertEquals("[待付款, 待发货, 待收货]", states(list(orders, 0)).toString());
        for (View row : Shopper.rows(list(orders, 0))) {
            String state = ((TextView) row.findViewById(R.id.statusTxt)).getText().toString();
            // Each state has its own button set: unpaid offers pay and cancel, awaiting dispatch
            // only a refund, awaiting receipt the delivery view, receipt confirmation and refund.
            String expected = state.equals("待付款") ? "[支付, 取消]" : state.equals("待发货") ? "[退单]" : "[查看配送, 确认收货, 退单]";
            assertEquals(state, expected, actions(row).toString());
        }
        orders.findViewById(R.id.tab02Btn).performClick();
        // The second tab holds only the paid order that has not shipped.
        assertEquals("[待发货]", states(list(orders, 1)).toString());
        orders.findViewById(R.id.tab04Btn).performClick();
        // No order matches the fourth tab, so its list is empty and the empty message shows.
        assertEquals(0, list(orders, 3).getCount());
        assertTrue(AppRunner.text(page(orders, 3)).contains("您还没有相关订单"));
        View refunds = orders.findViewById(R.id.tab06Btn);
        // The refund tab must be laid out with a width before it is clicked.
        assertTrue("the 退款退货 tab shows", refunds.getWidth() > 0);
        refunds.performClick();
        AppRunner.assertChosenShows(refunds, orders.findViewById(R.id.tab01Btn));
        // Called only to wait until the refund page has loaded or shown its empty view.
        list(orders, 5);
        assertTrue(AppRunner.text(page(orders, 5)).contains("您还没有退款订单"));
    }

    @Test
    public void unpaidOrderIsCancelledFromTheList() {
        String paySn = me.order(101, 1, 0);
        MyOrderActivity orders = AppRunner.launch(MyOrderActivity.class, new Intent());
        // Cancel asks for confirmation, and the dialog is answered before the toast is read.
        Shopper.button(Shopper.rows(list(orders, 0)).get(0), "取消").performClick();
        Shopper.answer(orders, "是否取消该订单？", "确定");
        assertEquals("取消订单成功", Shopper.toast());
        AppRunner.idleUntil(() -> "[已取消]".equals(states(list(orders, 0)).toString()));
        // After cancelling, the server records state 0 for the order.
        assertEquals(0, me.find(paySn).getOrder_state());
    }

    @Test
    public void orderPaidMeanwhileIsNotCancelled() {
        String paySn = me.order(101, 1, 0);
        MyOrderActivity orders = AppRunner.launch(MyOrderActivity.class, new Intent());
        // The row is taken before paying, so it still offers cancel while the server already holds
        // the order as paid.
        View row = Shopper.rows(list(orders, 0)).get(0);
        me.pay(paySn);
        Shopper.button(row, "取消").performClick();
        Shopper.answer(orders, "是否取消该订单？", "确定");
        assertEquals("订单已支付，请申请退款", Shopper.toast());
        // The server refuses the cancel and the order keeps state 20.
        assertEquals(20, me.find(paySn).getOrder_state());
    }

    @Test
    public void deliveryIsConfirmedFromTheList() {
        String paySn = me.shipped(103, 0);
        MyOrderActivity orders = AppRunner.launch(MyOrderActivity.class, new Intent());
        orders.findViewById(R.id.tab03Btn).performClick();
        Shopper.button(Shopper.rows(list(orders, 2)).get(0), "确认收货").performClick();
        Shopper.answer(orders, orders.getString(R.string.order_operator_ensure_receive), "确定");
        assertEquals("收货成功", Shopper.toast());
        // Confirming receipt moves the order to state 40, and it then appears under the fifth tab.
        assertEquals(40, me.find(paySn).getOrder_state());
        orders.findViewById(R.id.tab05Btn).performClick();
        assertEquals("[待评价]", states(list(orders, 4)).toString());
    }

    @Test
    public void reorderPutsTheGoodsBackInTheCart() {
        // An order of three of item 103 is created, and it is cancelled after the home screen is
        // up, so its row offers reorder.
        MyOrderApi order = me.find(me.order(103, 3, 0));
        MainActivity home = AppRunner.launch(MainActivity.class, new Intent());
        me.cancel(order.getOrder_id());
        MyOrderActivity orders = AppRunner.launch(MyOrderActivity.class, new Intent());
        Shopper.button(Shopper.rows(list(orders, 0)).get(0), "再来一单").performClick();

        final Intent[] cart = new Intent[1];
        // Robolectric only records the started main-screen intent, so it is polled for and then
        // delivered to the running home activity as a new intent.
        AppRunner.idleUntil(() -> (cart[0] = Shopper.started(MainActivity.class)) != null);
        InstrumentationRegistry.getInstrumentation().callActivityOnNewIntent(home, cart[0]);
        // The intent must switch home to position 3, and the cart must now hold three of item 103.
        assertEquals(3, home.mCurrPos);
        assertTrue(me.cart().contains("103x3"));
        final View tab = home.getSupportFragmentManager().findFragmentByTag(MainActivity.TAGS[3]).getView();
        // The cart fragment's text must come to include the item name followed by a line break.
        AppRunner.idleUntil(() -> AppRunner.text(tab).contains("进口香蕉\n"));
    }

    /**
     * Asks the pager's adapter for the fragment at that position, which returns the existing page
     * or creates it, and returns its view.
     */
    private static View page(Activity orders, int tab) {
        ViewPager pager = orders.findViewById(R.id.viewPager);
        return ((MyOrderListFragment) pager.getAdapter().instantiateItem(pager, tab)).getView();
    }

    /** The list of the tab (of my orders or the group-buy orders), once its answer has come in. */
    static ListView list(Activity orders, int tab) {
        final View page = page(orders, tab);
        final ListView list = page.findViewById(R.id.listView);
        // A tab counts as loaded when it has real rows beyond its header and footer counts, or
        // when its no-data view shows for an empty answer; e.g. a list with one header and one
        // footer needs a count of three.
        AppRunner.idleUntil(() -> list.getCount() > list.getHeaderViewsCount() + list.getFooterViewsCount()
                || page.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE);
        return list;
    }

    /** The buttons a row of the order or refund list shows. */
    static List<String> actions(View row) {
        List<String> out = new ArrayList<>();
        // Ids are checked in this fixed order, so visible buttons are listed in it; every id must
        // exist in the row's layout, or findViewById returns null and the visibility check throws.
        for (int id : new int[]{R.id.cancelRejectTxt, R.id.payTxt, R.id.showSendTxt, R.id.receiveTxt, R.id.selfTxt,
                R.id.commentTxt, R.id.addOrderTxt, R.id.cancelTxt, R.id.rejectTxt, R.id.shareTxt}) {
            TextView button = row.findViewById(id);
            if (button.getVisibility() == View.VISIBLE) out.add(button.getText().toString());
        }
        return out;
    }

    /** The state each row shows. */
    private static List<String> states(ListView list) {
        List<String> out = new ArrayList<>();
        for (View row : Shopper.rows(list)) out.add(((TextView) row.findViewById(R.id.statusTxt)).getText().toString());
        // Sorting makes the result independent of the server's row order, so callers compare
        // against a sorted list such as [待付款, 待发货, 待收货].
        Collections.sort(out);
        return out;
    }
}
