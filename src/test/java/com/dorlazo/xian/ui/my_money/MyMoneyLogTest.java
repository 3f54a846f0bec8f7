/*
 * Opens the balance history from the Me tab for an account whose balance shows 300.00, and checks
 * its three list tabs: all entries, top-ups only and spending only. The tabs are fragments told
 * apart by an integer flag in their arguments. page polls the fragment manager until the fragment
 * with the wanted flag has a view showing entries, then returns that view's text.
 */
package com.dorlazo.xian.ui.my_money;

import android.support.v4.app.Fragment;
import android.view.View;

import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.me.MeFragment;
import com.dorlazo.xian.ui.me.MeRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.MockServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The balance history, from the Me tab, in its three tabs. */
@RunWith(RobolectricTestRunner.class)
public class MyMoneyLogTest {

    @Test
    public void balanceHistoryListsTopUpsAndSpendingByTab() {
        MockServer server = AppRunner.server();
        AppRunner.login(server, "13800000000");
        MeFragment me = MeRunner.openMe();
        // The Me tab must show the balance before the history is opened, and the same figure is
        // then expected at the top of the history.
        AppRunner.idleUntil(() -> AppRunner.text(me.getView()).contains("300.00"));
        me.getView().findViewById(R.id.myMoneyLayout).performClick();
        MyMoneyLogActivity log = AppRunner.start(MyMoneyLogActivity.class);
        assertTrue(AppRunner.text(log.findViewById(R.id.moneyPv)).contains("300.00"));

        String all = page(log, 0);
        // The all tab must hold the top-up of +500.00 and the order payment of -200.00; 500 in
        // less 200 spent gives the 300.00 shown.
        assertTrue(all, all.contains("充值（微信支付）") && all.contains("+500.00"));
        assertTrue(all, all.contains("订单支付 9000000000000001") && all.contains("-200.00"));

        log.findViewById(R.id.tab02Btn).performClick();
        AppRunner.assertChosenShows(log.findViewById(R.id.tab02Btn), log.findViewById(R.id.tab01Btn));
        String topUps = page(log, 1);
        assertTrue(topUps, topUps.contains("+500.00"));
        // Each filtered tab must also leave out the other kind of entry.
        assertFalse(topUps, topUps.contains("-200.00"));

        log.findViewById(R.id.tab03Btn).performClick();
        String spent = page(log, 2);
        assertTrue(spent, spent.contains("-200.00"));
        assertFalse(spent, spent.contains("+500.00"));
    }

    /** The text of the list page with the flag once its answer is in. */
    private static String page(MyMoneyLogActivity log, int flag) {
        // A one-element array lets the lambda record the view it finds.
        final View[] view = new View[1];
        AppRunner.idleUntil(() -> {
            for (Fragment f : log.getSupportFragmentManager().getFragments()) {
                // Every poll rescans the fragments, since the wanted one may not exist or have a
                // view yet; each fragment present must have arguments, or getInt throws.
                if (f.getArguments().getInt(MyMoneyLogListFragment.EXTRAS_FLAG) == flag && f.getView() != null) view[0] = f.getView();
            }
            // The character 月 in the page's text is taken as the sign that its entries have
            // rendered.
            return view[0] != null && AppRunner.text(view[0]).contains("月");
        });
        return AppRunner.text(view[0]);
    }
}
