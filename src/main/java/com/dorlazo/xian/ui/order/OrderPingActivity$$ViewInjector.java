/*
 * Binds the order-tab screen's six tab buttons, underline view and pager to the activity's fields,
 * and clears them again. inject must run once the layout exists; reset undoes it.
 */
package com.dorlazo.xian.ui.order;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dorlazo.widget.ViewPagerWithoutTouch;
import com.dorlazo.xian.R;

public class OrderPingActivity$$ViewInjector<T extends OrderPingActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView throws if an id is missing from the layout. The quoted field name only
   * appears in that error message. castView converts the found View to the field's declared type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab01Btn, "field 'tab01Btn'");
    target.tab01Btn = finder.castView(view, R.id.tab01Btn, "field 'tab01Btn'");
    view = finder.findRequiredView(source, R.id.tab02Btn, "field 'tab02Btn'");
    target.tab02Btn = finder.castView(view, R.id.tab02Btn, "field 'tab02Btn'");
    view = finder.findRequiredView(source, R.id.tab03Btn, "field 'tab03Btn'");
    target.tab03Btn = finder.castView(view, R.id.tab03Btn, "field 'tab03Btn'");
    view = finder.findRequiredView(source, R.id.tab04Btn, "field 'tab04Btn'");
    target.tab04Btn = finder.castView(view, R.id.tab04Btn, "field 'tab04Btn'");
    view = finder.findRequiredView(source, R.id.tab05Btn, "field 'tab05Btn'");
    target.tab05Btn = finder.castView(view, R.id.tab05Btn, "field 'tab05Btn'");
    view = finder.findRequiredView(source, R.id.tab06Btn, "field 'tab06Btn'");
    target.tab06Btn = finder.castView(view, R.id.tab06Btn, "field 'tab06Btn'");
    // The layout id tab01LineView feeds the field lineView. Its field type is plain View, so it is
    // assigned without a cast.
    view = finder.findRequiredView(source, R.id.tab01LineView, "field 'lineView'");
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  /**
   * Nulls every injected field so the activity stops holding the views.
   */
  @Override public void reset(T target) {
    target.tab01Btn = null;
    target.tab02Btn = null;
    target.tab03Btn = null;
    target.tab04Btn = null;
    target.tab05Btn = null;
    target.tab06Btn = null;
    target.lineView = null;
    target.viewPager = null;
  }
}
