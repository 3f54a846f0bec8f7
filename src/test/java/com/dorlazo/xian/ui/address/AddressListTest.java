package com.dorlazo.xian.ui.address;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.AddressApi;
import com.dorlazo.module.api.response.address.AddressListResponse;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.address.AddressPresenter;
import com.dorlazo.xian.present.address.AddressPresenterSimpleListener;
import com.dorlazo.xian.present.address.LocationService;
import com.dorlazo.xian.ui.base.AppManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import stubs.server.MockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Managing the delivery addresses: the list, the default, deleting and picking one. */
@RunWith(RobolectricTestRunner.class)
public class AddressListTest {

    /**
     * The app's mock server; setUp takes it fresh from AppRunner before each test.
     */
    private MockServer server;

    @Before
    public void setUp() {
        server = AppRunner.server();
        // a location client left by an earlier test's app would read that app's position
        LocationService.getInstance().onDestroy();
    }

    @After
    public void tearDown() {
        settle();
    }

    // ---- steps shared by the address, location and home tests ----

    /**
     * Lets the answers still under way arrive and closes every screen (they stop listening to
     * events), so that nothing of a test reaches the next one in this JVM.
     */
    public static void settle() {
        // Nothing can be observed for the answers still under way, so this waits a fixed 300 ms of
        // wall time before closing the screens.
        final long end = System.currentTimeMillis() + 300;
        AppRunner.idleUntil(() -> System.currentTimeMillis() > end);
        // Screens close only after the waiting above, so a late answer still finds its screen and
        // does not arrive once the next test has begun.
        AppManager.getInstance().finishAllActivity(null);
        // Runs the lifecycle callbacks that finishing the activities queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The member's addresses as the server now lists them. */
    public static List<AddressApi> serverAddresses() {
        // A one-slot array lets the listener hand back the answer; it stays null until the list
        // arrives, which is what the wait below checks.
        final AddressListResponse[] answer = new AddressListResponse[1];
        new AddressPresenter(new AddressPresenterSimpleListener() {
            @Override
            public void onAddressList(AddressListResponse response) {
                answer[0] = response;
            }
        }).requestAddressList();
        AppRunner.idleUntil(() -> answer[0] != null);
        // The list comes straight from the server, not from any screen the test has open.
        return answer[0].getDatas();
    }

    /** Saves an address as the edit screen does (a new address becomes the default). */
    public static void addAddress(String name, String phone, String landmark, double lat, double lng) {
        final boolean[] done = new boolean[1];
        new AddressPresenter(new AddressPresenterSimpleListener() {
            @Override
            public void onAddressSave(BaseObjectResponse response) {
                // A refused save fails the test with the server's own message instead of waiting
                // for a flag that is never set.
                assertTrue(response.getMessage(), response.isSuccess());
                done[0] = true;
            }
        }).requestAddressSave(0, 11, "福建省福州市仓山区", "1号楼101", null, 111, name, phone, 1, landmark,
                String.valueOf(lng), String.valueOf(lat), "家");
        AppRunner.idleUntil(() -> done[0]);
    }

    /** The list row (or header) at a position, bound as the list shows it. */
    public static View row(ListView list, int position) {
        // With no view to recycle, each call binds a fresh row, so a row must be fetched again
        // after any change to show the new state.
        return list.getAdapter().getView(position, null, list);
    }

    /** Taps the shown text (a dialog button, a list entry...) under the view. */
    public static void click(View root, String text) {
        View view = find(root, text);
        // On failure the message lists all text under the view, so a missing button is easy to
        // trace.
        assertNotNull("no \"" + text + "\" in:\n" + AppRunner.text(root), view);
        view.performClick();
    }

    private static View find(View view, String text) {
        // A hidden view and everything under it are skipped, so a text that is not on screen is
        // never tapped.
        if (view.getVisibility() != View.VISIBLE) return null;
        // The whole text must match exactly; a null text is compared as "null".
        if (view instanceof TextView && text.equals(String.valueOf(((TextView) view).getText()))) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                // The first match in depth-first order wins.
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Hands the result the finished activity set back to the activity that started it. */
    public static void returnResult(Activity finished, Activity caller) {
        // The result is final only once the activity is finishing.
        assertTrue(finished.isFinishing());
        // The finished activity's own intent stands in as the request, with its result code and
        // data.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
    }

    // ---- the job ----

    @Test
    public void setDefaultDeleteAndPickAnAddress() {
        AppRunner.login(server, "13977001101");
        addAddress("王五", "13977001101", "金山公园", 25.971, 119.390);
        // Both saves use the same store and street fields; only name, phone, landmark and position
        // differ.
        addAddress("赵六", "13977001102", "城门小区", 25.988, 119.378);   // the newest is the default

        AddressListActivity screen = AppRunner.launch(AddressListActivity.class, new Intent());
        final ListView list = screen.findViewById(R.id.listView);
        // The list loads asynchronously: position 0 is the header, 1 and 2 are the two addresses
        // in save order.
        AppRunner.idleUntil(() -> list.getAdapter().getCount() == 3);   // header and two rows
        String first = AppRunner.text(row(list, 1)), second = AppRunner.text(row(list, 2));
        assertTrue(first + second, first.contains("王五") && !first.contains("默认"));
        assertTrue(second, second.contains("赵六") && second.contains("默认"));

        // Marks the first address as default; this must not finish the screen the way picking a
        // row does.
        row(list, 1).findViewById(R.id.selectLayout).performClick();
        AppRunner.idleUntil(() -> AppRunner.text(row(list, 1)).contains("默认"));
        assertFalse(AppRunner.text(row(list, 2)).contains("默认"));
        assertFalse("setting the default leaves the screen open", screen.isFinishing());
        List<AddressApi> held = serverAddresses();
        // The server's order is not fixed, so this takes the name of whichever of the two entries
        // has is_default 1.
        assertEquals("王五", held.get(0).getIs_default() == 1 ? held.get(0).getTrue_name() : held.get(1).getTrue_name());

        // Deletes the other address, which is no longer the default.
        row(list, 2).findViewById(R.id.delImg).performClick();
        View content = screen.findViewById(android.R.id.content);
        assertTrue(AppRunner.text(content).contains("确定要删除此收货地址吗？"));
        click(content, "确定");
        // Two means the header and the one address left.
        AppRunner.idleUntil(() -> list.getAdapter().getCount() == 2);
        assertEquals(1, serverAddresses().size());

        // Tapping a row picks it: the screen finishes with the address and a changed flag.
        list.performItemClick(row(list, 1), 1, 0);
        AppRunner.idleUntil(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals("王五", ((AddressApi) result.getSerializableExtra(AddressListActivity.RESULT_OBJ)).getTrue_name());
        // True because the default was changed and an address deleted while the screen was open.
        assertTrue(result.getBooleanExtra(AddressListActivity.RESULT_CHANGE, false));
    }
}
