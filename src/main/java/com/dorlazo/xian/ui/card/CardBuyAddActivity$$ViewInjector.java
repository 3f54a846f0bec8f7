/*
 * Binds the views of CardBuyAddActivity's layout to its nine fields, and clears them again later.
 * inject looks up each id in source through the finder, casts the view to the field's type and
 * assigns it to target. reset sets the same fields back to null. The quoted field names are used
 * only in error messages.
 */
package com.dorlazo.xian.ui.card;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlazo.xian.R;

public class CardBuyAddActivity$$ViewInjector<T extends com.dorlazo.xian.ui.card.CardBuyAddActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name when the id is not in the layout, so every
    // id bound here must exist in the activity's layout.
    view = finder.findRequiredView(source, R.id.idEdit, "field 'idEdit'");
    target.idEdit = finder.castView(view, R.id.idEdit, "field 'idEdit'");
    view = finder.findRequiredView(source, R.id.phoneTv, "field 'phoneTv'");
    target.phoneTv = finder.castView(view, R.id.phoneTv, "field 'phoneTv'");
    view = finder.findRequiredView(source, R.id.codeEdit, "field 'codeEdit'");
    target.codeEdit = finder.castView(view, R.id.codeEdit, "field 'codeEdit'");
    view = finder.findRequiredView(source, R.id.getCodeTxt, "field 'getCodeTxt'");
    target.getCodeTxt = finder.castView(view, R.id.getCodeTxt, "field 'getCodeTxt'");
    view = finder.findRequiredView(source, R.id.submitTxt, "field 'submitTxt'");
    target.submitTxt = finder.castView(view, R.id.submitTxt, "field 'submitTxt'");
    view = finder.findRequiredView(source, R.id.fallCodeTxt, "field 'fallCodeTxt'");
    target.fallCodeTxt = finder.castView(view, R.id.fallCodeTxt, "field 'fallCodeTxt'");
    view = finder.findRequiredView(source, R.id.successLayout, "field 'successLayout'");
    target.successLayout = finder.castView(view, R.id.successLayout, "field 'successLayout'");
    view = finder.findRequiredView(source, R.id.closeImg, "field 'closeImg'");
    target.closeImg = finder.castView(view, R.id.closeImg, "field 'closeImg'");
    view = finder.findRequiredView(source, R.id.priceView, "field 'priceView'");
    target.priceView = finder.castView(view, R.id.priceView, "field 'priceView'");
  }

  /**
   * Nulls exactly the fields inject set, so any use of these views after reset ends in a
   * NullPointerException.
   */
  @Override public void reset(T target) {
    target.idEdit = null;
    target.phoneTv = null;
    target.codeEdit = null;
    target.getCodeTxt = null;
    target.submitTxt = null;
    target.fallCodeTxt = null;
    target.successLayout = null;
    target.closeImg = null;
    target.priceView = null;
  }
}
