/*
 * Drives the goods search screen under Robolectric. setUp caches a set of nearby stores. Each test
 * then types a keyword, submits it, and reads the outcome back through three helpers that pull the
 * prompt text, the result store names and the history keys straight from views and adapters. The
 * first test follows a hit into ColumnActivity and finds the keyword in the next launch's history.
 * The second covers a blank keyword, a keyword with no match, replaying and clearing the history,
 * and the offline path. History saved by one launch is read by a later one, so the saved keys must
 * outlive a single activity.
 */
package com.dorlazo.xian.ui.goods;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.dorlazo.module.api.model.GoodSimpleApi;
import com.dorlazo.module.api.model.SearchStoreApi;
import com.dorlazo.module.api.model.StoreApi;
import com.dorlazo.module.utils.DataCacheUtils;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.ContentBean;
import com.dorlazo.xian.ui.column.ColumnActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Searching the nearby stores' goods by keyword, with the search history. */
@RunWith(RobolectricTestRunner.class)
public class SearchGoodsActivityTest {

    @Before
    public void setUp() {
        // Called for its setup; the returned server is not kept because no test in this class
        // reads it.
        AppRunner.server();
        // the stores the main screen found near the user: fast stores 1 and 2, two-hour store 3
        StoreApi one = new StoreApi(), two = new StoreApi();
        // Only ids are set here; the store names asserted later come from the search response, not
        // from these objects.
        one.setStore_id(1);
        two.setStore_id(2);
        // Store 3 is passed only as the trailing number, yet the keyword test expects its second
        // result group to open store 3. The search therefore must cover the store given by this
        // argument too.
        DataCacheUtils.saveStoreByAll(1, Arrays.asList(one, two), 3);
    }

    /**
     * Sets the keyword and reads the search prompt right away, without idling, so the prompt must
     * update as the text changes. The keyword test expects the quoted keyword followed by a
     * newline in what AppRunner.text returns.
     */
    private static String search(SearchGoodsActivity activity, String key) {
        ((EditText) activity.findViewById(R.id.keyEdit)).setText(key);
        return AppRunner.text(activity.findViewById(R.id.search_key_tv));
    }

