/*
 * Exercises the store goods screen through the fragment that ColumnActivity hosts, with no member
 * logged in at the start of each test. Each test builds the launch intent from a store id and a
 * category id, or a search key, and reads the rows back through the list adapters. Every tap
 * reloads from the test server, so the tests wait on the loading view and the row contents between
 * taps. The first test covers sorting, child filters, switching categories and opening a good. The
 * second covers the + button before and after login, and the third covers empty results, a tap
 * during a load and a store with no categories.
 */
package com.dorlazo.xian.ui.column;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.dorlazo.module.api.model.ColumnApi;
import com.dorlazo.module.api.model.GoodSimpleApi;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.good_detail.BrowseRunner;
import com.dorlazo.xian.ui.good_detail.GoodDetailActivity;
import com.dorlazo.xian.ui.login.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import stubs.server.MockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A store's goods by category, child filter and sort; a row opens the good, "+" adds it. */
@RunWith(RobolectricTestRunner.class)
public class ColumnActivityTest {

    /**
     * Kept so a test can log a member in on the same server partway through.
     */
    private MockServer server;

    @Before
    public void setUp() {
        // A fresh test server, then a logout so no earlier login carries over.
        server = AppRunner.server();
        BrowseRunner.logout();
    }

    /**
     * The screen's content is the fragment placed in content_Fl, and the tests work on that
     * fragment.
     */
    private static ColumnFragment open(Intent intent) {
        ColumnActivity activity = AppRunner.launch(ColumnActivity.class, intent);
        return (ColumnFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_Fl);
    }

