/*
 * Binds the views of ArriveFastFragment's layout into its fields, wires its click handling, and
 * clears those fields again. inject looks up each id in source through the finder, casts the view
 * to the field's type and stores it on target. Four views also get a debouncing click listener
 * that forwards to target.onClick. reset nulls the thirteen fields that inject sets. The string
 * passed with each lookup only labels the field or method in the error raised when a view is
 * missing or has the wrong type.
 */
package com.dorlazo.xian.ui.arrivefast;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlazo.xian.R;

public class ArriveFastFragment$$ViewInjector<T extends com.dorlazo.xian.ui.arrivefast.ArriveFastFragment>
        implements ButterKnife.Injector<T> {
    @Override
    public void inject(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        // One scratch variable is reused for every lookup, so each listener must be attached
        // before view is reassigned by the next lookup.
        View view;
        // A required lookup fails the whole inject when the id is absent, and any fields assigned
        // before it stay set.
        view = finder.findRequiredView(source, R.id.fast_roo_rl, "field 'fast_root_rl'");
        target.fast_root_rl = finder.castView(view, R.id.fast_roo_rl, "field 'fast_root_rl'");
        view = finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
        target.scrollView = finder.castView(view, R.id.scrollView, "field 'scrollView'");
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.noDataView, "field 'mNoDataView'");
        target.mNoDataView = finder.castView(view, R.id.noDataView, "field 'mNoDataView'");
        view = finder.findRequiredView(source, R.id.location_empty_layout, "field 'location_empty_layout'");
        target.location_empty_layout = finder.castView(view, R.id.location_empty_layout, "field 'location_empty_layout'");
        view = finder.findRequiredView(source, R.id.sliderView, "field 'mSliderView'");
        target.mSliderView = finder.castView(view, R.id.sliderView, "field 'mSliderView'");
        view = finder.findRequiredView(source, R.id.locationTxt, "field 'mLocationTxt' and method 'onClick'");
        target.mLocationTxt = finder.castView(view, R.id.locationTxt, "field 'mLocationTxt'");
        // The listener goes on the view just found; the debouncing wrapper drops rapid repeat
        // clicks before they reach doClick.
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                // All clickable views funnel into the single onClick, which tells them apart by
                // view id.
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.searchImg, "field 'mSearchImg' and method 'onClick'");
        target.mSearchImg = finder.castView(view, R.id.searchImg, "field 'mSearchImg'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.scanImg, "field 'mScanImg' and method 'onClick'");
        target.mScanImg = finder.castView(view, R.id.scanImg, "field 'mScanImg'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.columnGridView, "field 'mColumnGridView'");
        target.mColumnGridView = finder.castView(view, R.id.columnGridView, "field 'mColumnGridView'");
        view = finder.findRequiredView(source, R.id.couponLayout, "field 'mCouponLayout'");
        target.mCouponLayout = finder.castView(view, R.id.couponLayout, "field 'mCouponLayout'");
        view = finder.findRequiredView(source, R.id.advertListLayout, "field 'advertListLayout'");
        target.advertListLayout = finder.castView(view, R.id.advertListLayout, "field 'advertListLayout'");
        view = finder.findRequiredView(source, R.id.goods_Ll, "field 'goods_Ll'");
        target.goods_Ll = finder.castView(view, R.id.goods_Ll, "field 'goods_Ll'");
        // titleTxt has no field, so it is looked up only to attach its click listener, and its
        // error label names just the method.
        view = finder.findRequiredView(source, R.id.titleTxt, "method 'onClick'");
        view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override
            public void doClick(android.view.View view) {
                target.onClick(view);
            }
        });
    }

    @Override
    public void reset(T target) {
        // Clears exactly the fields inject assigned; titleTxt needs no entry because nothing on
        // target holds it.
        target.fast_root_rl = null;
        target.scrollView = null;
        target.mRefreshLayout = null;
        target.mNoDataView = null;
        target.location_empty_layout = null;
        target.mSliderView = null;
        target.mLocationTxt = null;
        target.mSearchImg = null;
        target.mScanImg = null;
        target.mColumnGridView = null;
        target.mCouponLayout = null;
        target.advertListLayout = null;
        target.goods_Ll = null;
    }
}
