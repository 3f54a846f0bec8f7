/*
 * Binds the address list screen's views to its fields: inject looks up each required view by id in
 * the source and casts it into the matching field of the target, and reset sets those same four
 * fields back to null.
 */
package com.dorlazo.xian.ui.address;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlazo.widget.LoadingView;
import com.dorlazo.widget.NoDataView;
import com.dorlazo.xian.R;

public class AddressListActivity$$ViewInjector<T extends AddressListActivity> implements ButterKnife.Injector<T> {
    /**
     * Each lookup is required, so a layout missing any of these ids fails here instead of leaving
     * a field null; the quoted string names the field in that failure.
     */
    @Override
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
        target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
        view = finder.findRequiredView(source, R.id.loadingView, "field 'mLoadingView'");
        target.mLoadingView = finder.castView(view, R.id.loadingView, "field 'mLoadingView'");
        view = finder.findRequiredView(source, R.id.noDataView, "field 'mNoDataView'");
        target.mNoDataView = finder.castView(view, R.id.noDataView, "field 'mNoDataView'");
        view = finder.findRequiredView(source, R.id.newTxt, "field 'newTxt'");
        target.newTxt = finder.castView(view, R.id.newTxt, "field 'newTxt'");
    }

    @Override
    public void reset(T target) {
        target.mListView = null;
        target.mLoadingView = null;
        target.mNoDataView = null;
        target.newTxt = null;
    }
}
