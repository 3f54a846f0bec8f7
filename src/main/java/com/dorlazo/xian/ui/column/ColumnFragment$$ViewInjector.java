/*
 * Copies views found by id in a layout into the matching fields of a ColumnFragment, and clears
 * those fields again. inject looks up each id in the source with findRequiredView and casts the
 * view to the field's declared type. reset sets the same 22 fields back to null. inject must run
 * once the layout exists and before any of the fields are read; reset is its counterpart for when
 * that view hierarchy goes away.
 */
package com.dorlazo.xian.ui.column;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlazo.xian.R;

/**
 * Implements ButterKnife.Injector for T, so the same injector serves ColumnFragment and any
 * subclass of it.
 */
public class ColumnFragment$$ViewInjector<T extends com.dorlazo.xian.ui.column.ColumnFragment>
        implements ButterKnife.Injector<T> {

  /**
   * findRequiredView fails when an id is absent from the source, and the quoted field text names
   * the field in that failure. The one reused local holds each found view only until it is cast
   * and stored.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.column_main_Rl, "field 'column_main_Rl'");
    target.column_main_Rl = finder.castView(view, R.id.column_main_Rl, "field 'column_main_Rl'");
    view = finder.findRequiredView(source, R.id.back_iv, "field 'back_iv'");
    target.back_iv = finder.castView(view, R.id.back_iv, "field 'back_iv'");
    view = finder.findRequiredView(source, R.id.searchTxt, "field 'mSearchTxt'");
    target.mSearchTxt = finder.castView(view, R.id.searchTxt, "field 'mSearchTxt'");
    view = finder.findRequiredView(source, R.id.keyTv, "field 'keyTv'");
    target.keyTv = finder.castView(view, R.id.keyTv, "field 'keyTv'");
    view = finder.findRequiredView(source, R.id.typeListView, "field 'mTypeListView'");
    target.mTypeListView = finder.castView(view, R.id.typeListView, "field 'mTypeListView'");
    view = finder.findRequiredView(source, R.id.sortLl, "field 'sortLl'");
    target.sortLl = finder.castView(view, R.id.sortLl, "field 'sortLl'");
    view = finder.findRequiredView(source, R.id.synSortTxt, "field 'mSynSortTxt'");
    target.mSynSortTxt = finder.castView(view, R.id.synSortTxt, "field 'mSynSortTxt'");
    view = finder.findRequiredView(source, R.id.salesSortLayout, "field 'mSalesSortLayout'");
    target.mSalesSortLayout = finder.castView(view, R.id.salesSortLayout, "field 'mSalesSortLayout'");
    view = finder.findRequiredView(source, R.id.priceSortLayout, "field 'mPriceSortLayout'");
    target.mPriceSortLayout = finder.castView(view, R.id.priceSortLayout, "field 'mPriceSortLayout'");
    view = finder.findRequiredView(source, R.id.salesSortTxt, "field 'mSalesSortTxt'");
    target.mSalesSortTxt = finder.castView(view, R.id.salesSortTxt, "field 'mSalesSortTxt'");
    view = finder.findRequiredView(source, R.id.salesSortImg, "field 'mSalesSortImg'");
    target.mSalesSortImg = finder.castView(view, R.id.salesSortImg, "field 'mSalesSortImg'");
    view = finder.findRequiredView(source, R.id.priceSortTxt, "field 'mPriceSortTxt'");
    target.mPriceSortTxt = finder.castView(view, R.id.priceSortTxt, "field 'mPriceSortTxt'");
    view = finder.findRequiredView(source, R.id.priceSortImg, "field 'mPriceSortImg'");
    target.mPriceSortImg = finder.castView(view, R.id.priceSortImg, "field 'mPriceSortImg'");
    view = finder.findRequiredView(source, R.id.filterLineView, "field 'mFilterLineView'");
    // The field is typed as plain View, so the found view is stored as it is, with no cast.
    target.mFilterLineView = view;
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loadingView, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.noDataView, "field 'mNoDataView'");
    target.mNoDataView = finder.castView(view, R.id.noDataView, "field 'mNoDataView'");
    view = finder.findRequiredView(source, R.id.bottom_coupon_tv, "field 'bottom_coupon_tv'");
    target.bottom_coupon_tv = finder.castView(view, R.id.bottom_coupon_tv, "field 'bottom_coupon_tv'");
    view = finder.findRequiredView(source, R.id.buyCarLayout, "field 'buyCarLayout'");
    target.buyCarLayout = finder.castView(view, R.id.buyCarLayout, "field 'buyCarLayout'");
    view = finder.findRequiredView(source, R.id.buyCountTxt, "field 'buyCountTxt'");
    target.buyCountTxt = finder.castView(view, R.id.buyCountTxt, "field 'buyCountTxt'");
    view = finder.findRequiredView(source, R.id.sortFilterTv, "field 'sortFilterTv'");
    target.sortFilterTv = finder.castView(view, R.id.sortFilterTv, "field 'sortFilterTv'");
  }

  /**
   * Nulls exactly the fields inject set, so the fragment keeps no references to the views of a
   * layout that is gone.
   */
  @Override public void reset(T target) {
    target.column_main_Rl = null;
    target.back_iv = null;
    target.mSearchTxt = null;
    target.keyTv = null;
    target.mTypeListView = null;
    target.sortLl = null;
    target.mSynSortTxt = null;
    target.mSalesSortLayout = null;
    target.mPriceSortLayout = null;
    target.mSalesSortTxt = null;
    target.mSalesSortImg = null;
    target.mPriceSortTxt = null;
    target.mPriceSortImg = null;
    target.mFilterLineView = null;
    target.mRefreshLayout = null;
    target.mListView = null;
    target.mLoadingView = null;
    target.mNoDataView = null;
    target.bottom_coupon_tv = null;
    target.buyCarLayout = null;
    target.buyCountTxt = null;
    target.sortFilterTv = null;
  }
}
