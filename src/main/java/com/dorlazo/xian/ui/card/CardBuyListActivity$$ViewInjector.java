/*
 * Binds CardBuyListActivity's two tab buttons, its tab indicator line and its pager, and nulls
 * them again in reset.
 */
package com.dorlazo.xian.ui.card;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlazo.xian.R;

public class CardBuyListActivity$$ViewInjector<T extends com.dorlazo.xian.ui.card.CardBuyListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field name if the id is missing from the layout.
    view = finder.findRequiredView(source, R.id.tab01Btn, "field 'tab01Btn'");
    target.tab01Btn = finder.castView(view, R.id.tab01Btn, "field 'tab01Btn'");
    view = finder.findRequiredView(source, R.id.tab02Btn, "field 'tab02Btn'");
    target.tab02Btn = finder.castView(view, R.id.tab02Btn, "field 'tab02Btn'");
    // The field is looked up by the id tab01LineView and, being a plain View, needs no cast.
    view = finder.findRequiredView(source, R.id.tab01LineView, "field 'lineView'");
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override public void reset(T target) {
    target.tab01Btn = null;
    target.tab02Btn = null;
    target.lineView = null;
    target.viewPager = null;
  }
}
