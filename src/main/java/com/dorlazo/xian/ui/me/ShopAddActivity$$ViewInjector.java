/*
 * ButterKnife view binder for ShopAddActivity: inject looks up each of the five form widgets by
 * layout id in the given source and stores it on the target, cast to the field's type, while reset
 * clears the same fields.
 */
package com.dorlazo.xian.ui.me;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlazo.xian.R;

public class ShopAddActivity$$ViewInjector<T extends com.dorlazo.xian.ui.me.ShopAddActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails, with the quoted field description in its message, when an id is absent
   * from the source, so inject either sets every field or stops partway with an error.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.nameEdit, "field 'nameEdit'");
    target.nameEdit = (EditText) finder.castView(view, R.id.nameEdit, "field 'nameEdit'");
    view = (View) finder.findRequiredView(source, R.id.linkmanEdit, "field 'linkmanEdit'");
    target.linkmanEdit = (EditText) finder.castView(view, R.id.linkmanEdit, "field 'linkmanEdit'");
    view = (View) finder.findRequiredView(source, R.id.linktelEdit, "field 'linktelEdit'");
    target.linktelEdit = (EditText) finder.castView(view, R.id.linktelEdit, "field 'linktelEdit'");
    view = (View) finder.findRequiredView(source, R.id.businessEdit, "field 'businessEdit'");
    target.businessEdit = (EditText) finder.castView(view, R.id.businessEdit, "field 'businessEdit'");
    view = (View) finder.findRequiredView(source, R.id.submitTxt, "field 'submitTxt'");
    target.submitTxt = (TextView) finder.castView(view, R.id.submitTxt, "field 'submitTxt'");
  }

  /**
   * Nulling the fields drops the activity's references to its views.
   */
  @Override public void reset(T target) {
    target.nameEdit = null;
    target.linkmanEdit = null;
    target.linktelEdit = null;
    target.businessEdit = null;
    target.submitTxt = null;
  }
}
