/*
 * Binds the fragment's view fields and click handlers to the views of an inflated layout. inject
 * looks up each id through the Finder in the source, casts the view to the field's declared type
 * and stores it on the target. For nine ids it also attaches a debouncing listener that forwards
 * the click to the target's single onClick. reset is the counterpart: it nulls every field that
 * inject set. The target's fields must not be private and must match the widget types in the
 * layout, or the assignments here cannot compile or the casts fail.
 */
package com.dorlazo.xian.ui.arrivetwo;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorlazo.widget.NoDataView;
import com.dorlazo.widget.NoScrollGridView;
import com.dorlazo.widget.PressedImageView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.view.arrive.AdvertListLayout;
import com.dorlazo.xian.ui.view.arrive.ArriveCouponLayout;
import com.dorlazo.xian.ui.view.home.HomeLocationEmptyLayout;

/**
 * The type parameter lets one injector serve the fragment or any subclass of it, so the target's
 * fields are reached with their declared types and no cast on the target is needed.
 */
public class ArriveTwoFragment$$ViewInjector<T extends com.dorlazo.xian.ui.arrivetwo.ArriveTwoFragment> implements ButterKnife.Injector<T> {
    /**
     * finder hides where views come from, and source is the root they are searched in.
     * findRequiredView throws when an id is absent and quotes the description string, so a layout
     * that drops any of these ids fails here rather than later with a null field.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // One local View is reused for every lookup, and each listener is attached to the view
        // found just before it, so a lookup and its setOnClickListener must stay together in this
        // order.
        View view;
        // castView checks the found view against the field's type and fails with the same
        // description if the layout holds a different widget class.
        view = finder.findRequiredView(source, R.id.two_root_rl, "field 'two_root_rl'");
        target.two_root_rl = finder.castView(view, R.id.two_root_rl, "field 'two_root_rl'");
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
        // The description names both the field and the onClick method because this one view serves
        // both bindings; only the error message differs, not the lookup.
        view = finder.findRequiredView(source, R.id.locationTxt, "field 'mLocationTxt' and method 'onClick'");
        target.mLocationTxt = finder.castView(view, R.id.locationTxt, "field 'mLocationTxt'");
        // DebouncingOnClickListener ignores repeated clicks that arrive before it re-enables
        // itself, so a fast double tap reaches onClick once. Every bound view shares the target's
        // one onClick, which has to tell them apart by view id.
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.titleTxt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.titleTxt, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.searchImg, "field 'mSearchImg' and method 'onClick'");
        target.mSearchImg = finder.castView(view, R.id.searchImg, "field 'mSearchImg'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.scanImg, "field 'mScanImg' and method 'onClick'");
        target.mScanImg = finder.castView(view, R.id.scanImg, "field 'mScanImg'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.columnGridView, "field 'mColumnGridView'");
        target.mColumnGridView = finder.castView(view, R.id.columnGridView, "field 'mColumnGridView'");
        // rushBuyView is declared as a plain View, so the found view is stored as it is, without
        // castView.
        view = finder.findRequiredView(source, R.id.rushBuyView, "field 'rushBuyView'");
        target.rushBuyView = view;
        view = finder.findRequiredView(source, R.id.time01Txt, "field 'time01Txt'");
        target.time01Txt = finder.castView(view, R.id.time01Txt, "field 'time01Txt'");
        view = finder.findRequiredView(source, R.id.time02Txt, "field 'time02Txt'");
        target.time02Txt = finder.castView(view, R.id.time02Txt, "field 'time02Txt'");
        view = finder.findRequiredView(source, R.id.time03Txt, "field 'time03Txt'");
        target.time03Txt = finder.castView(view, R.id.time03Txt, "field 'time03Txt'");
        view = finder.findRequiredView(source, R.id.time_Ll, "field 'time_Ll'");
        target.time_Ll = finder.castView(view, R.id.time_Ll, "field 'time_Ll'");
        view = finder.findRequiredView(source, R.id.rushBuyRv, "field 'mRushBuyRv'");
        target.mRushBuyRv = finder.castView(view, R.id.rushBuyRv, "field 'mRushBuyRv'");
        view = finder.findRequiredView(source, R.id.couponLayout, "field 'mCouponLayout'");
        target.mCouponLayout = finder.castView(view, R.id.couponLayout, "field 'mCouponLayout'");
        view = finder.findRequiredView(source, R.id.promotionLl, "field 'promotionLl'");
        target.promotionLl = finder.castView(view, R.id.promotionLl, "field 'promotionLl'");
        // Each of the five promotion slots binds its container for both a field and a click but
        // its image view for a field only, so taps are reported with the container's id.
        view = finder.findRequiredView(source, R.id.promotion01Ll, "field 'promotion01Ll' and method 'onClick'");
        target.promotion01Ll = finder.castView(view, R.id.promotion01Ll, "field 'promotion01Ll'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.promotion01Iv, "field 'promotion01Iv'");
        target.promotion01Iv = finder.castView(view, R.id.promotion01Iv, "field 'promotion01Iv'");
        view = finder.findRequiredView(source, R.id.promotion02Ll, "field 'promotion02Ll' and method 'onClick'");
        target.promotion02Ll = finder.castView(view, R.id.promotion02Ll, "field 'promotion02Ll'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.promotion02Iv, "field 'promotion02Iv'");
        target.promotion02Iv = finder.castView(view, R.id.promotion02Iv, "field 'promotion02Iv'");
        view = finder.findRequiredView(source, R.id.promotion03Ll, "field 'promotion03Ll' and method 'onClick'");
        target.promotion03Ll = finder.castView(view, R.id.promotion03Ll, "field 'promotion03Ll'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.promotion03Iv, "field 'promotion03Iv'");
        target.promotion03Iv = finder.castView(view, R.id.promotion03Iv, "field 'promotion03Iv'");
        view = finder.findRequiredView(source, R.id.promotion04Ll, "field 'promotion04Ll' and method 'onClick'");
        target.promotion04Ll = finder.castView(view, R.id.promotion04Ll, "field 'promotion04Ll'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.promotion04Iv, "field 'promotion04Iv'");
        target.promotion04Iv = finder.castView(view, R.id.promotion04Iv, "field 'promotion04Iv'");
        view = finder.findRequiredView(source, R.id.promotion05Ll, "field 'promotion05Ll' and method 'onClick'");
        target.promotion05Ll = finder.castView(view, R.id.promotion05Ll, "field 'promotion05Ll'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
        view = finder.findRequiredView(source, R.id.promotion05Iv, "field 'promotion05Iv'");
        target.promotion05Iv = finder.castView(view, R.id.promotion05Iv, "field 'promotion05Iv'");
        view = finder.findRequiredView(source, R.id.advertListLayout, "field 'advertListLayout'");
        target.advertListLayout = finder.castView(view, R.id.advertListLayout, "field 'advertListLayout'");
        view = finder.findRequiredView(source, R.id.goods_Ll, "field 'goods_Ll'");
        target.goods_Ll = finder.castView(view, R.id.goods_Ll, "field 'goods_Ll'");
        // This id has no field and only gets a click listener, which is why reset has nothing to
        // clear for it.
        view = finder.findRequiredView(source, R.id.timeTitleRl, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(View p0) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Nulls each field that inject assigned so the target stops holding the old views. Listeners
     * already set on those views stay attached, and timeTitleRl is absent here because it never
     * had a field.
     */
    @Override public void reset(T target) {
        target.two_root_rl = null;
        target.scrollView = null;
        target.mRefreshLayout = null;
        target.mNoDataView = null;
        target.location_empty_layout = null;
        target.mSliderView = null;
        target.mLocationTxt = null;
        target.titleTxt = null;
        target.mSearchImg = null;
        target.mScanImg = null;
        target.mColumnGridView = null;
        target.rushBuyView = null;
        target.time01Txt = null;
        target.time02Txt = null;
        target.time03Txt = null;
        target.time_Ll = null;
        target.mRushBuyRv = null;
        target.mCouponLayout = null;
        target.promotionLl = null;
        target.promotion01Ll = null;
        target.promotion01Iv = null;
        target.promotion02Ll = null;
        target.promotion02Iv = null;
        target.promotion03Ll = null;
        target.promotion03Iv = null;
        target.promotion04Ll = null;
        target.promotion04Iv = null;
        target.promotion05Ll = null;
        target.promotion05Iv = null;
        target.advertListLayout = null;
        target.goods_Ll = null;
    }
}
