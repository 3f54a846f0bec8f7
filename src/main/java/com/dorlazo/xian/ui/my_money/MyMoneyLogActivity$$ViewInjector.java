/*
 * Binds the money log screen's views to the activity's fields and sends clicks on addIv, the three
 * tab buttons and backIv to the activity's one onClick, which tells them apart by view id. inject
 * looks every view up in source, so it has to run after the activity's layout is in place. reset
 * undoes only the field bindings.
 */
package com.dorlazo.xian.ui.my_money;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlazo.xian.R;

public class MyMoneyLogActivity$$ViewInjector<T extends com.dorlazo.xian.ui.my_money.MyMoneyLogActivity> implements ButterKnife.Injector<T> {
  public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent from the layout, so
    // a mismatched layout shows up here rather than as a null field later.
    view = finder.findRequiredView(source, R.id.refreshLayout, "field 'mRefreshLayout'");
    target.mRefreshLayout = finder.castView(view, R.id.refreshLayout, "field 'mRefreshLayout'");
    view = finder.findRequiredView(source, R.id.moneyPv, "field 'moneyPv'");
    target.moneyPv = finder.castView(view, R.id.moneyPv, "field 'moneyPv'");
    view = finder.findRequiredView(source, R.id.addIv, "field 'addIv' and method 'onClick'");
    target.addIv = finder.castView(view, R.id.addIv, "field 'addIv'");
    // The debouncing listener collapses rapid repeated taps before they reach onClick, so one
    // quick double tap does not run the same action twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Every clickable view here forwards the same view to target.onClick, which branches on
          // getId, so a new clickable id must also get a case there.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab01Btn, "field 'tab01Btn' and method 'onClick'");
    target.tab01Btn = finder.castView(view, R.id.tab01Btn, "field 'tab01Btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab02Btn, "field 'tab02Btn' and method 'onClick'");
    target.tab02Btn = finder.castView(view, R.id.tab02Btn, "field 'tab02Btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab03Btn, "field 'tab03Btn' and method 'onClick'");
    target.tab03Btn = finder.castView(view, R.id.tab03Btn, "field 'tab03Btn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tab01LineView, "field 'lineView'");
    // The underline is kept as a plain View, so unlike the other fields it is assigned without
    // castView.
    target.lineView = view;
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
    // backIv is wired only for clicks and has no field, so reset has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.backIv, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the field references are nulled; the click listeners set in inject stay attached to the
   * views.
   */
  public void reset(T target) {
    target.mRefreshLayout = null;
    target.moneyPv = null;
    target.addIv = null;
    target.tab01Btn = null;
    target.tab02Btn = null;
    target.tab03Btn = null;
    target.lineView = null;
    target.viewPager = null;
  }
}
