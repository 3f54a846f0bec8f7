/*
 * Binds the activity's three tab buttons, the tab indicator line and the view pager to their
 * fields by view id, and sets those fields back to null on reset. Each lookup goes through
 * findRequiredView, so a layout that lacks one of these ids fails during injection rather than
 * leaving a null field.
 */
package com.dorlazo.xian.ui.card;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dorlazo.widget.ViewPagerWithoutTouch;
import com.dorlazo.xian.R;

public class CardDinnerListActivity$$ViewInjector<T extends CardDinnerListActivity> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab01Btn, "field 'tab01Btn'");
    target.tab01Btn = finder.castView(view, R.id.tab01Btn, "field 'tab01Btn'");
    view = finder.findRequiredView(source, R.id.tab02Btn, "field 'tab02Btn'");
    target.tab02Btn = finder.castView(view, R.id.tab02Btn, "field 'tab02Btn'");
    view = finder.findRequiredView(source, R.id.tab03Btn, "field 'tab03Btn'");
    target.tab03Btn = finder.castView(view, R.id.tab03Btn, "field 'tab03Btn'");
    view = finder.findRequiredView(source, R.id.tab01LineView, "field 'lineView'");
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  /**
   * Every bound field is set back to null, which drops the references to the views.
   */
  @Override public void reset(T target) {
    target.tab01Btn = null;
    target.tab02Btn = null;
    target.tab03Btn = null;
    target.lineView = null;
    target.viewPager = null;
  }
}
