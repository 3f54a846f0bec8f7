/*
 * Binds eight views from the activity's layout to its fields by id and routes clicks on three of
 * them to the activity's onClick. inject looks up each id in the given source, casts it to the
 * field's type and assigns it. A missing required view stops injection, and the description string
 * names the field or method it was looked up for. reset only nulls the fields; the click listeners
 * stay on the views. The view with id locationImg is not bound here, because the activity attaches
 * its own listener to it.
 */
package com.dorlazo.xian.ui.address;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlazo.xian.R;

public class LocationsListActivity$$ViewInjector<T extends LocationsListActivity> implements ButterKnife.Injector<T> {
  /**
   * The same local view variable is reused for each lookup. Every id is required, so the
   * activity's layout must contain all eleven ids listed here.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
    view = finder.findRequiredView(source, R.id.am_map, "field 'mMapView'");
    target.mMapView = finder.castView(view, R.id.am_map, "field 'mMapView'");
    view = finder.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
    target.noDataView = finder.castView(view, R.id.noDataView, "field 'noDataView'");
    view = finder.findRequiredView(source, R.id.current_img, "field 'current_img'");
    target.current_img = finder.castView(view, R.id.current_img, "field 'current_img'");
    view = finder.findRequiredView(source, R.id.popLl, "field 'popLl'");
    target.popLl = finder.castView(view, R.id.popLl, "field 'popLl'");
    view = finder.findRequiredView(source, R.id.popNameTv, "field 'popNameTv'");
    target.popNameTv = finder.castView(view, R.id.popNameTv, "field 'popNameTv'");
    view = finder.findRequiredView(source, R.id.popAddTv, "field 'popAddTv'");
    target.popAddTv = finder.castView(view, R.id.popAddTv, "field 'popAddTv'");
    // ensureTv is both stored in a field and given a click listener, so one lookup serves both
    // purposes and its description names both uses.
    view = finder.findRequiredView(source, R.id.ensureTv, "field 'ensureTv' and method 'onClick'");
    target.ensureTv = finder.castView(view, R.id.ensureTv, "field 'ensureTv'");
    // The debouncing listener drops rapid repeat taps before they reach onClick, so a double tap
    // cannot, for example, return a result or open the search screen twice.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.back_img, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.searchLayout, "method 'onClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(android.view.View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the eight stored field references are cleared. The views and their listeners are left
   * unchanged.
   */
  @Override public void reset(T target) {
    target.mListView = null;
    target.mMapView = null;
    target.noDataView = null;
    target.current_img = null;
    target.popLl = null;
    target.popNameTv = null;
    target.popAddTv = null;
    target.ensureTv = null;
  }
}
