/*
 * Drives the app's refund screens under Robolectric against the mock server. Before each test, a
 * newly signed-in member with a topped-up balance and a saved address orders two of goods 106 and
 * pays from the balance, and `order` keeps that paid order for the tests. Two tests fill in the
 * refund form through its goods list, its reason overlay and the photo picker, then check what
 * happens on submit. Two others file a refund through the presenter and withdraw it, once from its
 * detail screen and once from the order list. The helpers wait through AppRunner.idleUntil because
 * views, fragments and replies all arrive asynchronously.
 */
package com.dorlazo.xian.ui.order;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.dorlazo.module.api.model.order.MyOrderApi;
import com.dorlazo.module.api.model.order.MyOrderRejectApi;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.MockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Applying for a refund of a paid order (with photos), and following or withdrawing it. */
@RunWith(RobolectricTestRunner.class)
public class OrderRefundTest {

    private MockServer server;
    private Shopper me;
    private MyOrderApi order;

    @Before
    public void paidOrder() {
        server = AppRunner.server();
        // The balance from topUp is what pay draws on, and checkout reads the saved address, so
        // both must come before ordering.
        me = Shopper.signIn(server).topUp(200).address();
        // Orders two units of goods 106 for delivery, since pickup point 0 means delivery, and
        // gets back the pay_sn used to look the order up.
        String paySn = me.order(106, 2, 0);
        me.pay(paySn);
        // find gives null when no order carries this pay_sn, and the tests then call getOrder_id
        // on it.
        order = me.find(paySn);
    }

    @Test
    public void refundIsAppliedForWithAPhoto() {
        // The gallery picture has to exist before the form opens, because pickPhoto takes the
        // first cell of the photo grid.
        Shopper.galleryPhoto();
        OrderRejectAddActivity form = openForm();
        assertTrue(AppRunner.text(form.findViewById(R.id.contentSv)).contains("鲜生活仓山店"));
        // Submit stays disabled until a goods row is chosen.
        assertFalse(form.findViewById(R.id.submitTv).isEnabled());

        good(form, 0).performClick();
        assertTrue(form.findViewById(R.id.submitTv).isEnabled());
        // Choosing the first row fills in the amount for both units: 2 × 29.90 = 59.80, the same
        // amount later stored as 59.8.
        assertEquals("¥59.80", ((android.widget.TextView) form.findViewById(R.id.moneyTxt)).getText().toString());
        form.findViewById(R.id.submitTv).performClick();
        // With goods chosen but no reason, submit is still enabled; it is refused with a toast
        // instead.
        assertEquals("请选择退款原因", Shopper.toast());

        reason(form, "商品质量问题");
        ((EditText) form.findViewById(R.id.explainEt)).setText("有一块不新鲜");
        ViewGroup images = form.findViewById(R.id.imgFl);
        // The last child of imgFl is the add tile, and tapping it opens the photo screen.
        images.getChildAt(images.getChildCount() - 1).performClick();
        Shopper.pickPhoto(form);
        assertEquals("the photo, its gap and the add tile", 3, images.getChildCount());

        // The photo is uploaded first, then the refund is filed; on success the form closes.
        form.findViewById(R.id.submitTv).performClick();
        assertEquals("提交成功，您的申请我们会尽快处理！", Shopper.toast());
        assertTrue(form.isFinishing());
        List<MyOrderRejectApi> refunds = me.refunds();
        assertEquals(1, refunds.size());
        assertEquals(59.8f, refunds.get(0).getRefund_amount(), 0.001f);
        assertEquals(order.getOrder_id(), refunds.get(0).getOrder_id());
    }

    @Test
    public void failedPhotoUploadKeepsTheForm() {
        Shopper.galleryPhoto();
        OrderRejectAddActivity form = openForm();
        assertTrue(AppRunner.text(form.findViewById(R.id.selAllLl)).contains("全选"));
        form.findViewById(R.id.selAllLl).performClick();
        assertEquals("select-all sets the amount", "¥59.80", ((android.widget.TextView) form.findViewById(R.id.moneyTxt)).getText().toString());
        reason(form, "不想要了");
        ViewGroup images = form.findViewById(R.id.imgFl);
        images.getChildAt(images.getChildCount() - 1).performClick();
        Shopper.pickPhoto(form);

        // Expiring the sessions makes the photo upload fail, so the form must stay open with
        // submit enabled for another try.
        server.expireSessions();
        form.findViewById(R.id.submitTv).performClick();
        assertEquals("上传图片失败", Shopper.toast());
        assertFalse(form.isFinishing());
        assertTrue(form.findViewById(R.id.submitTv).isEnabled());
    }

