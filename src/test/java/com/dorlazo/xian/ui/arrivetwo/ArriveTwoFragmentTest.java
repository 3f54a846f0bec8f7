/*
 * Robolectric tests for the Two tab of the main screen: the device is placed at a point, the main
 * screen finds the stores around it, and the tab is opened. MainActivity keeps the store ids in
 * static fields that outlive a test, so setUp zeroes them, resets the location singleton and logs
 * out. openTwoTab waits until a fast store id is set before it switches tabs. The `clicked` helper
 * drains activity starts already queued, so each tap's assertion sees only the start that the tap
 * itself made, or null. One test checks the home content and where each tile leads; the other
 * checks the empty message when no two-hour store is near.
 */
package com.dorlazo.xian.ui.arrivetwo;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.dorlazo.module.utils.LoginUtils;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.address.LocationService;
import com.dorlazo.xian.ui.card.CardDinnerListActivity;
import com.dorlazo.xian.ui.column.ColumnActivity;
import com.dorlazo.xian.ui.coupon.CouponGetActivity;
import com.dorlazo.xian.ui.discount.DiscountActivity;
import com.dorlazo.xian.ui.goods.SearchGoodsActivity;
import com.dorlazo.xian.ui.login.LoginActivity;
import com.dorlazo.xian.ui.main.MainActivity;
import com.dorlazo.xian.ui.tuan.PingTuanActivity;

import net.alhazmy13.gota.GotaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.time.LocalTime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two-hour store's home on the Two tab, and where its tiles lead. */
@RunWith(RobolectricTestRunner.class)
public class ArriveTwoFragmentTest {

    @Before
    public void setUp() {
        AppRunner.server();
        MainActivity.mFastStoreId = 0;
        MainActivity.mTwoStoreId = 0;
        LocationService.getInstance().onDestroy();   // as when an earlier main screen was closed
        LoginUtils.logout(RuntimeEnvironment.getApplication());   // the app's preferences outlive a test
    }

