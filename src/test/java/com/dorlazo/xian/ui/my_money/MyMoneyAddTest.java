/*
 * Drives a balance top-up from the Me tab through the balance history to the top-up screen. It
 * checks amount validation: zero and an amount beyond int range are refused with toasts, and typed
 * keys keep only whole yuan. A valid amount reveals the payment panel with the amount to two
 * decimals. Both payment choices then fail, so the screen stays open and no success screen is
 * started.
 */
package com.dorlazo.xian.ui.my_money;

import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.me.MeFragment;
import com.dorlazo.xian.ui.me.MeRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.MockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** A top-up goes from the balance screen to the payment apps, which are not on this device: it stays unpaid. */
@RunWith(RobolectricTestRunner.class)
public class MyMoneyAddTest {

    @Test
    public void topUpEndsUnpaidAtThePaymentApp() {
        MockServer server = AppRunner.server();
        AppRunner.login(server, "13900001103");
        MeFragment me = MeRunner.openMe();
        me.getView().findViewById(R.id.myMoneyLayout).performClick();
        MyMoneyLogActivity log = AppRunner.start(MyMoneyLogActivity.class);
        MeRunner.tap(log.findViewById(R.id.addIv));
        MyMoneyAddActivity add = AppRunner.start(MyMoneyAddActivity.class);
        View payView = add.findViewById(R.id.payView);
        RecyclerView amounts = add.findViewById(R.id.moneyRv);
        // The first preset amount is checked to look chosen against the second, which is not.
        AppRunner.assertChosenShows(amounts.getChildAt(0).findViewById(R.id.valTv), amounts.getChildAt(1).findViewById(R.id.valTv));

        ((EditText) add.findViewById(R.id.moneyEt)).setText("0");
        MeRunner.tap(add.findViewById(R.id.submitTv));
        // The toast is read only after submit is enabled again, and the payment panel must stay
        // hidden for an amount of zero.
        AppRunner.idleUntil(() -> add.findViewById(R.id.submitTv).isEnabled());
        assertEquals("请输入正确的充值金额", AppRunner.toast());
        assertEquals(View.GONE, payView.getVisibility());
        ((EditText) add.findViewById(R.id.moneyEt)).setText("99999999999");
        MeRunner.tap(add.findViewById(R.id.submitTv));
        // Eleven nines are past the int maximum of 2147483647, and the screen must answer with a
        // toast rather than throw while parsing.
        assertEquals("an amount past int range is refused, not a crash", "请输入正确的金额", AppRunner.toast());

        EditText money = add.findViewById(R.id.moneyEt);
        money.setText("");
        // Keys go through the field's key listener, which setText skips; typing 1, 2, period, 5
        // must leave 125 because the period is refused.
        for (int key : new int[]{KeyEvent.KEYCODE_1, KeyEvent.KEYCODE_2, KeyEvent.KEYCODE_PERIOD, KeyEvent.KEYCODE_5}) {
            money.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
            money.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, key));
        }
        assertEquals("the field takes whole yuan", "125", money.getText().toString());
        MeRunner.tap(add.findViewById(R.id.submitTv));
        AppRunner.idleUntil(() -> payView.getVisibility() == View.VISIBLE);
        // The 125 entered is shown on the payment panel as 125.00.
        assertTrue(AppRunner.text(add.findViewById(R.id.payMoneyTv)).contains("125.00"));

        MeRunner.tap(add.findViewById(R.id.payTv));
        AppRunner.idleUntil(() -> add.findViewById(R.id.payTv).isEnabled());
        // The default payment choice is tried first and fails; the second option is then selected
        // and must fail as well.
        assertEquals("微信支付失败", AppRunner.toast());

        MeRunner.tap(add.findViewById(R.id.aipay_rl));
        MeRunner.tap(add.findViewById(R.id.payTv));
        AppRunner.idleUntil(() -> add.findViewById(R.id.payTv).isEnabled());
        assertEquals("支付宝支付失败", AppRunner.toast());
        // After both failures the top-up screen stays open and no success screen has been started.
        assertFalse(add.isFinishing());
        assertNull(AppRunner.start(MyMoneySuccessActivity.class));
    }
}
