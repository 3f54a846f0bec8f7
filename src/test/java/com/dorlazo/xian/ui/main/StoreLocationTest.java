/*
 * Exercises how MainActivity finds the user's position and the stores near it. AppRunner.device
 * sets a position, and openMain launches the screen and expects the location permission request.
 * Store choices are checked through MainActivity's static store ids and DataCacheUtils. Together
 * the tests cover an empty area, a denied permission, a failed fix, picking another store, and
 * changing the delivery location. The static ids and the location client outlive a test, so setUp
 * resets them before each one.
 */
package com.dorlazo.xian.ui.main;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlazo.module.utils.DataCacheUtils;
import com.dorlazo.module.utils.LoginUtils;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.address.LocationService;
import com.dorlazo.xian.ui.address.AddressListActivity;
import com.dorlazo.xian.ui.address.AddressListTest;
import com.dorlazo.xian.ui.login.LoginActivity;
import com.dorlazo.xian.utils.dialog.StoreSelectDialog;

import net.alhazmy13.gota.GotaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.MockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Locating the user and finding the stores near, choosing the store, changing the delivery location. */
@RunWith(RobolectricTestRunner.class)
public class StoreLocationTest {

    private MockServer server;

    @Before
    public void setUp() {
        server = AppRunner.server();
        // The store ids are static and keep the previous test's values unless cleared here.
        MainActivity.mFastStoreId = 0;   // no store chosen yet
        MainActivity.mTwoStoreId = 0;
        // a location client left by an earlier test's app would read that app's position
        LocationService.getInstance().onDestroy();
    }

    @After
    public void tearDown() {
        AddressListTest.settle();
    }

