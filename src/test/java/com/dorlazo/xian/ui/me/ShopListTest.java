/*
 * Walks the shop list opened from the Me tab. Shops for the default district load first, a keyword
 * narrows them, and picking another district in the popup swaps the list. Tapping a shop opens the
 * map screen, whose text and intent extras are checked against that shop's address, phone and
 * coordinates. After each change of filter, the test polls for a row that only the new result
 * contains.
 */
package com.dorlazo.xian.ui.me;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;

import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.server.MockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shop list by district and keyword, and a shop on the map. */
@RunWith(RobolectricTestRunner.class)
public class ShopListTest {

    @Test
    public void findShopByDistrictAndKeywordThenSeeItOnTheMap() {
        MockServer server = AppRunner.server();
        AppRunner.login(server, "13900001109");
        MeFragment me = MeRunner.openMe();
        MeRunner.clickRow(me.getView().findViewById(R.id.otherGridView), me.getString(R.string.me_other_shop));
        ShopListActivity shops = AppRunner.start(ShopListActivity.class);
        // Rows come from the server asynchronously, so the test polls for a known row before
        // reading the list.
        AppRunner.idleUntil(() -> MeRunner.row(shops.mListView, "鲜生活仓山店") != null);
        String list = AppRunner.text(shops.mListView);
        assertTrue(list, list.contains("福建福州市仓山区") && list.contains("鲜生活金山店"));
        // The shop of the other district must be absent from the default district's list.
        assertFalse(list, list.contains("鲜生活两小时达"));

        EditText key = shops.findViewById(R.id.keyEdit);
        // Typing filters with no submit; the wait is for the matching row, after which the other
        // shop must be gone.
        key.setText("金山");
        AppRunner.idleUntil(() -> MeRunner.row(shops.mListView, "鲜生活金山店") != null);
        assertTrue(MeRunner.row(shops.mListView, "鲜生活仓山店") == null);
        // The keyword is cleared so the district change below is not narrowed by it.
        key.setText("");

        shops.findViewById(R.id.cityRl).performClick();
        PopupWindow picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View wheels = picker.getContentView();
        // The wheels are reached by position: the root's second child holds them, and its third
        // child is the wheel this test sets as the district.
        NumberPicker district = (NumberPicker) ((ViewGroup) ((ViewGroup) wheels).getChildAt(1)).getChildAt(2);
        district.setValue(1);   // 福州市 鼓楼区
        // Confirm is found by its visible text inside the popup's content.
        MeRunner.find(wheels, "确定").performClick();
        AppRunner.idleUntil(() -> MeRunner.row(shops.mListView, "鲜生活两小时达") != null);
        assertTrue(AppRunner.text(shops.mListView).contains("福建省福州市鼓楼区"));
        assertTrue(MeRunner.row(shops.mListView, "鲜生活仓山店") == null);

        MeRunner.clickRow(shops.mListView, "鲜生活两小时达");
        ShopMapActivity map = AppRunner.start(ShopMapActivity.class);
        String shown = AppRunner.text(map.findViewById(android.R.id.content));
        assertTrue(shown, shown.contains("鲜生活两小时达") && shown.contains("福州市鼓楼区五四路100号") && shown.contains("0591-88000003"));
        // Coordinates are doubles, so they are compared with a 1e-9 tolerance; a missing extra
        // would read as the default 0 and fail.
        assertEquals(26.05, map.getIntent().getDoubleExtra(ShopMapActivity.EXTRAS_LAT, 0), 1e-9);
        assertEquals(119.30, map.getIntent().getDoubleExtra(ShopMapActivity.EXTRAS_LNG, 0), 1e-9);
    }
}