    /**
     * Reads the store name of every group in adapter order; each group must be a SearchStoreApi or
     * the cast throws.
     */
    private static List<String> stores(ExpandableListView list) {
        List<String> names = new ArrayList<>();
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int i = 0; i < adapter.getGroupCount(); i++) names.add(((SearchStoreApi) adapter.getGroup(i)).getStore_name());
        return names;
    }

    private static List<String> history(SearchGoodsActivity activity) {
        // The list is looked up inside historyFl rather than from the activity root.
        ListView list = activity.findViewById(R.id.historyFl).findViewById(R.id.listView);
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // Adapter items that are not ContentBean are skipped. This covers header rows and the
            // last row, which the clearing step taps, so an emptied history reads as [].
            if (item instanceof ContentBean) keys.add(((ContentBean) item).getContent());
        }
        return keys;
    }

    @Test
    public void keywordFindsGoodsInEachNearStoreAndOpensTheStoreOnThem() {
        SearchGoodsActivity activity = AppRunner.launch(SearchGoodsActivity.class, new Intent());
        assertEquals("搜索“香蕉”\n", search(activity, "香蕉"));
        activity.findViewById(R.id.search_key_tv).performClick();
        ExpandableListView goods = activity.findViewById(R.id.good_lv);
        // The search answer arrives asynchronously, so the test idles until at least one group
        // exists before reading names.
        AppRunner.idleUntil(() -> goods.getExpandableListAdapter().getGroupCount() > 0);
        assertEquals("[鲜生活仓山店, 鲜生活两小时达]", stores(goods).toString());
        // Child (1, 0) is the first good of the second group, the two-hour store.
        assertEquals("进口香蕉", ((GoodSimpleApi) goods.getExpandableListAdapter().getChild(1, 0)).getGoods_name());

        // a good of the two-hour store opens that store's goods for the keyword
        View row = goods.getExpandableListAdapter().getChildView(1, 0, false, null, goods);
        // performItemClick needs a flat position, and that position changes with which groups are
        // expanded. It is therefore derived from the packed position of child (1, 0) rather than
        // hard-coded.
        goods.performItemClick(row, goods.getFlatListPosition(ExpandableListView.getPackedPositionForChild(1, 0)), 0);
        Intent column = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ColumnActivity.class.getName(), column.getComponent().getClassName());
        // Read as a long with default 0, so a missing extra fails the check as 0 instead of
        // throwing.
        assertEquals(3, column.getLongExtra(ColumnActivity.EXTRAS_STORE_ID, 0));
        assertEquals("香蕉", column.getStringExtra(ColumnActivity.EXTRAS_SEARCH_KEY));
        assertTrue(activity.isFinishing());

        // the keyword is kept in the history of the next search
        SearchGoodsActivity next = AppRunner.launch(SearchGoodsActivity.class, new Intent());
        // A fresh launch loads its history asynchronously; the test idles until the keyword from
        // the previous search appears.
        AppRunner.idleUntil(() -> history(next).contains("香蕉"));
    }

    @Test
    public void historyEmptyKeywordNoMatchAndOffline() {
        SearchGoodsActivity activity = AppRunner.launch(SearchGoodsActivity.class, new Intent());
        EditText edit = activity.findViewById(R.id.keyEdit);
        View loading = activity.findViewById(R.id.loadingView);

        // an empty keyword sends nothing
        edit.setText("  ");
        // Enter on a field of spaces only; the loading view staying hidden shows the blank keyword
        // was dropped before any request.
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertFalse(loading.isShown());

        // no match: the empty text
        search(activity, "榴莲");
        edit.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        AppRunner.idleUntil(() -> activity.findViewById(R.id.emptyTxt).getVisibility() == View.VISIBLE);
        assertEquals("暂无商品", AppRunner.text(activity.findViewById(R.id.emptyTxt)).trim());

        // back to an empty field: the history, where a tap on a key searches it again
        edit.setText("");
        // Emptying the field switches back to the history, which now holds the unmatched keyword.
        AppRunner.idleUntil(() -> history(activity).contains("榴莲"));
        ListView keys = activity.findViewById(R.id.historyFl).findViewById(R.id.listView);
        // Adapter positions count header rows, while history() drops them. With one header and the
        // key first in history, the tapped position is 1 + 0 = 1.
        int at = keys.getHeaderViewsCount() + history(activity).indexOf("榴莲");
        // Tapping a key copies it into the field and searches again, which is why the empty text
        // is awaited once more.
        keys.performItemClick(keys.getAdapter().getView(at, null, keys), at, at);
        assertEquals("榴莲", edit.getText().toString());
        AppRunner.idleUntil(() -> activity.findViewById(R.id.emptyTxt).getVisibility() == View.VISIBLE);

        // "清除历史记录" empties the history
        edit.setText("");
        AppRunner.idleUntil(() -> !history(activity).isEmpty());
        // The last adapter row is the clear control; its view is built and clicked directly.
        keys.getAdapter().getView(keys.getAdapter().getCount() - 1, null, keys).performClick();
        AppRunner.idleUntil(() -> history(activity).isEmpty());
        // A new launch proves the clearing was stored, not only shown. Waiting for the loading
        // view to hide makes sure the history has been read before it is checked.
        SearchGoodsActivity again = AppRunner.launch(SearchGoodsActivity.class, new Intent());
        AppRunner.idleUntil(() -> !again.findViewById(R.id.loadingView).isShown());
        assertEquals("[]", history(again).toString());

        // offline: the search is not sent
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the device offline for the following search.
        shadowOf(cm).setActiveNetworkInfo(null);
        search(activity, "苹果");
        activity.findViewById(R.id.search_key_tv).performClick();
        assertEquals(activity.getString(R.string.msg_net_error), AppRunner.toast());
        // Checked without idling: the error toast appears and no loading is ever shown, so no
        // request was sent.
        assertFalse(loading.isShown());
    }
}
