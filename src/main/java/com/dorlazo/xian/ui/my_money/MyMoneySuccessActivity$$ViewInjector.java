/*
 * Binds the success screen's addTv, moneyTv and goAccountRl to the activity's fields, and each
 * lookup fails with its quoted description if the id is missing from the layout. No click handlers
 * are attached here, because the activity sets its own listeners in onCreate, and reset nulls the
 * three fields.
 */
package com.dorlazo.xian.ui.my_money;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlazo.xian.R;

public class MyMoneySuccessActivity$$ViewInjector<T extends com.dorlazo.xian.ui.my_money.MyMoneySuccessActivity> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.addTv, "field 'addTv'");
    target.addTv = finder.castView(view, R.id.addTv, "field 'addTv'");
    view = finder.findRequiredView(source, R.id.moneyTv, "field 'moneyTv'");
    target.moneyTv = finder.castView(view, R.id.moneyTv, "field 'moneyTv'");
    view = finder.findRequiredView(source, R.id.goAccountRl, "field 'goAccountRl'");
    target.goAccountRl = finder.castView(view, R.id.goAccountRl, "field 'goAccountRl'");
  }

  public void reset(T target) {
    target.addTv = null;
    target.moneyTv = null;
    target.goAccountRl = null;
  }
}