    /**
     * Store and category ids travel as long extras under ColumnActivity's EXTRAS_ keys.
     */
    private static Intent column(long storeId, long gcId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnActivity.class);
        intent.putExtra(ColumnActivity.EXTRAS_STORE_ID, storeId);
        intent.putExtra(ColumnActivity.EXTRAS_GC_ID, gcId);
        return intent;
    }

    /** The names of the goods rows, in list order. */
    private static List<String> goods(ColumnFragment f) {
        // Only GoodSimpleApi items count, so header items or other item kinds in the adapter are
        // skipped.
        List<String> names = new ArrayList<>();
        ListAdapter adapter = f.mListView.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof GoodSimpleApi) names.add(((GoodSimpleApi) adapter.getItem(i)).getGoods_name());
        }
        return names;
    }

    private static List<String> names(ListAdapter adapter) {
        List<String> names = new ArrayList<>();
        // Every item is cast to ColumnApi, so this suits only the category list and filter grid
        // adapters.
        for (int i = 0; i < adapter.getCount(); i++) names.add(((ColumnApi) adapter.getItem(i)).getGc_name());
        return names;
    }

    private static void waitGoods(ColumnFragment f) {
        // Ready means the loading view is hidden and at least one good is listed; a load that ends
        // empty never meets this, so the empty cases wait on mNoDataView instead.
        AppRunner.idleUntil(() -> f.mLoadingView.getVisibility() != View.VISIBLE && !goods(f).isEmpty());
    }

    @Test
    public void browsesCategoriesFiltersAndSortsTheStoresGoods() {
        ColumnFragment f = open(column(1, 0));
        View root = f.getView();
        ListView types = root.findViewById(R.id.typeListView);
        GridView filters = root.findViewById(R.id.filterGridView);
        waitGoods(f);
        // The filter grid fills apart from the goods, so it gets its own wait.
        AppRunner.idleUntil(() -> filters.getAdapter().getCount() > 0);
        assertEquals("[水果, 蔬菜, 肉蛋奶]", names(types.getAdapter()).toString());
        assertEquals("[全部, 苹果梨, 柑橘蕉]", names(filters.getAdapter()).toString());
        assertEquals("[红富士苹果, 进口香蕉, 赣南脐橙]", goods(f).toString());

        assertEquals("销量价格", AppRunner.text(root.findViewById(R.id.salesSortLayout)).trim() + AppRunner.text(root.findViewById(R.id.priceSortLayout)).trim());
        // The price sort toggles: the first tap orders low to high and a second tap reverses it;
        // sales then orders by most sold.
        root.findViewById(R.id.priceSortLayout).performClick();
        AppRunner.assertChosenShows(root.findViewById(R.id.priceSortTxt), root.findViewById(R.id.salesSortTxt));
        waitGoods(f);
        assertEquals("price, low first", "[进口香蕉, 赣南脐橙, 红富士苹果]", goods(f).toString());
        root.findViewById(R.id.priceSortLayout).performClick();
        waitGoods(f);
        assertEquals("price again: high first", "[红富士苹果, 赣南脐橙, 进口香蕉]", goods(f).toString());
        root.findViewById(R.id.salesSortLayout).performClick();
        waitGoods(f);
        assertEquals("sales, most first", "[进口香蕉, 红富士苹果, 赣南脐橙]", goods(f).toString());

        // a child filter of the category
        filters.getAdapter().getView(2, null, filters).findViewById(R.id.nameTxt).performClick();
        // Position 2 is the grid's third entry, and choosing it narrows the list to two goods; the
        // chosen look moves to it from entry 0.
        waitGoods(f);
        assertEquals("[进口香蕉, 赣南脐橙]", goods(f).toString());
        AppRunner.assertChosenShows(filters.getAdapter().getView(2, null, filters).findViewById(R.id.nameTxt),
                filters.getAdapter().getView(0, null, filters).findViewById(R.id.nameTxt));

        // another category on the left
        types.performItemClick(types.getAdapter().getView(1, null, types), 1, 1);
        // Row 1 of the category list switches to the second category, which holds a single good.
        waitGoods(f);
        assertEquals("[有机小白菜]", goods(f).toString());
        AppRunner.assertChosenShows(types.getAdapter().getView(1, null, types).findViewById(R.id.nameTxt),
                types.getAdapter().getView(0, null, types).findViewById(R.id.nameTxt));

        // a row opens the good
        int row = f.mListView.getHeaderViewsCount();
        // The first data row sits just after the list headers; its good id 105 must reach the
        // detail screen as EXTRAS_GOOD_ID.
        f.mListView.performItemClick(f.mListView.getAdapter().getView(row, null, f.mListView), row, row);
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GoodDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(105, detail.getLongExtra(GoodDetailActivity.EXTRAS_GOOD_ID, 0));
    }

    @Test
    public void plusAddsTheRowToTheCartOnlyWhenLoggedIn() {
        ColumnFragment f = open(column(1, 2));
        waitGoods(f);
        int row = f.mListView.getHeaderViewsCount();
        // The + of a freshly bound row; the same view is tapped again after login, so its listener
        // must check the login when tapped.
        View buy = f.mListView.getAdapter().getView(row, null, f.mListView).findViewById(R.id.buyImg);
        assertTrue("the + shows", ((android.widget.ImageView) buy).getDrawable() != null);
        buy.performClick();
        // A guest's tap only asks for a login and starts LoginActivity.
        assertEquals(f.getString(R.string.msg_login_please), AppRunner.toast());
        assertEquals(LoginActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        AppRunner.login(server, "13900002301");
        buy.performClick();
        AppRunner.awaitToast(f.getString(R.string.cart_add_success));
        // The cart is read straight from the server, so the add is proven by the server and not
        // only by the toast.
        String cart = BrowseRunner.ask("member_cart/cart_list", "");
        assertTrue(cart, cart.contains("\"goods_id\":105") && cart.contains("\"goods_num\":1"));
    }

    @Test
    public void emptyResultsAndBusyListRefuseToSort() {
        // a search with no match: the "search result" category and an empty list
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnActivity.class);
        // With EXTRAS_SEARCH_KEY set and no matching goods, the category list starts with the
        // search-result entry and the empty view names goods.
        intent.putExtra(ColumnActivity.EXTRAS_STORE_ID, 1L);
        intent.putExtra(ColumnActivity.EXTRAS_SEARCH_KEY, "榴莲");
        ColumnFragment f = open(intent);
        View root = f.getView();
        AppRunner.idleUntil(() -> f.mNoDataView.getVisibility() == View.VISIBLE && f.mLoadingView.getVisibility() != View.VISIBLE);
        ListView types = root.findViewById(R.id.typeListView);
        assertEquals("搜索结果", names(types.getAdapter()).get(0));
        assertTrue(AppRunner.text(f.mNoDataView).contains(f.getString(R.string.msg_nodata_label) + "商品"));
        // Sorting an empty list is refused with the goods_empty toast.
        root.findViewById(R.id.salesSortLayout).performClick();
        assertEquals(f.getString(R.string.goods_empty), AppRunner.toast());

        // a tap while a page is still loading waits
        ColumnFragment busy = open(column(1, 0));
        waitGoods(busy);
        // The price tap starts a reload; the category tap right after it lands during that load
        // and is turned away with the waiting toast.
        busy.getView().findViewById(R.id.priceSortLayout).performClick();
        ListView busyTypes = busy.getView().findViewById(R.id.typeListView);
        busyTypes.performItemClick(busyTypes.getAdapter().getView(1, null, busyTypes), 1, 1);
        assertEquals(busy.getString(R.string.msg_loading_waiting), AppRunner.toast());

        // a store that sells nothing has no categories
        ColumnFragment none = open(column(99, 0));
        // Store 99 has no categories, so the empty view shows instead of goods; waitGoods would
        // never return here.
        AppRunner.idleUntil(() -> none.mNoDataView.getVisibility() == View.VISIBLE);
        assertTrue(AppRunner.text(none.mNoDataView).contains("暂无商品分类信息"));
    }
}
