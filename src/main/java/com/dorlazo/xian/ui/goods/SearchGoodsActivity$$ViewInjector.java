/*
 * Binds the search activity's views to its fields for ButterKnife. inject looks up each of nine
 * ids in source, casts the found view to the field's type and assigns it, and reset sets the same
 * nine fields back to null. The quoted descriptions name the field in the error raised when a
 * required view cannot be found.
 */
package com.dorlazo.xian.ui.goods;

import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlazo.widget.LoadingView;
import com.dorlazo.xian.R;

public class SearchGoodsActivity$$ViewInjector<T extends SearchGoodsActivity> implements ButterKnife.Injector<T> {
  /**
   * Every lookup goes through findRequiredView, so an id absent from source fails at once instead
   * of leaving a null field for the activity to trip over later. The single view variable is
   * reused for each lookup.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.keyEdit, "field 'keyEdit'");
    target.keyEdit = finder.castView(view, R.id.keyEdit, "field 'keyEdit'");
    view = finder.findRequiredView(source, R.id.clearImg, "field 'clearImg'");
    target.clearImg = finder.castView(view, R.id.clearImg, "field 'clearImg'");
    view = finder.findRequiredView(source, R.id.cancel_tv, "field 'cancelTv'");
    target.cancelTv = finder.castView(view, R.id.cancel_tv, "field 'cancelTv'");
    view = finder.findRequiredView(source, R.id.good_lv, "field 'goodLv'");
    target.goodLv = finder.castView(view, R.id.good_lv, "field 'goodLv'");
    view = finder.findRequiredView(source, R.id.search_key_tv, "field 'searchKeyTv'");
    target.searchKeyTv = finder.castView(view, R.id.search_key_tv, "field 'searchKeyTv'");
    view = finder.findRequiredView(source, R.id.historyFl, "field 'historyFl'");
    target.historyFl = finder.castView(view, R.id.historyFl, "field 'historyFl'");
    view = finder.findRequiredView(source, R.id.emptyTxt, "field 'emptyTxt'");
    target.emptyTxt = finder.castView(view, R.id.emptyTxt, "field 'emptyTxt'");
    view = finder.findRequiredView(source, R.id.errorNetLayout, "field 'errorNetLayout'");
    target.errorNetLayout = finder.castView(view, R.id.errorNetLayout, "field 'errorNetLayout'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
  }

  /**
   * Sets back to null every field that inject assigned, so the target stops holding the views;
   * they stay null until inject runs again.
   */
  @Override public void reset(T target) {
    target.keyEdit = null;
    target.clearImg = null;
    target.cancelTv = null;
    target.goodLv = null;
    target.searchKeyTv = null;
    target.historyFl = null;
    target.emptyTxt = null;
    target.errorNetLayout = null;
    target.loadingView = null;
  }
}
