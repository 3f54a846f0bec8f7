/*
 * Binds the four annotated views of a PickGoodsFragment to its fields and later clears them.
 * inject looks up each view by id inside source and casts it to the field's type, and reset nulls
 * the same four fields so the fragment stops holding views that are no longer shown.
 */
package com.dorlazo.xian.ui.order;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlazo.widget.LoadingView;
import com.dorlazo.widget.NoDataView;
import com.dorlazo.xian.R;

public class PickGoodsFragment$$ViewInjector<T extends PickGoodsFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is required, so a missing id fails here with the field name in the message; the
    // cast that follows converts the found View to the field's declared type.
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'mLoadingView'");
    target.mLoadingView = finder.castView(view, R.id.loadingView, "field 'mLoadingView'");
    view = finder.findRequiredView(source, R.id.noDataView, "field 'mNoDataView'");
    target.mNoDataView = finder.castView(view, R.id.noDataView, "field 'mNoDataView'");
    view = finder.findRequiredView(source, R.id.cancelTxt, "field 'cancelTxt'");
    target.cancelTxt = finder.castView(view, R.id.cancelTxt, "field 'cancelTxt'");
  }

  @Override public void reset(T target) {
    target.mListView = null;
    target.mLoadingView = null;
    target.mNoDataView = null;
    target.cancelTxt = null;
  }
}
