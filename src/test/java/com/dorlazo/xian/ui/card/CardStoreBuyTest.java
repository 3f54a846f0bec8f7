/*
 * Drives one purchase from start to finish under Robolectric. It logs a member in on the test
 * server and records the meal-card count and the balance on the me tab. It then opens the
 * promotion tile on the two-hour tab, picks a card on the list's type-1 page and pays on its
 * detail screen. A first submit with the balance unticked must fail on the app-payment route, and
 * a second submit with it ticked must close the detail screen. Back on the me tab, the count must
 * have grown by one and the balance must have dropped by the card's 199.
 */
package com.dorlazo.xian.ui.card;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.dorlazo.module.global.GlobalServerUrl;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.browser.BrowserWebActivity;
import com.dorlazo.xian.ui.main.MainActivity;
import com.dorlazo.xian.ui.me.MeRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;

import stubs.server.MockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A package card bought from the two-hour store's promotion tile, with the balance (the payment apps stay unpaid). */
@RunWith(RobolectricTestRunner.class)
public class CardStoreBuyTest {

    @Test
    public void buyPackageCardWithBalance() {
        MockServer server = AppRunner.server();
        AppRunner.login(server, "13900001100");   // a member with 1000 yuan of balance
        MainActivity main = MeRunner.openMain();
        main.findViewById(R.id.meTabBtn).performClick();
        // The me tab builds its views asynchronously, so the text view is looked up only once it
        // exists and read only once it has text; parseInt on an empty string would throw.
        AppRunner.idleUntil(() -> main.findViewById(R.id.myMealTxt) != null);
        TextView meals = main.findViewById(R.id.myMealTxt);
        AppRunner.idleUntil(() -> meals.getText().length() > 0);
        // The count before buying; the final wait compares the shown count with before + 1.
        int before = Integer.parseInt(meals.getText().toString());
        // Keeps the digits only: a label of "¥1000.00" gives "1000.00", which is reused for the
        // balance line on the pay panel and for the final arithmetic.
        String balance = AppRunner.text(main.findViewById(R.id.myMoneyView)).replace("¥", "").trim();

        main.findViewById(R.id.twoTabBtn).performClick();
        // Waits until the tile exists and also carries a tag, so the tap lands on a filled tile.
        AppRunner.idleUntil(() -> main.findViewById(R.id.promotion05Ll) != null && main.findViewById(R.id.promotion05Ll).getTag() != null);
        View tile = main.findViewById(R.id.promotion05Ll);
        assertTrue(tile.isShown());
        MeRunner.tap(tile);
        // The list screen the tile opened; its right-hand title text must open the in-app browser
        // with the dinner-card URL somewhere in the extras.
        CardDinnerListActivity list = AppRunner.start(CardDinnerListActivity.class);
        MeRunner.tap(list.findViewById(R.id.right_txt));
        Intent help = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BrowserWebActivity.class.getName(), help.getComponent().getClassName());
        assertTrue(help.getExtras().toString(), help.getExtras().toString().contains(GlobalServerUrl.SERVER_URL_DINNER_CARD));

        // page(list, 1) picks the fragment whose type argument is 1; its rows come from the
        // server, so the card's row is waited for before the click.
        CardDinnerListFragment month = (CardDinnerListFragment) page(list, 1);
        AppRunner.idleUntil(() -> MeRunner.row(month.mListView, "鲜奶月卡") != null);
        MeRunner.clickRow(month.mListView, "鲜奶月卡");
        CardStoreDetailActivity detail = AppRunner.start(CardStoreDetailActivity.class);
        View buy = detail.findViewById(R.id.payTxt);
        AppRunner.idleUntil(buy::isShown);
        String card = AppRunner.text(detail.findViewById(android.R.id.content));
        assertTrue(card, card.contains("鲜奶月卡") && card.contains("199") && card.contains("鲜牛奶"));
        // LocalDate.toString gives yyyy-MM-dd, so for a today of D the date line must read D至D+30
        // in that form.
        assertEquals("valid for the card's 30 days", LocalDate.now() + "至" + LocalDate.now().plusDays(30),
                AppRunner.text(detail.findViewById(R.id.dateTv)).trim());

        buy.performClick();
        // Buy opens the pay panel; the wait covers both its inflation and its showing.
        AppRunner.idleUntil(() -> detail.findViewById(R.id.submitPayTv) != null && detail.findViewById(R.id.submitPayTv).isShown());
        View submit = detail.findViewById(R.id.submitPayTv);
        assertEquals("可用余额" + balance, AppRunner.text(detail.findViewById(R.id.balance_tv)).trim());
        // The balance row starts selected, and one tap unticks it, so the first submit goes
        // through the app-payment route, which stays unpaid here and ends in the failure toast;
        // submit turning enabled again marks that attempt as done.
        MeRunner.tap(detail.findViewById(R.id.balance_ll));
        assertFalse(detail.findViewById(R.id.balance_iv).isSelected());
        MeRunner.tap(submit);
        AppRunner.idleUntil(submit::isEnabled);
        assertEquals("微信支付失败", AppRunner.toast());

        // The second tap ticks the balance again; paying from it succeeds and the detail screen
        // finishes itself.
        MeRunner.tap(detail.findViewById(R.id.balance_ll));
        MeRunner.tap(submit);
        AppRunner.idleUntil(detail::isFinishing);
        assertEquals("购买套餐卡成功，可到个人中心【套餐卡】查看", AppRunner.toast());

        // Closing the list brings the main screen back, where the me tab must show the new
        // numbers.
        list.finish();
        main.findViewById(R.id.meTabBtn).performClick();
        AppRunner.idleUntil(() -> Integer.parseInt(meals.getText().toString()) == before + 1);
        // %.2f of the float difference: a balance of 1000.00 must show 801.00 after the 199 card.
        assertEquals(String.format("%.2f", Float.parseFloat(balance) - 199),
                AppRunner.text(main.findViewById(R.id.myMoneyView)).replace("¥", "").trim());
    }

    static Fragment page(CardDinnerListActivity list, int type) {
        for (Fragment f : list.getSupportFragmentManager().getFragments()) {
            if (f instanceof CardDinnerListFragment && f.getArguments().getInt(CardDinnerListFragment.EXTRAS_TYPE) == type) return f;
        }
        throw new AssertionError("no page " + type);
    }
}
