/*
 * Binds the views of the points-list activity's layout to its fields and clears them again. inject
 * looks up each id in the given source with findRequiredView, then castView converts the view to
 * the field's declared type. The quoted field name in each call only labels the error raised for a
 * missing or mistyped view. reset undoes every assignment so the activity keeps no view references
 * once it is torn down.
 */
package com.dorlazo.xian.ui.integral;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorlazo.widget.ViewPagerWithoutTouch;
import com.dorlazo.xian.R;

public class IntegralListActivity$$ViewInjector<T extends IntegralListActivity> implements ButterKnife.Injector<T> {
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.backTxt, "field 'backTxt'");
        target.backTxt = finder.castView(view, R.id.backTxt, "field 'backTxt'");
        view = finder.findRequiredView(source, R.id.integralTxt, "field 'integralTxt'");
        target.integralTxt = finder.castView(view, R.id.integralTxt, "field 'integralTxt'");
        view = finder.findRequiredView(source, R.id.tab01Btn, "field 'tab01Btn'");
        target.tab01Btn = finder.castView(view, R.id.tab01Btn, "field 'tab01Btn'");
        view = finder.findRequiredView(source, R.id.tab02Btn, "field 'tab02Btn'");
        target.tab02Btn = finder.castView(view, R.id.tab02Btn, "field 'tab02Btn'");
        view = finder.findRequiredView(source, R.id.tab03Btn, "field 'tab03Btn'");
        target.tab03Btn = finder.castView(view, R.id.tab03Btn, "field 'tab03Btn'");
        // The tab indicator is stored as a plain View, so it needs no cast; its id belongs to the
        // first tab's line even though the same view is later moved under every tab.
        view = finder.findRequiredView(source, R.id.tab01LineView, "field 'lineView'");
        target.lineView = view;
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    }

    /**
     * Nulls the same eight fields that inject sets, so a field added to one method must also be
     * added to the other.
     */
    @Override public void reset(T target) {
        target.mRefreshLayout = null;
        target.backTxt = null;
        target.integralTxt = null;
        target.tab01Btn = null;
        target.tab02Btn = null;
        target.tab03Btn = null;
        target.lineView = null;
        target.viewPager = null;
    }
}
