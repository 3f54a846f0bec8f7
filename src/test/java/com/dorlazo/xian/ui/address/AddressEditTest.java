/*
 * Drives the address editor under Robolectric against the test server. A logged-in user opens the
 * address list and reaches the editor through AppRunner.start, and the test reads the toast that
 * each save shows. One test walks the validation messages, picks a city and a custom tag, and
 * checks both the reloaded row and the server's record. The other checks the loaded fields,
 * changes the name and tag, and checks the saved record.
 */
package com.dorlazo.xian.ui.address;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorlazo.module.api.model.AddressApi;
import com.dorlazo.module.utils.DataCacheUtils;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.address.LocationService;
import com.dorlazo.xian.ui.view.InfoSingleLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.MockServer;

import static com.dorlazo.xian.ui.address.AddressListTest.click;
import static com.dorlazo.xian.ui.address.AddressListTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Adding and editing a delivery address. */
@RunWith(RobolectricTestRunner.class)
public class AddressEditTest {

    private MockServer server;

    @Before
    public void setUp() {
        server = AppRunner.server();
        LocationService.getInstance().onDestroy();
    }

    @After
    public void tearDown() {
        AddressListTest.settle();
    }

    private static void type(AddressEditActivity edit, int id, String text) {
        ((EditText) edit.findViewById(id)).setText(text);
    }

    /** Taps save and returns the message the screen shows. */
    private static String save(AddressEditActivity edit) {
        edit.findViewById(R.id.saveTxt).performClick();
        // Without this idle, the read below would return the previous save's message, because the
        // new one is still queued.
        shadowOf(Looper.getMainLooper()).idle();   // the toast is posted
        return ShadowToast.getTextOfLatestToast();
    }

    private static void waitToast(String text) {
        // Keeps running the looper until a server reply brings the message. It compares only the
        // latest toast, so a later toast in the same turn would hide the awaited one.
        AppRunner.idleUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addAnAddressWithCityPickerAndCustomTag() {
        AppRunner.login(server, "13977002201");
        // Takes longitude first, then latitude: 25.9845 is checked later as map_lat, and the place
        // name becomes the default building.
        DataCacheUtils.saveLocation("119.3805", "25.9845", "城门广场");   // where the app last located the user
        AddressListActivity list = AppRunner.launch(AddressListActivity.class, new Intent());
        final ListView rows = list.findViewById(R.id.listView);
        // The list shows one row when the server holds no address, and each saved address adds
        // one. So the new address is read at row index 1, while the server's list is read at index
        // 0.
        AppRunner.idleUntil(() -> rows.getAdapter().getCount() == 1);
        list.findViewById(R.id.newTxt).performClick();
        AddressEditActivity edit = AppRunner.start(AddressEditActivity.class);

        // With nothing filled in, save complains about the city first. Each later save names the
        // next missing field (room, name, phone), then gives the phone format message.
        assertEquals("请选择所在城市", save(edit));
        InfoSingleLayout city = edit.findViewById(R.id.cityLayout);
        city.getChildAt(0).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(picker.isShowing());
        // Confirming without scrolling keeps the picker's initial selection. The city text below
        // and the area_id 111 and city_id 11 on the saved record depend on it.
        click(picker.getContentView(), "确定");
        assertTrue(AppRunner.text(city).contains("福建省福州市仓山区"));
        assertTrue("the building defaults to the current location",
                AppRunner.text(edit.findViewById(R.id.buildingLayout)).contains("城门广场"));

        assertEquals(edit.getString(R.string.address_roomno_please), save(edit));
        type(edit, R.id.roomNoEdit, "12号楼301");
        assertEquals(edit.getString(R.string.address_name_please), save(edit));
        type(edit, R.id.nameEdit, "孙七");
        assertEquals(edit.getString(R.string.address_name_phone), save(edit));
        type(edit, R.id.phoneEdit, "1397700220");
        assertEquals(edit.getString(R.string.address_name_phone_error), save(edit));
        type(edit, R.id.phoneEdit, "13977002201");

        edit.findViewById(R.id.diyTxt).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Confirming an emptied text must be refused with a toast while the dialog stays open, so
        // the same dialog takes the real tag next.
        dialog.findViewById(R.id.clearImg).performClick();
        dialog.findViewById(R.id.ensureTxt).performClick();
        waitToast("请输入自定义标签");
        ((EditText) dialog.findViewById(R.id.contentEdit)).setText("学校");
        dialog.findViewById(R.id.ensureTxt).performClick();
        assertEquals("学校", ((TextView) edit.findViewById(R.id.diyTxt)).getText().toString());

        edit.findViewById(R.id.saveTxt).performClick();
        waitToast("保存收货地址成功");
        assertTrue(edit.isFinishing());
        // The list reloads by itself after the editor closes. A second row proves the new address
        // came back from the server.
        AppRunner.idleUntil(() -> rows.getAdapter().getCount() == 2);   // the list reloads
        String shown = AppRunner.text(row(rows, 1));
        assertTrue(shown, shown.contains("孙七") && shown.contains("学校") && shown.contains("福建省福州市仓山区城门广场12号楼301"));

        AddressApi held = AddressListTest.serverAddresses().get(0);
        assertEquals(111, held.getArea_id());
        assertEquals(11, held.getCity_id());
        assertEquals("城门广场", held.getLandmark());
        assertEquals("25.9845", held.getMap_lat());
        assertEquals("学校", held.getTag());
        assertEquals(1, held.getIs_default());
    }

    @Test
    public void editAnAddressKeepsItsFieldsAndSavesTheChange() {
        AppRunner.login(server, "13977002202");
        AddressListTest.addAddress("周八", "13977002202", "金山公园", 25.971, 119.390);
        AddressListActivity list = AppRunner.launch(AddressListActivity.class, new Intent());
        final ListView rows = list.findViewById(R.id.listView);
        AppRunner.idleUntil(() -> rows.getAdapter().getCount() == 2);
        // Row 1 is the address added through the server helper; its edit button opens the editor
        // with that address's fields.
        row(rows, 1).findViewById(R.id.editImg).performClick();
        AddressEditActivity edit = AppRunner.start(AddressEditActivity.class);

        assertEquals("周八", ((EditText) edit.findViewById(R.id.nameEdit)).getText().toString());
        assertEquals("1号楼101", ((EditText) edit.findViewById(R.id.roomNoEdit)).getText().toString());
        assertTrue(AppRunner.text(edit.findViewById(R.id.buildingLayout)).contains("金山公园"));
        assertTrue(edit.findViewById(R.id.homeTxt).isSelected());
        type(edit, R.id.nameEdit, "周九");
        edit.findViewById(R.id.companyTxt).performClick();
        AppRunner.assertChosenShows(edit.findViewById(R.id.companyTxt), edit.findViewById(R.id.homeTxt));
        edit.findViewById(R.id.saveTxt).performClick();
        waitToast("保存收货地址成功");

        List<AddressApi> held = AddressListTest.serverAddresses();
        // Still one record: saving an edited address replaces it on the server rather than adding
        // another.
        assertEquals(1, held.size());
        assertEquals("周九", held.get(0).getTrue_name());
        assertEquals("公司", held.get(0).getTag());
        assertEquals("金山公园", held.get(0).getLandmark());
        assertEquals("25.971", held.get(0).getMap_lat());
        assertEquals(1, held.get(0).getIs_default());
        AppRunner.idleUntil(() -> AppRunner.text(row(rows, 1)).contains("周九"));
        assertFalse(list.isFinishing());
    }
}
