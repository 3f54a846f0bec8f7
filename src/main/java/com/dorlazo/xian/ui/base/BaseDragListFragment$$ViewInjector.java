/*
 * Binds the four list views of a BaseDragListFragment from an inflated view tree by id, and clears
 * them again; ButterKnife.inject calls inject, and reset drops the references.
 */
package com.dorlazo.xian.ui.base;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlazo.xian.R;

public class BaseDragListFragment$$ViewInjector<T extends BaseDragListFragment> implements ButterKnife.Injector<T> {

    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        // Each lookup is required, so if any of these ids is missing from the inflated layout,
        // injection fails with an error naming the field.
        View view;
        view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
        target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
        view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.loadingView, "field 'mLoadingView'");
        target.mLoadingView = finder.castView(view, R.id.loadingView, "field 'mLoadingView'");
        view = finder.findRequiredView(source, R.id.noDataView, "field 'mNoDataView'");
        target.mNoDataView = finder.castView(view, R.id.noDataView, "field 'mNoDataView'");
    }

    @Override
    public void reset(T target) {
        target.mRefreshLayout = null;
        target.mListView = null;
        target.mLoadingView = null;
        target.mNoDataView = null;
    }
}