    @Test
    public void refundIsFollowedAndWithdrawnInItsDetail() {
        // Refunds one unit at 29.90 with reason id 4, which the detail screen shows as 不想要了.
        me.refund(order.getOrder_id(), "106", 29.9f, 1, 4);
        MyOrderActivity orders = AppRunner.launch(MyOrderActivity.class, new Intent());
        orders.findViewById(R.id.tab06Btn).performClick();
        ListView list = MyOrderListTest.list(orders, 5);
        // ListView positions count header views, so getHeaderViewsCount() is the position of the
        // first data row.
        list.performItemClick(Shopper.rows(list).get(0), list.getHeaderViewsCount(), 0);
        RejectDetailActivity detail = AppRunner.start(RejectDetailActivity.class);
        final ListView shown = detail.findViewById(R.id.listView);
        AppRunner.idleUntil(() -> shown.getVisibility() == View.VISIBLE);
        String text = Shopper.all(shown);
        for (String part : new String[]{"土猪五花肉", "不想要了", "29.90"}) assertTrue(part + " in\n" + text, text.contains(part));
        // The three progress steps appear in order, each followed by a newline.
        assertEquals("申请退款\n商家处理\n已完成\n", AppRunner.text(detail.findViewById(R.id.flowLayout)));
        AppRunner.assertChosenShows(detail.findViewById(R.id.applyImg), detail.findViewById(R.id.completeImg));

        detail.findViewById(R.id.cancelTxt).performClick();
        Shopper.answer(detail, "确定要取消退款？", "确定");
        assertEquals("取消退款成功", Shopper.toast());
        assertTrue(detail.isFinishing());
        assertTrue(me.refunds().isEmpty());
    }

    @Test
    public void refundIsWithdrawnFromTheList() {
        me.refund(order.getOrder_id(), "106", 29.9f, 1, 4);
        MyOrderActivity orders = AppRunner.launch(MyOrderActivity.class, new Intent());
        orders.findViewById(R.id.tab06Btn).performClick();
        View row = Shopper.rows(MyOrderListTest.list(orders, 5)).get(0);
        // A pending refund row offers exactly one action.
        assertEquals("[取消退单]", MyOrderListTest.actions(row).toString());
        Shopper.button(row, "取消退单").performClick();
        Shopper.answer(orders, "您确定要取消退款吗？", "确定");
        assertEquals("取消退款成功", Shopper.toast());
        final ListView list = MyOrderListTest.list(orders, 5);
        // The list reloads asynchronously after the withdrawal, so the test waits for it to empty.
        AppRunner.idleUntil(() -> list.getCount() == 0);
        assertTrue(me.refunds().isEmpty());
    }

    /** My orders → the order's 退单 button. */
    private OrderRejectAddActivity openForm() {
        MyOrderActivity orders = AppRunner.launch(MyOrderActivity.class, new Intent());
        // The member has only the paid order, so it is the first row of list 0.
        Shopper.button(Shopper.rows(MyOrderListTest.list(orders, 0)).get(0), "退单").performClick();
        OrderRejectAddActivity form = AppRunner.start(OrderRejectAddActivity.class);
        // contentSv becomes visible only once the order's data has loaded.
        AppRunner.idleUntil(() -> form.findViewById(R.id.contentSv).getVisibility() == View.VISIBLE);
        return form;
    }

    /** The row of the nth goods of the refund form. */
    private static View good(OrderRejectAddActivity form, int n) {
        RecyclerView goods = form.findViewById(R.id.goodRv);
        // RecyclerView creates its view holders only after layout, so the test waits before
        // reading one.
        AppRunner.idleUntil(() -> goods.findViewHolderForAdapterPosition(n) != null);
        return goods.findViewHolderForAdapterPosition(n).itemView;
    }

    /** Picks the refund reason in the reason overlay. */
    private static void reason(OrderRejectAddActivity form, String reason) {
        Shopper.tap(form.findViewById(R.id.reasonLayout));
        final android.support.v4.app.FragmentManager fm = form.getSupportFragmentManager();
        // The overlay fragment is added asynchronously, and its view appears later still, so both
        // have to be there.
        AppRunner.idleUntil(() -> fm.findFragmentByTag("ReasonsSelectFragment") != null
                && fm.findFragmentByTag("ReasonsSelectFragment").getView() != null);
        ListView reasons = fm.findFragmentByTag("ReasonsSelectFragment").getView().findViewById(R.id.listView);
        List<View> rows = Shopper.rows(reasons);
        for (int i = 0; i < rows.size(); i++) {
            // A row matches when its text contains the reason, not only when it equals it.
            if (AppRunner.text(rows.get(i)).contains(reason)) reasons.performItemClick(rows.get(i), i, 0);
        }
        // The chosen reason must then show on the form's reason field.
        assertTrue(AppRunner.text(form.findViewById(R.id.reasonLayout)).contains(reason));
    }
}
