package com.dorlazo.xian.ui.coupon;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlazo.module.api.model.coupon.CouponCenterApi;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.good_detail.BrowseRunner;
import com.dorlazo.xian.ui.login.LoginActivity;
import com.dorlazo.xian.ui.main.MainActivity;
import com.dorlazo.xian.ui.me.MeRunner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.MockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Claiming coupons in the coupon center; only the server checks the login. */
@RunWith(RobolectricTestRunner.class)
public class CouponGetActivityTest {

    private MockServer server;

    @Before
    public void setUp() {
        server = AppRunner.server();
        BrowseRunner.logout();
    }

    /** The coupon center as the home page's coupon strip opens it (all stores). */
    private static CouponGetActivity open() {
        // Store id 0 lists the coupons of all stores. The list must hold more than its headers
        // before the activity is returned.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CouponGetActivity.class);
        intent.putExtra(CouponGetActivity.EXTRAS_STORE_ID, 0L);
        CouponGetActivity activity = AppRunner.launch(CouponGetActivity.class, intent);
        AppRunner.idleUntil(() -> activity.mListView.getAdapter().getCount() > activity.mListView.getHeaderViewsCount());
        return activity;
    }

    /** The claim button of the coupon with the title, as bound now. */
    private static TextView claim(CouponGetActivity activity, String title) {
        // The button is built fresh on each call, so call again after a change instead of reusing
        // an old view.
        ListView list = activity.mListView;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof CouponCenterApi && title.equals(((CouponCenterApi) item).getVoucher_t_title())) {
                return list.getAdapter().getView(i, null, list).findViewById(R.id.getTxt);
            }
        }
        throw new AssertionError("no coupon " + title);
    }

    @Test
    public void memberClaimsACouponOnce() {
        AppRunner.login(server, "13900002701");
        CouponGetActivity activity = open();
        String shown = AppRunner.text(activity.mListView);
        assertTrue(shown, shown.contains("满30减5") && shown.contains("鲜生活仓山店"));
        TextView get = claim(activity, "满30减5");
        assertEquals("马上领券", get.getText().toString());
        // The label changes only after the claim's answer, hence the wait for the toast.
        get.performClick();
        AppRunner.awaitToast("恭喜，成功抢到一张优惠券");
        assertEquals("已领取", claim(activity, "满30减5").getText().toString());
        // The claim is checked on the server as well as in the label.
        String mine = BrowseRunner.ask("member_voucher/voucher_list", "");
        assertTrue(mine, mine.contains("满30减5"));

        View coupon = MeRunner.row(activity.mListView, "满30减5");
        AppRunner.assertShows(coupon, R.id.topLl);
        coupon.findViewById(R.id.topLl).performClick();   // the coupon itself, beside its button
        assertEquals("您已领取过了", AppRunner.toast());
        // on the next visit the server tells it is taken
        assertEquals("已领取", claim(open(), "满30减5").getText().toString());
    }

    @Test
    public void theServerRefusesAGuestsClaimAndTheAppAsksForLogin() {
        MainActivity.mFastStoreId = 1;   // the main screen, its store chosen, under the coupon center
        AppRunner.launch(MainActivity.class, new Intent());
        CouponGetActivity activity = open();
        // setUp logged out, so this claim goes to the server with no login and is refused there.
        claim(activity, "满99减20").performClick();
        AppRunner.awaitToast("登录已失效，请重新登录");   // the main screen's word on the server's refusal
        // On the refusal the coupon center closes and the login screen starts.
        assertTrue(activity.isFinishing());
        assertNotNull(AppRunner.start(LoginActivity.class));
    }
}
