/*
 * Opens an order's detail screen either from a My Orders row or directly by order id. Each test
 * checks the screen's text, progress marks and action buttons against what the server then holds.
 * Every test starts from a member signed in with a topped-up balance and an address, and the
 * orders come from Shopper. loaded gathers the screen's full text once its list shows, and other
 * order tests reuse it.
 */
package com.dorlazo.xian.ui.order;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorlazo.module.api.model.order.MyOrderApi;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.good_detail.GoodDetailActivity;
import com.dorlazo.xian.ui.main.MainActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.MockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** An order's detail screen: what it shows and its cancel, confirm and reorder buttons. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {

    private MockServer server;
    private Shopper me;

    @Before
    public void signIn() {
        server = AppRunner.server();
        me = Shopper.signIn(server).topUp(200).address();
    }

    @After
    public void storeShipsAtItsPace() {
        // Sets the dispatch delay to 120 after each test.
        server.setDispatchDelay(120);
    }

    @Test
    public void orderRowOpensItsDetail() {
        // Two bananas: 2 × 6.90 makes the ¥13.80 goods line, and with ¥5.00 freight the order
        // totals 18.80, all of which the detail must show.
        String paySn = me.order(103, 2, 0);
        me.pay(paySn);
        MyOrderActivity orders = AppRunner.launch(MyOrderActivity.class, new Intent());
        ListView list = MyOrderListTest.list(orders, 0);
        // Item positions count the list's header views, so the first order row sits at
        // getHeaderViewsCount().
        list.performItemClick(Shopper.rows(list).get(0), list.getHeaderViewsCount(), 0);
        OrderDetailActivity detail = AppRunner.start(OrderDetailActivity.class);
        assertNotNull(detail);

        String shown = loaded(detail);
        for (String part : new String[]{"已付款", "王小二", "进口香蕉", "¥13.80", "¥5.00", "18.80", "配送上门", "余额支付",
                String.valueOf(me.find(paySn).getOrder_id())}) {
            assertTrue(part + " in\n" + shown, shown.contains(part));
        }
        // The progress bar lists four steps; for a paid order the pay step is marked chosen while
        // the shipment step is not.
        assertEquals("已付款\n已发货\n配送\n已完成\n", AppRunner.text(detail.findViewById(R.id.flowLayout)));
        AppRunner.assertChosenShows(detail.findViewById(R.id.flowPayImg), detail.findViewById(R.id.shipmentImg));
        AppRunner.assertChosenShows(detail.findViewById(R.id.payLineLeftView), detail.findViewById(R.id.payLineRightView));
        ListView goods = detail.findViewById(R.id.listView);
        // A null view is enough for the click; the goods row opens the goods screen for product
        // 103.
        goods.performItemClick(null, goods.getHeaderViewsCount(), 0);
        Intent good = Shopper.started(GoodDetailActivity.class);
        assertEquals(103, good.getLongExtra(GoodDetailActivity.EXTRAS_GOOD_ID, 0));
    }

    @Test
    public void unpaidOrderIsCancelledInTheDetailAndReordered() {
        MyOrderApi order = me.find(me.order(105, 2, 0));
        OrderDetailActivity detail = open(order.getOrder_id());
        assertTrue(loaded(detail).contains("待付款"));

        Shopper.button(detail.findViewById(R.id.cancelLl), "取消").performClick();
        // Reading the question from the string resource keeps it in step with the dialog the app
        // shows.
        Shopper.answer(detail, detail.getString(R.string.order_operator_ensure_cancel), "确定");
        assertEquals("订单已取消", Shopper.toast());
        // After the cancel the screen reloads and shows the reorder button, so the wait ends when
        // that button appears.
        AppRunner.idleUntil(() -> detail.findViewById(R.id.addOrderTxt).getVisibility() == View.VISIBLE);
        assertTrue(loaded(detail).contains("已取消"));

        detail.findViewById(R.id.addOrderTxt).performClick();
        final Intent[] cart = new Intent[1];
        // The main screen is started only after the reorder request, so its intent is polled for
        // until it appears.
        AppRunner.idleUntil(() -> (cart[0] = Shopper.started(MainActivity.class)) != null);
        // The main screen is asked for tab 3, and the cart holds the cancelled order's two of
        // goods 105.
        assertEquals(3, cart[0].getIntExtra(MainActivity.EXTRAS_TAG_CURRENT, 0));
        assertTrue(me.cart().contains("105x2"));
    }

    @Test
    public void pickupIsConfirmedInTheDetail() {
        // With 1 as its second argument, shipped gives an order that the detail shows as
        // self-pickup at a point.
        String paySn = me.shipped(101, 1);
        MyOrderApi order = me.find(paySn);
        OrderDetailActivity detail = open(order.getOrder_id());
        String shown = loaded(detail);
        assertTrue(shown, shown.contains("预约自提") && shown.contains("城门镇驿站"));

        // Confirming pickup asks first; once that is answered, the server moves the order to state
        // 40 and the detail swaps the confirm button for the review button.
        detail.findViewById(R.id.ensureTxt).performClick();
        Shopper.answer(detail, detail.getString(R.string.order_operator_ensure_oneself), "确定");
        assertEquals("收货成功", Shopper.toast());
        AppRunner.idleUntil(() -> detail.findViewById(R.id.commentTxt).getVisibility() == View.VISIBLE);
        assertEquals(40, me.find(paySn).getOrder_state());
        assertEquals(View.GONE, detail.findViewById(R.id.ensureTxt).getVisibility());
    }

    @Test
    public void someoneElsesOrderIsNotShown() {
        MyOrderApi mine = me.find(me.order(105, 1, 0));
        // Signing in again switches to a new member, who must not see the first member's order.
        Shopper.signIn(server);
        OrderDetailActivity detail = open(mine.getOrder_id());
        AppRunner.idleUntil(() -> AppRunner.text(detail.findViewById(R.id.noDataView)).contains("获取订单信息失败"));
        // Only the error message shows; the list stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.listView).getVisibility());
    }

    /**
     * Launches the detail directly with the order id extra, bypassing the order list.
     */
    private static OrderDetailActivity open(long orderId) {
        Intent intent = new Intent();
        intent.putExtra(OrderDetailActivity.EXTRAS_ORDER_ID, orderId);
        return AppRunner.launch(OrderDetailActivity.class, intent);
    }

    /** All the detail shows once loaded: its header, goods and footer rows (scrolled off ones too) and bottom bar. */
    static String loaded(OrderDetailActivity detail) {
        final ListView list = detail.findViewById(R.id.listView);
        // The list becomes visible once the order has loaded; the text returned is Shopper.all of
        // every list row plus all the text in the window that holds the bottom bar.
        AppRunner.idleUntil(() -> list.getVisibility() == View.VISIBLE);
        return Shopper.all(list) + AppRunner.text(detail.findViewById(R.id.cancelLl).getRootView());
    }
}