    /** The main screen located at the point, the stores found, then switched to the Two tab. */
    private static ArriveTwoFragment openTwoTab(double lat, double lng) {
        AppRunner.device(lat, lng, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = AppRunner.launch(MainActivity.class, new Intent());
        // Takes the GotaActivity start that the main screen makes on launch, as `located` does in
        // LocationPickTest; its result is not used.
        AppRunner.start(GotaActivity.class);
        AppRunner.idleUntil(() -> MainActivity.mFastStoreId > 0);
        main.findViewById(R.id.twoTabBtn).performClick();
        // The tab switch adds its fragment under TAGS[2], and the transaction may still be
        // pending, so the looper is idled until the tag resolves.
        AppRunner.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAGS[2]) != null);
        return (ArriveTwoFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAGS[2]);
    }

    /** Taps the view and gives the activity that the tap asked for, or null. */
    private static Intent clicked(View root, int id) {
        shadowOf(Looper.getMainLooper()).idle();   // lets the click debouncer take the next tap
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) ;
        root.findViewById(id).performClick();
        // Gives null when the tap started nothing, which the dead tiles rely on.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static String target(Intent intent) {
        // Passes null through so a tap that started nothing compares as null instead of throwing.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void twoTabShowsTheTwoHourStoreAndItsTilesLeadOn() {
        // This point lies near the store whose id is 3, the two-hour store used by every extra
        // checked below.
        ArriveTwoFragment two = openTwoTab(25.985, 119.380);
        View root = two.getView();
        ViewGroup goods = root.findViewById(R.id.goods_Ll);
        // The goods arrive from the server after the tab is shown, so the test waits for the first
        // goods view before reading any text.
        AppRunner.idleUntil(() -> goods.getChildCount() > 0);
        assertEquals(3, MainActivity.mTwoStoreId);
        String home = AppRunner.text(root);
        assertTrue(home, home.contains("鲜牛奶") && home.contains("澳洲牛腩"));
        assertTrue("coupon strip of the store", home.contains("鲜生活两小时达") && home.contains("点击前往\n更多优惠"));

        // From 23:58 on the test does not rely on the sale section, so these checks are skipped.
        if (LocalTime.now().isBefore(LocalTime.of(23, 58))) {
            // a flash sale runs or comes today: its goods and an hh:mm:ss countdown
            assertEquals(View.VISIBLE, root.findViewById(R.id.rushBuyView).getVisibility());
            // Two seconds of main-looper time let the countdown tick at least once before it is
            // read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(View.VISIBLE, root.findViewById(R.id.time_Ll).getVisibility());
            String time = AppRunner.text(root.findViewById(R.id.time_Ll));
            // The pattern asks for three two-digit groups, each followed by non-digits, and (?s)
            // lets those gaps span line breaks; text such as "01:02:03" matches.
            assertTrue(time, time.matches("(?s)\\d\\d\\D*\\d\\d\\D*\\d\\d\\D*"));
            assertEquals(DiscountActivity.class.getName(), target(clicked(root, R.id.timeTitleRl)));
        }

        AppRunner.assertShows(root, R.id.locationTxt, R.id.scanImg, R.id.promotion01Ll, R.id.promotion02Ll, R.id.promotion03Ll,
                R.id.promotion04Ll, R.id.promotion05Ll);
        // setUp logged out, so the location text leads to login instead of the address list.
        assertEquals("the address list needs a login", LoginActivity.class.getName(), target(clicked(root, R.id.locationTxt)));
        assertEquals(DiscountActivity.class.getName(), target(clicked(root, R.id.promotion02Ll)));
        assertEquals(PingTuanActivity.class.getName(), target(clicked(root, R.id.promotion03Ll)));
        assertEquals(CardDinnerListActivity.class.getName(), target(clicked(root, R.id.promotion05Ll)));
        assertNull("tile 01 does nothing", clicked(root, R.id.promotion01Ll));
        assertNull("tile 04 does nothing", clicked(root, R.id.promotion04Ll));
        assertEquals(SearchGoodsActivity.class.getName(), target(clicked(root, R.id.searchImg)));
        Intent column = clicked(root, R.id.scanImg);
        assertEquals(ColumnActivity.class.getName(), target(column));
        // The scan icon opens the column screen for the whole store: store 3 and category id 0.
        assertEquals(3, column.getLongExtra(ColumnActivity.EXTRAS_STORE_ID, -1));
        assertEquals(0, column.getLongExtra(ColumnActivity.EXTRAS_GC_ID, -1));

        // the coupon strip's last tile opens the coupon center of the store
        ViewGroup coupons = root.findViewById(R.id.flowLayout);
        // Tapped directly instead of through `clicked`, so the start is read without draining the
        // queue first.
        coupons.getChildAt(coupons.getChildCount() - 1).performClick();
        Intent center = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CouponGetActivity.class.getName(), target(center));
        assertEquals(3, center.getLongExtra(CouponGetActivity.EXTRAS_STORE_ID, -1));

        // a category of the navigation grid opens that category of the two-hour store
        GridView grid = root.findViewById(R.id.columnGridView);
        // Taps the grid item at position 1; the screen it opens is expected to carry category id 3
        // for store 3.
        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        Intent nav = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ColumnActivity.class.getName(), target(nav));
        assertEquals(3, nav.getLongExtra(ColumnActivity.EXTRAS_STORE_ID, -1));
        assertEquals(3, nav.getLongExtra(ColumnActivity.EXTRAS_GC_ID, -1));
    }

    @Test
    public void withOnlyAFastStoreNearTheTwoTabSaysItHasNoGoods() {
        // Only a fast store, id 4, is found near this point, so no two-hour store id is set.
        ArriveTwoFragment two = openTwoTab(24.480, 118.090);
        assertEquals(4, MainActivity.mFastStoreId);
        assertEquals(0, MainActivity.mTwoStoreId);
        String shown = AppRunner.text(two.getView());
        // The tab shows the app's own empty-home string instead of goods.
        assertTrue(shown, shown.contains(two.getString(R.string.arrive_home_empty)));
    }
}
