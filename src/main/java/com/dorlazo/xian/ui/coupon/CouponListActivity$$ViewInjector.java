/*
 * Binds the four views CouponListActivity needs, looked up by id in the given source, and clears
 * them again in reset. findRequiredView fails when a view is missing from the layout, so a layout
 * change must keep these ids.
 */
package com.dorlazo.xian.ui.coupon;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dorlazo.widget.ViewPagerWithoutTouch;
import com.dorlazo.xian.R;

public class CouponListActivity$$ViewInjector<T extends com.dorlazo.xian.ui.coupon.CouponListActivity> implements ButterKnife.Injector<T> {

    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tab01Btn, "field 'tab01Btn'");
        target.tab01Btn = finder.castView(view, R.id.tab01Btn, "field 'tab01Btn'");
        view = finder.findRequiredView(source, R.id.tab02Btn, "field 'tab02Btn'");
        target.tab02Btn = finder.castView(view, R.id.tab02Btn, "field 'tab02Btn'");
        // lineView is a plain View, so it is assigned directly with no cast.
        view = finder.findRequiredView(source, R.id.tab01LineView, "field 'lineView'");
        target.lineView = view;
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    }

    /**
     * Each bound field is nulled so the activity keeps no view references after unbinding.
     */
    @Override public void reset(T target) {
        target.tab01Btn = null;
        target.tab02Btn = null;
        target.lineView = null;
        target.viewPager = null;
    }
}