    /**
     * Looks up a tab fragment by tag; the fragment must already be added, or getView is called on
     * null.
     */
    private static View tab(MainActivity main, String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag).getView();
    }

    /** Opens the main screen and answers its location permission request. */
    private static ActivityController<MainActivity> openMain() {
        // setup() runs create, start and resume, which must start the location permission screen.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        assertNotNull("the location permission request", AppRunner.start(GotaActivity.class));
        return controller;
    }

    @Test
    public void noStoreNearShowsEmptyStateAndRelocatingWhereOnlyTwoHourDeliversOpensTwoTab() {
        AppRunner.device(34.26108, 108.94238, Manifest.permission.ACCESS_FINE_LOCATION);   // Xi'an
        final MainActivity main = openMain().get();
        View fast = tab(main, "tab_arrive_fast");
        final View empty = fast.findViewById(R.id.location_empty_layout);
        AppRunner.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertTrue(AppRunner.text(empty).contains("未能获取您的位置，或附近暂无门店"));
        // With no store near, the fast id stays 0 in memory and in the cache.
        assertEquals(0, MainActivity.mFastStoreId);
        assertEquals(0, DataCacheUtils.getStoreFastId());

        AppRunner.device(26.07800, 119.30300, Manifest.permission.ACCESS_FINE_LOCATION);   // 五一广场, Fuzhou
        AddressListTest.click(empty, "重新定位");
        // Relocating asks for the location permission again.
        assertNotNull(AppRunner.start(GotaActivity.class));
        // Only a two-hour store is near this position, so the screen switches to that tab by
        // itself.
        AppRunner.idleUntil(() -> main.mCurrPos == MainActivity.TAB_ARRIVE_TWO);
        assertEquals(0, MainActivity.mFastStoreId);
        assertEquals(3, MainActivity.mTwoStoreId);
        final View two = tab(main, "tab_arrive_two");
        AppRunner.idleUntil(() -> AppRunner.text(two).contains("鲜牛奶"));
        assertEquals("五一广场", ((TextView) two.findViewById(R.id.locationTxt)).getText().toString());
    }

    @Test
    public void deniedLocationEndsInTheEmptyStateWithoutAskingAgain() {
        AppRunner.device(25.98450, 119.38050);   // the user will not grant the location permission
        // Built directly rather than through openMain, since the permission screen itself is
        // needed to deny the request.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, new Intent()).setup();
        GotaActivity ask = AppRunner.start(GotaActivity.class);
        ask.onRequestPermissionsResult(1, new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                new int[]{PackageManager.PERMISSION_DENIED});
        final View empty = tab(controller.get(), "tab_arrive_fast").findViewById(R.id.location_empty_layout);
        AppRunner.idleUntil(() -> empty.getVisibility() == View.VISIBLE);
        // Pausing and resuming stands in for returning from the permission screen; no second
        // request may start.
        controller.pause().resume();   // back from the permission screen
        assertNull("not asked again", AppRunner.start(GotaActivity.class));
    }

    @Test
    public void locationFailureOffersToRetry() {
        Application app = RuntimeEnvironment.getApplication();
        // The permission is granted and location is on, but AppRunner.device is not called, so
        // there is no position and locating fails.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Application.LOCATION_SERVICE)).setLocationEnabled(true);
        final MainActivity main = openMain().get();   // the device has no position fix
        final View content = main.findViewById(android.R.id.content);
        AppRunner.idleUntil(() -> AppRunner.text(content).contains("定位失败，是否重新定位？"));
        // The location text is still shown while no place is known.
        AppRunner.assertShows(tab(main, "tab_arrive_fast"), R.id.locationTxt);   // where no place is known yet

        AppRunner.device(25.98450, 119.38050, Manifest.permission.ACCESS_FINE_LOCATION);   // 城门广场
        // Accepting the retry asks for permission again and locates the new position: fast store 1
        // and two-hour store 3.
        AddressListTest.click(content, "确定");
        assertNotNull(AppRunner.start(GotaActivity.class));
        AppRunner.idleUntil(() -> MainActivity.mFastStoreId == 1);
        assertEquals(3, MainActivity.mTwoStoreId);
    }

    @Test
    public void chooseAnotherStoreFromThePicker() {
        AppRunner.device(25.98450, 119.38050, Manifest.permission.ACCESS_FINE_LOCATION);   // 城门广场
        MainActivity main = openMain().get();
        // the picker opens by itself once the nearest store is set
        AppRunner.idleUntil(() -> MainActivity.mFastStoreId == 1 && ShadowDialog.getLatestDialog() instanceof StoreSelectDialog);
        Dialog picker = ShadowDialog.getLatestDialog();
        final View fast = tab(main, "tab_arrive_fast");
        AppRunner.idleUntil(() -> AppRunner.text(fast).contains("红富士苹果"));   // meanwhile the home of store 1 loads
        ListView stores = picker.findViewById(R.id.listView);
        // The picker lists the fast stores only: stores 1 and 2, matching the title count of 2.
        assertEquals(2, stores.getAdapter().getCount());
        assertTrue(AppRunner.text(picker.findViewById(R.id.titleTxt)).contains("附近门店(2)"));
        assertTrue(AppRunner.text(stores.getAdapter().getView(1, null, stores)).contains("鲜生活金山店"));
        // Position 1 is the second row, the other fast store.
        stores.performItemClick(stores.getAdapter().getView(1, null, stores), 1, 0);
        assertFalse(picker.isShowing());

        assertEquals(2, MainActivity.mFastStoreId);
        assertEquals(2, DataCacheUtils.getStoreFastId());
        // The cached store list puts the chosen store first: choosing 2 from 1,2,3 gives 2,1,3.
        assertEquals("2,1,3", DataCacheUtils.getStoreByAll());
        AppRunner.idleUntil(() -> AppRunner.text(fast).contains("番茄"));   // the home of store 2

        // Tapping the tab title reopens the picker as a new dialog, which is why it is compared
        // against the first one.
        fast.findViewById(R.id.titleTxt).performClick();
        AppRunner.idleUntil(() -> ShadowDialog.getLatestDialog() != picker
                && ShadowDialog.getLatestDialog() instanceof StoreSelectDialog
                && ShadowDialog.getLatestDialog().isShowing());   // the title reopens the picker
    }

    @Test
    public void changeDeliveryLocationFromHomeReloadsTheStores() {
        // Logged out first, so tapping the location goes to the login screen before the address
        // list.
        LoginUtils.logout(RuntimeEnvironment.getApplication());
        AppRunner.device(25.98450, 119.38050, Manifest.permission.ACCESS_FINE_LOCATION);   // 城门广场
        ActivityController<MainActivity> controller = openMain();
        MainActivity main = controller.get();
        AppRunner.idleUntil(() -> MainActivity.mFastStoreId == 1);
        final View fast = tab(main, "tab_arrive_fast");

        fast.findViewById(R.id.locationTxt).performClick();
        LoginActivity login = AppRunner.start(LoginActivity.class);
        assertNotNull("the address list needs a login", login);
        AppRunner.loginOn(login, server, "13977004401");

        AppRunner.device(25.97100, 119.39000, Manifest.permission.ACCESS_FINE_LOCATION);   // the user moved to 金山公园
        // Pausing now means the later resume is what reloads the stores for the new position.
        controller.pause();
        fast.findViewById(R.id.locationTxt).performClick();
        AddressListActivity addresses = AppRunner.start(AddressListActivity.class);
        assertNotNull(addresses);
        // Relocating in the address list finds the user's new place, which the list then shows.
        AddressListTest.click(addresses.findViewById(R.id.listView), "重新定位");
        AppRunner.idleUntil(() -> AppRunner.text(addresses.findViewById(R.id.listView)).contains("金山公园"));
        addresses.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(addresses.isFinishing());

        controller.resume();
        // After resuming, the store nearest the new position is store 2, and the home tab shows
        // that place.
        AppRunner.idleUntil(() -> MainActivity.mFastStoreId == 2);   // store 2 is the nearest now
        assertEquals("金山公园", ((TextView) fast.findViewById(R.id.locationTxt)).getText().toString());
    }
}
