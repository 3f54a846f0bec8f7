/*
 * Binds the fragment's ExpandableListView from the inflated view into mListView, failing with the
 * quoted description if the id is missing; reset clears only that field.
 */
package com.dorlazo.xian.ui.my_money;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlazo.xian.R;

public class MyMoneyLogListFragment$$ViewInjector<T extends com.dorlazo.xian.ui.my_money.MyMoneyLogListFragment> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'mListView'");
    target.mListView = finder.castView(view, R.id.listView, "field 'mListView'");
  }

  public void reset(T target) {
    target.mListView = null;
  }
}
