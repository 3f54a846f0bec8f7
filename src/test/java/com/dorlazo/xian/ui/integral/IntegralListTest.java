/*
 * Logs in against the mock server, reads the points total on the Me tab, opens the points list
 * from there and checks that its header shows the same total. The test then reads the text of each
 * tab's fragment through page(), which scans the fragment manager for the fragment whose flag
 * argument matches and waits until it shows month headings. The third tab only answers with a
 * toast.
 */
package com.dorlazo.xian.ui.integral;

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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The points history, from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class IntegralListTest {

    @Test
    public void pointsHistoryListsEachGainByMonth() {
        MockServer server = AppRunner.server();
        AppRunner.login(server, "13800000000");
        MeFragment me = MeRunner.openMe();
        // The total loads asynchronously; the test idles until the text is non-empty before
        // trimming and keeping it.
        AppRunner.idleUntil(() -> AppRunner.text(me.getView().findViewById(R.id.myIntegralTxt)).length() > 0);
        String points = AppRunner.text(me.getView().findViewById(R.id.myIntegralTxt)).trim();
        me.getView().findViewById(R.id.myIntegralLayout).performClick();
        // AppRunner.start returns the activity that the click on the points layout started.
        IntegralListActivity list = AppRunner.start(IntegralListActivity.class);
        assertEquals(points, AppRunner.text(list.findViewById(R.id.integralTxt)).trim());

        String all = page(list, 0);
        // The whole page text is the failure message, so a mismatch shows what was rendered.
        assertTrue(all, all.contains("订单完成 9000000000000001\n") && all.contains("+100"));
        assertTrue(all, all.contains("评价商品\n") && all.contains("+20"));
        list.findViewById(R.id.tab02Btn).performClick();
        AppRunner.assertChosenShows(list.findViewById(R.id.tab02Btn), list.findViewById(R.id.tab01Btn));
        // Flag 1 is the page behind the second tab.
        assertTrue(page(list, 1).contains("+100"));

        list.findViewById(R.id.tab03Btn).performClick();
        assertEquals(list.getString(R.string.common_function_createing), AppRunner.toast());
    }

    /**
     * Polls every fragment for one whose EXTRAS_FLAG argument equals flag and which has a view.
     * The page counts as loaded once its text contains the month character. The one-slot array
     * lets the lambda hand the view out; each fragment must carry arguments for getInt to be
     * called on them.
     */
    private static String page(IntegralListActivity list, int flag) {
        final View[] view = new View[1];
        AppRunner.idleUntil(() -> {
            for (Fragment f : list.getSupportFragmentManager().getFragments()) {
                if (f.getArguments().getInt(IntegralListFragment.EXTRAS_FLAG) == flag && f.getView() != null) view[0] = f.getView();
            }
            return view[0] != null && AppRunner.text(view[0]).contains("月");
        });
        return AppRunner.text(view[0]);
    }
}
