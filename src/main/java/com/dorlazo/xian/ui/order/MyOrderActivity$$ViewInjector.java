/*
 * Binds a MyOrderActivity's views to its fields. inject looks up each view by resource id in the
 * source and casts it to the field's type. reset sets the same eight fields back to null. Each
 * message string names the field, so the finder can say which binding failed.
 */
package com.dorlazo.xian.ui.order;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.dorlazo.widget.ViewPagerWithoutTouch;
import com.dorlazo.xian.R;

public class MyOrderActivity$$ViewInjector<T extends MyOrderActivity> implements ButterKnife.Injector<T>{
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tab01Btn, "field 'tab01Btn'");
    target.tab01Btn = (Button) finder.castView(view, R.id.tab01Btn, "field 'tab01Btn'");
    view = finder.findRequiredView(source, R.id.tab02Btn, "field 'tab02Btn'");
    target.tab02Btn = (Button) finder.castView(view, R.id.tab02Btn, "field 'tab02Btn'");
    view = finder.findRequiredView(source, R.id.tab03Btn, "field 'tab03Btn'");
    target.tab03Btn = (Button) finder.castView(view, R.id.tab03Btn, "field 'tab03Btn'");
    view = finder.findRequiredView(source, R.id.tab04Btn, "field 'tab04Btn'");
    target.tab04Btn = (Button) finder.castView(view, R.id.tab04Btn, "field 'tab04Btn'");
    view = finder.findRequiredView(source, R.id.tab05Btn, "field 'tab05Btn'");
    target.tab05Btn = (Button) finder.castView(view, R.id.tab05Btn, "field 'tab05Btn'");
    view = finder.findRequiredView(source, R.id.tab06Btn, "field 'tab06Btn'");
    target.tab06Btn = (Button) finder.castView(view, R.id.tab06Btn, "field 'tab06Btn'");
    // The id tab01LineView is bound to the field lineView. It needs no cast because the field is a
    // plain View.
    view = finder.findRequiredView(source, R.id.tab01LineView, "field 'lineView'");
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = (ViewPagerWithoutTouch) finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  /**
   * After this runs the activity no longer references these views, and any use of the fields
   * before another inject will throw a NullPointerException.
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
