/*
 * Robolectric tests that drive the map place picker against the mock server, opening it from the
 * address edit screen and from the address list. Each test sets a device position with the
 * fine-location permission, launches a screen and taps through to LocationsListActivity. It then
 * waits in `located` until the map has either listed places or shown its empty view. Results go
 * back along the chain of screens with AddressListTest.returnResult, innermost screen first, so
 * each caller sees what the screen it started set. setUp resets the shared LocationService, and
 * tearDown reuses AddressListTest.settle, so nothing from one test reaches the next.
 */
package com.dorlazo.xian.ui.address;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlazo.module.utils.DataCacheUtils;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.address.LocationService;
import com.dorlazo.xian.ui.view.InfoSingleLayout;

import net.alhazmy13.gota.GotaActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.MockServer;

import static com.dorlazo.xian.ui.address.AddressListTest.returnResult;
import static com.dorlazo.xian.ui.address.AddressListTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picking a place on the map and searching one by name. */
@RunWith(RobolectricTestRunner.class)
public class LocationPickTest {

    /**
     * Kept only for the login in the search test; the two map tests run without a member.
     */
    private MockServer server;

    @Before
    public void setUp() {
        server = AppRunner.server();
        // LocationService is a singleton shared by every test in the JVM, so it is shut down
        // before each test. The map then reads the position that AppRunner.device sets for this
        // test.
        LocationService.getInstance().onDestroy();
    }

    @After
    public void tearDown() {
        // Waits about 300 ms for answers still under way, then finishes every activity.
        AddressListTest.settle();
    }

    /** The map screen once it has located the device and listed the places around it. */
    private static LocationsListActivity located(final LocationsListActivity map) {
        AppRunner.idleUntil(() -> AppRunner.start(GotaActivity.class) != null);   // asked once the map has loaded
        // Either view ends the wait: the popup when places were found near the point, the no-data
        // view when none were. Waiting for the popup alone would never end in the test far from
        // any place.
        AppRunner.idleUntil(() -> map.findViewById(R.id.popLl).getVisibility() == View.VISIBLE
                || map.findViewById(R.id.noDataView).getVisibility() == View.VISIBLE);
        return map;
    }

    @Test
    public void pickANearbyPlaceOnTheMapForTheBuilding() {
        // This point is the spot the popup is expected to name below.
        AppRunner.device(25.98450, 119.38050, Manifest.permission.ACCESS_FINE_LOCATION);   // 城门广场
        AddressEditActivity edit = AppRunner.launch(AddressEditActivity.class, new Intent());
        InfoSingleLayout building = edit.findViewById(R.id.buildingLayout);
        building.getChildAt(0).performClick();
        LocationsListActivity map = located(AppRunner.start(LocationsListActivity.class));

        assertEquals("城门广场", ((TextView) map.findViewById(R.id.popNameTv)).getText().toString());
        ListView places = map.findViewById(R.id.listView);
        // Only two places fall in range of this point, so the list has no header row and the first
        // place is at position 0.
        assertEquals(2, places.getAdapter().getCount());   // the places within 1 km
        AppRunner.assertChosenShows(row(places, 0).findViewById(R.id.locationImg), row(places, 1).findViewById(R.id.locationImg));
        assertTrue(AppRunner.text(row(places, 1)).contains("城门小区"));
        // Picking a place finishes the map with RESULT_OK, which is checked before the result is
        // passed on.
        places.performItemClick(row(places, 1), 1, 0);

        assertEquals(Activity.RESULT_OK, shadowOf(map).getResultCode());
        // The edit screen gets the map's result as if it had come back from a real start, and the
        // building row then shows the chosen place's name.
        returnResult(map, edit);
        assertTrue(AppRunner.text(building).contains("城门小区"));
    }

    @Test
    public void noPlaceKnownAroundLeavesNothingToConfirm() {
        // No known place lies near this point, so the map finds nothing to list.
        AppRunner.device(30.0, 100.0, Manifest.permission.ACCESS_FINE_LOCATION);   // far from any known place
        AddressEditActivity edit = AppRunner.launch(AddressEditActivity.class, new Intent());
        ((InfoSingleLayout) edit.findViewById(R.id.buildingLayout)).getChildAt(0).performClick();
        LocationsListActivity map = located(AppRunner.start(LocationsListActivity.class));

        assertTrue(AppRunner.text(map.findViewById(R.id.noDataView)).contains("位置信息"));
        assertEquals(View.GONE, map.findViewById(R.id.popLl).getVisibility());
        // With no place chosen, confirming keeps the map open instead of returning an empty
        // result.
        map.findViewById(R.id.ensureTv).performClick();
        assertFalse(map.isFinishing());
    }

    @Test
    public void searchAPlaceByNameAndDeliverThere() {
        // Opening the address list needs a member.
        AppRunner.login(server, "13977005501");
        AppRunner.device(25.98450, 119.38050, Manifest.permission.ACCESS_FINE_LOCATION);   // in 福州市
        AddressListActivity addresses = AppRunner.launch(AddressListActivity.class, new Intent());
        ListView addressRows = addresses.findViewById(R.id.listView);
        // Row 0 of the address list is its header, which holds the search entry that opens the
        // map.
        row(addressRows, 0).findViewById(R.id.searchLayout).performClick();
        LocationsListActivity map = located(AppRunner.start(LocationsListActivity.class));
        // Locating the device also caches the city, and the search below ranks its results by that
        // city.
        assertEquals("福州市", DataCacheUtils.getLocationCity());

        map.findViewById(R.id.searchLayout).performClick();
        LocationSearchActivity search = AppRunner.start(LocationSearchActivity.class);
        assertNotNull(search);
        final ListView found = search.findViewById(R.id.listView);
        // The key field sits in row 0 of the search list, so the places found start at row 1.
        EditText key = row(found, 0).findViewById(R.id.keyEdit);
        final View content = search.findViewById(android.R.id.content);
        key.setText("不存在的地方");
        // A name the server knows nothing of gives the empty message instead of rows.
        AppRunner.idleUntil(() -> AppRunner.text(content).contains("没有找到相关的地址"));

        key.setText("广场");
        // More than two entries means the header plus at least two places, enough to check their
        // order.
        AppRunner.idleUntil(() -> found.getAdapter().getCount() > 2);
        assertFalse(AppRunner.text(content).contains("没有找到相关的地址"));
        String first = AppRunner.text(row(found, 1)), second = AppRunner.text(row(found, 2));
        assertTrue("places in the user's city come first: " + first + second,
                first.contains("城门广场") && first.contains("福州市仓山区") && second.contains("五一广场"));
        assertTrue(AppRunner.text(row(found, found.getAdapter().getCount() - 1)).contains("广场"));
        // Picks the second place, the one the address list and the cache are checked for below.
        found.performItemClick(row(found, 2), 2, 0);

        // The order matters: the map must get the search result first, so that it can finish with
        // the place and hand it to the address list.
        returnResult(search, map);
        returnResult(map, addresses);
        assertTrue(AppRunner.text(addressRows.getAdapter().getView(0, null, addressRows)).contains("五一广场"));
        assertEquals("五一广场", DataCacheUtils.getLocationName());
        // The cached latitude is a string, so it is parsed and compared with a tolerance of 1e-6.
        assertEquals(26.078, Double.parseDouble(DataCacheUtils.getLocationLat()), 1e-6);
        // With the place delivered, the address list finishes itself with RESULT_OK as well.
        assertTrue(addresses.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(addresses).getResultCode());
    }
}
