/*
 * Binds the three view fields of SelectAlbumActivity from its layout and clears them again. inject
 * looks up each id in the source and casts it into the matching field, and reset nulls the same
 * three fields.
 */
package com.dorlazo.xian.ui.photo;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.dorlazo.widget.LoadingView;
import com.dorlazo.widget.NoDataView;
import com.dorlazo.xian.R;

public class SelectAlbumActivity$$ViewInjector<T extends com.dorlazo.xian.ui.photo.SelectAlbumActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given field description if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.albumListView, "field 'albumListView'");
    target.albumListView = finder.castView(view, R.id.albumListView, "field 'albumListView'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
    target.noDataView = finder.castView(view, R.id.noDataView, "field 'noDataView'");
  }

  /**
   * Drops the view references so the activity no longer holds them after unbinding.
   */
  @Override public void reset(T target) {
    target.albumListView = null;
    target.loadingView = null;
    target.noDataView = null;
  }
}
