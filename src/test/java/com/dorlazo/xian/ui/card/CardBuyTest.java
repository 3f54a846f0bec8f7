/*
 * A Robolectric test of the shopping-card flow, driven as the member would drive it: from Me to
 * the card list, then to the add screen, then back to the list. The add screen is checked step by
 * step: empty input, an unknown card, the masked phone once the code is sent, a missing code, a
 * wrong code and the code the mock server sent. The add screen's result is handed back to the list
 * by hand, and the list then shows the new card on its usable page. Using the card closes the list
 * and leaves the main screen on its column tab. `page` finds a list page by the flag in its
 * arguments.
 */
package com.dorlazo.xian.ui.card;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.main.MainActivity;
import com.dorlazo.xian.ui.me.MeFragment;
import com.dorlazo.xian.ui.me.MeRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.MockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My shopping cards; a card is bound with the SMS code sent to the card's phone. */
@RunWith(RobolectricTestRunner.class)
public class CardBuyTest {

    @Test
    public void bindCardWithSmsCodeThenUseIt() {
        MockServer server = AppRunner.server();
        AppRunner.login(server, "13900001106");
        MeFragment me = MeRunner.openMe();
        me.getView().findViewById(R.id.myCardLayout).performClick();
        // The Me row opens the card list, which starts on its first tab.
        CardBuyListActivity cards = AppRunner.start(CardBuyListActivity.class);
        AppRunner.assertChosenShows(cards.findViewById(R.id.tab01Btn), cards.findViewById(R.id.tab02Btn));
        CardBuyFragment usable = page(cards, 1);
        // The member has no card yet, so the usable page ends on its no-data view.
        AppRunner.idleUntil(() -> usable.mNoDataView.isShown());

        cards.findViewById(R.id.right_img_layout).performClick();
        CardBuyAddActivity add = AppRunner.start(CardBuyAddActivity.class);
        EditText cardno = add.findViewById(R.id.idEdit);
        View getCode = add.findViewById(R.id.getCodeTxt);
        getCode.performClick();
        // Checked right after the tap with no idling, so the empty card number is rejected before
        // any request is answered.
        assertEquals("请输入购物卡号", AppRunner.toast());
        cardno.setText("88009999");
        getCode.performClick();
        // An unknown card number is rejected by the server, so the toast needs an idle wait.
        AppRunner.idleUntil(() -> "卡号不存在".equals(AppRunner.toast()));

        cardno.setText("88000002");
        getCode.performClick();
        TextView phone = add.findViewById(R.id.phoneTv);
        AppRunner.idleUntil(() -> phone.getText().length() > 0);
        // The code goes to the card's own phone, shown masked, not to the logged-in member's
        // number.
        assertEquals("139****0002", phone.getText().toString());
        // Once a code has been sent, the get-code button is hidden.
        assertEquals(View.GONE, getCode.getVisibility());
        add.findViewById(R.id.submitTxt).performClick();
        assertEquals("请输入验证码", AppRunner.toast());
        ((EditText) add.findViewById(R.id.codeEdit)).setText("x");
        add.findViewById(R.id.submitTxt).performClick();
        AppRunner.idleUntil(() -> "验证码错误或已过期".equals(AppRunner.toast()));

        ((EditText) add.findViewById(R.id.codeEdit)).setText(server.lastSmsCode("13900000002"));
        add.findViewById(R.id.submitTxt).performClick();
        AppRunner.idleUntil(() -> add.findViewById(R.id.successLayout).isShown());
        assertTrue(AppRunner.text(add.findViewById(R.id.priceView)).contains("200.00"));
        add.findViewById(R.id.back_view).performClick();
        assertTrue(add.isFinishing());
        // The card list started the add screen for a result; passing that result back is what
        // makes the list load again.
        shadowOf(cards).receiveResult(shadowOf(cards).getNextStartedActivityForResult().intent,
                shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());

        // The bound card appears on the usable page with its balance, matching the 200.00 shown on
        // the success screen.
        AppRunner.idleUntil(() -> MeRunner.row(usable.mListView, "余额200.00元") != null);
        MeRunner.row(usable.mListView, "余额200.00元").findViewById(R.id.useTxt).performClick();
        assertTrue(cards.isFinishing());
        // Using a card finishes the list and hides Me on the main screen.
        AppRunner.idleUntil(() -> me.isHidden());
        Fragment column = me.getFragmentManager().findFragmentByTag(MainActivity.TAGS[1]);
        assertTrue("the main screen shows the column tab", column != null && !column.isHidden());
    }

    private static CardBuyFragment page(CardBuyListActivity cards, int flag) {
        // The pages are told apart by the flag passed in their arguments, not by their order in
        // the fragment manager.
        for (Fragment f : cards.getSupportFragmentManager().getFragments()) {
            if (f instanceof CardBuyFragment && f.getArguments().getInt(CardBuyFragment.EXTRAS_FLAG) == flag) return (CardBuyFragment) f;
        }
        // Fails the test with the missing flag named, instead of returning null.
        throw new AssertionError("no page " + flag);
    }
}
