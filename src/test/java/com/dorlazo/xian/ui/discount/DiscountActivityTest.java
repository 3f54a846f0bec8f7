/*
 * Walks the flash-sale screen of the two-hour store saved in setUp over today's running slot,
 * tomorrow's sales that have not begun and yesterday's sales that are over. Day changes go through
 * the date dialog's three number wheels, and each change waits until the list holds a different
 * first item, so later reads see the new day. The reminder dialog is driven through remind, whose
 * returned toast shows which check stopped or accepted it: empty phone, bad format, no network or
 * the server's answer.
 */
package com.dorlazo.xian.ui.discount;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.dorlazo.module.api.model.discount.DiscountGoodApi;
import com.dorlazo.module.utils.DataCacheUtils;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.good_detail.GoodDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.LocalTime;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two-hour store's flash sales by time slot and day, buying now or a reminder before the start. */
@RunWith(RobolectricTestRunner.class)
public class DiscountActivityTest {

    @Before
    public void setUp() {
        AppRunner.server();
        // The sales screen is opened with an empty intent, so this saved store must be in place
        // before open.
        DataCacheUtils.saveStoreByTwo(3, "鲜生活两小时达");   // as the main screen saves the store found near the user
    }

    private static DiscountActivity open() {
        DiscountActivity activity = AppRunner.launch(DiscountActivity.class, new Intent());
        // Returns only once the first good has loaded.
        AppRunner.idleUntil(() -> first(activity) != null);
        return activity;
    }

    /** The list's first good, or null while there is none. */
    private static DiscountGoodApi first(DiscountActivity activity) {
        ListView list = activity.mListView;
        // Goods start after the headers: with 3 items and 2 headers, row 2 is the first good, and
        // with 2 items there is none, so the result is null.
        int row = list.getHeaderViewsCount();
        return list.getAdapter().getCount() > row ? (DiscountGoodApi) list.getAdapter().getItem(row) : null;
    }

    /** The operation button of the list's first good. */
    private static TextView button(DiscountActivity activity) {
        ListView list = activity.mListView;
        int row = list.getHeaderViewsCount();
        // A new row is bound on each call (null convertView), so the button reflects the current
        // state of the first good.
        return list.getAdapter().getView(row, null, list).findViewById(R.id.operTv);
    }

    /** Picks the day in the date dialog under the date line and confirms it. */
    private static void pickDay(DiscountActivity activity, LocalDate day) {
        DiscountGoodApi before = first(activity);
        // Opens the date dialog and walks its whole view tree, since the wheels and the confirm
        // text are found by type and text, not by id.
        activity.headerView.findViewById(R.id.dateRl).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        List<View> views = new ArrayList<>();
        collect(dialog.getWindow().getDecorView(), views);
        List<NumberPicker> wheels = new ArrayList<>();
        for (View v : views) if (v instanceof NumberPicker) wheels.add((NumberPicker) v);
        // The wheels are taken in tree order as year, month and day.
        wheels.get(0).setValue(day.getYear());
        wheels.get(1).setValue(day.getMonthValue());
        wheels.get(2).setValue(day.getDayOfMonth());
        // Every view whose text is exactly 确定 is clicked.
        for (View v : views) if (v instanceof TextView && "确定".contentEquals(((TextView) v).getText())) v.performClick();
        // Waits for a first item that differs by reference, not by id, so a reload that lists the
        // same goods still counts as the new day's list.
        AppRunner.idleUntil(() -> first(activity) != null && first(activity) != before);
    }

    /**
     * Adds the view itself and then its children depth first, so the list comes out in pre-order.
     */
    private static void collect(View view, List<View> out) {
        out.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /** Types the phone into the reminder dialog and confirms; gives the latest toast. */
    private static String remind(Dialog dialog, String phone) {
        ((EditText) dialog.findViewById(R.id.phoneEt)).setText(phone);
        // The latest toast is returned so callers can assert why the dialog refused or accepted
        // the phone.
        dialog.findViewById(R.id.ensureTv).performClick();
        return AppRunner.toast();
    }

    @Test
    public void runningSaleBuysNowAndALaterOneTakesAReminder() {
        DiscountActivity activity = open();
        // Today's running-slot check is skipped from 23:58 on; the tomorrow part runs either way.
        if (LocalTime.now().isBefore(LocalTime.of(23, 58))) {
            // today's running slot: "马上抢" opens the good
            TextView buy = button(activity);
            assertEquals("马上抢", buy.getText().toString());
            assertTrue(AppRunner.text(activity.headerView).contains("抢购中"));
            buy.performClick();
            Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
            // The id of the good actually listed, so the check does not depend on which good
            // today's slot holds.
            long shown = first(activity).getGoods_id();
            assertEquals(shown, detail.getLongExtra(GoodDetailActivity.EXTRAS_GOOD_ID, 0));
        }

        // tomorrow's sales have not begun: "提醒我" takes a phone for a reminder
        pickDay(activity, LocalDate.now().plusDays(1));
        // The date line must show the yyyy-MM-dd form that LocalDate.toString gives.
        assertEquals(LocalDate.now().plusDays(1).toString(), ((TextView) activity.headerView.findViewById(R.id.dateTv)).getText().toString());
        assertTrue(AppRunner.text(activity.headerView).contains("即将开始"));
        TextView later = button(activity);
        assertEquals("提醒我", later.getText().toString());
        later.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // A valid phone is accepted: the success toast appears and the dialog closes.
        remind(dialog, "13900002501");
        AppRunner.awaitToast("提交成功");
        assertFalse(dialog.isShowing());

        // the server holds it: the same phone is refused a second time
        later.performClick();
        // A new dialog with the same phone; this refusal comes from the server's record.
        remind(ShadowDialog.getLatestDialog(), "13900002501");
        AppRunner.awaitToast("您已设置过提醒");
    }

    @Test
    public void reminderPhoneIsCheckedAndEndedSalesAreClosed() {
        DiscountActivity activity = open();
        pickDay(activity, LocalDate.now().plusDays(1));
        button(activity).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The checks run in order on the same dialog: an empty phone first, then the format (7
        // digits fails), then the network.
        assertEquals("请输入手机号", remind(dialog, ""));
        assertEquals("请输入正确格式手机号", remind(dialog, "1390000"));
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The live network info is kept so it can be put back after the offline check.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        // With no active network the submit fails at once and the dialog stays open.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("网络连接失败", remind(dialog, "13900002502"));
        assertTrue("the dialog stays for a correction", dialog.isShowing());
        // Put back before the next pickDay, which needs the list to reload.
        shadowOf(cm).setActiveNetworkInfo(online);

        // yesterday's sales are over: the button says so and takes no tap
        pickDay(activity, LocalDate.now().minusDays(1));
        // For past sales the header and the button both show the ended state, and the button is
        // disabled.
        assertTrue(AppRunner.text(activity.headerView).contains("已结束"));
        TextView ended = button(activity);
        assertEquals("已结束", ended.getText().toString());
        assertFalse(ended.isEnabled());
    }
}
