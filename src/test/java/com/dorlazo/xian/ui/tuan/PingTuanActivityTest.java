package com.dorlazo.xian.ui.tuan;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.dorlazo.module.utils.DataCacheUtils;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.good_detail.GoodDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The two-hour store's group-buy products; one opens as a group buy on the goods page. */
@RunWith(RobolectricTestRunner.class)
public class PingTuanActivityTest {

    @Test
    public void groupBuysOfTheTwoHourStoreOpenAsGroupBuys() {
        AppRunner.server();
        // The list holds the group buys of the store saved here, store 3.
        DataCacheUtils.saveStoreByTwo(3, "鲜生活两小时达");   // as the main screen saves the store found near the user
        PingTuanActivity activity = AppRunner.launch(PingTuanActivity.class, new Intent());
        ListView list = activity.mListView;
        // The adapter count includes the header views, so the first goods row sits at index
        // getHeaderViewsCount().
        AppRunner.idleUntil(() -> list.getAdapter().getCount() > list.getHeaderViewsCount());
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        String shown = AppRunner.text(row);
        assertTrue(shown, shown.contains("阳光玫瑰葡萄") && shown.contains("29.90") && shown.contains("3人团"));

        row.findViewById(R.id.startTxt).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Goods 302 goes to the goods page together with its group-buy id 1, which makes that page
        // show it as a group buy.
        assertEquals(302, detail.getLongExtra(GoodDetailActivity.EXTRAS_GOOD_ID, 0));
        assertEquals(1, detail.getLongExtra(GoodDetailActivity.EXTRAS_PP_ID, 0));

        // the goods page shows it as a group buy: the group price and "参与拼团" for the cart button
        GoodDetailActivity good = AppRunner.launch(GoodDetailActivity.class, detail);
        View buy = good.findViewById(R.id.addBuyTxt);
        AppRunner.idleUntil(buy::isShown);
        assertEquals("参与拼团", ((android.widget.TextView) buy).getText().toString());
        String page = AppRunner.text(good.findViewById(R.id.goodFl));
        assertTrue(page, page.contains("29.90") && page.contains("3人团"));
        // A group buy hides the cart layout and leaves only the join button.
        assertEquals(View.GONE, good.findViewById(R.id.buyCarLayout).getVisibility());
    }
}
