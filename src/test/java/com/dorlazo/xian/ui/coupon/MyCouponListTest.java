/*
 * Follows a claimed coupon from the coupon center into the member's usable list and then on to its
 * store. It opens My Coupons from the me page and checks that the usable tab (flag 1) starts
 * empty. It then claims a coupon in the center, reached from the title bar, comes back, and waits
 * for the coupon to appear in the usable list. Tapping the coupon's picture must start
 * ColumnActivity for store 1.
 */
package com.dorlazo.xian.ui.coupon;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.column.ColumnActivity;
import com.dorlazo.xian.ui.me.MeFragment;
import com.dorlazo.xian.ui.me.MeRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.MockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My coupons, filled from the coupon center, and used in the coupon's store. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponListTest {

    @Test
    public void claimedCouponShowsAsUsableAndOpensItsStore() {
        MockServer server = AppRunner.server();
        AppRunner.login(server, "13900001104");
        MeFragment me = MeRunner.openMe();
        me.getView().findViewById(R.id.myCouponLayout).performClick();
        CouponListActivity coupons = AppRunner.start(CouponListActivity.class);
        // The first tab must be the chosen one on opening.
        AppRunner.assertChosenShows(coupons.findViewById(R.id.tab01Btn), coupons.findViewById(R.id.tab02Btn));
        CouponListFragment page = page(coupons, 1);
        ListView usable = page.mListView;
        AppRunner.idleUntil(() -> AppRunner.text(page.getView()).contains(coupons.getString(R.string.coupon_usable_title)));
        // This member starts with no usable coupon, so the empty view is up before any claim.
        assertTrue(page.mNoDataView.isShown());

        MeRunner.tap(coupons.findViewById(R.id.right_txt));
        CouponGetActivity center = AppRunner.start(CouponGetActivity.class);
        AppRunner.idleUntil(() -> MeRunner.row(center.mListView, "满30减5") != null);
        View offer = MeRunner.row(center.mListView, "满30减5");
        offer.findViewById(R.id.getTxt).performClick();
        AppRunner.idleUntil(() -> "恭喜，成功抢到一张优惠券".equals(AppRunner.toast()));
        // Finishing the center returns to the list, and the row is then waited for, since it only
        // shows once the usable list has reloaded.
        center.finish();

        AppRunner.idleUntil(() -> MeRunner.row(usable, "满30减5") != null);
        View mine = MeRunner.row(usable, "满30减5");
        assertTrue(AppRunner.text(mine), AppRunner.text(mine).contains("鲜生活仓山店"));
        // The coupon's picture is the tap target, and the started intent must carry the coupon's
        // store id 1.
        mine.findViewById(R.id.bgIv).performClick();
        Intent column = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ColumnActivity.class.getName(), column.getComponent().getClassName());
        assertEquals(1L, column.getLongExtra(ColumnActivity.EXTRAS_STORE_ID, 0));
    }

    /**
     * Finds the list fragment whose EXTRAS_FLAG argument equals flag; if none matches, it fails
     * the test with an AssertionError.
     */
    private static CouponListFragment page(CouponListActivity coupons, int flag) {
        for (Fragment f : coupons.getSupportFragmentManager().getFragments()) {
            if (f instanceof CouponListFragment && f.getArguments().getInt(CouponListFragment.EXTRAS_FLAG) == flag) {
                return (CouponListFragment) f;
            }
        }
        throw new AssertionError("no list " + flag);
    }
}
