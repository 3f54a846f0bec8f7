/*
 * Connects CardStorePayFragment's annotated fields to views in its inflated layout and routes
 * clicks to its onClick. inject finds each id through the Finder, casts the view to the field's
 * type, and attaches a DebouncingOnClickListener to closeIv, weixin_rl, aipay_rl, submitPayTv and
 * balance_ll. Each listener forwards the view to target.onClick, where the view id decides the
 * action. reset clears the same fields, so the fragment keeps no view references afterwards.
 */
package com.dorlazo.xian.ui.card;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlazo.xian.R;

public class CardStorePayFragment$$ViewInjector<T extends com.dorlazo.xian.ui.card.CardStorePayFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so every view bound
    // here must exist in the layout passed as source.
    view = finder.findRequiredView(source, R.id.closeIv, "field 'closeIv' and method 'onClick'");
    target.closeIv = (ImageView) finder.castView(view, R.id.closeIv, "field 'closeIv'");
    // The debouncing listener drops a repeat click that arrives before the previous one has been
    // handled, on top of the fragment's own setEnabled(false) guard on submit.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.paymentTv, "field 'paymentTv'");
    target.paymentTv = (TextView) finder.castView(view, R.id.paymentTv, "field 'paymentTv'");
    view = finder.findRequiredView(source, R.id.balance_tv, "field 'balance_tv'");
    target.balance_tv = (TextView) finder.castView(view, R.id.balance_tv, "field 'balance_tv'");
    view = finder.findRequiredView(source, R.id.balance_iv, "field 'balance_iv'");
    target.balance_iv = (ImageView) finder.castView(view, R.id.balance_iv, "field 'balance_iv'");
    view = finder.findRequiredView(source, R.id.weixin_rl, "field 'weixin_rl' and method 'onClick'");
    target.weixin_rl = (RelativeLayout) finder.castView(view, R.id.weixin_rl, "field 'weixin_rl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.weixin_iv, "field 'weixin_iv'");
    target.weixin_iv = (ImageView) finder.castView(view, R.id.weixin_iv, "field 'weixin_iv'");
    view = finder.findRequiredView(source, R.id.aipay_rl, "field 'aipay_rl' and method 'onClick'");
    target.aipay_rl = (RelativeLayout) finder.castView(view, R.id.aipay_rl, "field 'aipay_rl'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.aipay_iv, "field 'aipay_iv'");
    target.aipay_iv = (ImageView) finder.castView(view, R.id.aipay_iv, "field 'aipay_iv'");
    view = finder.findRequiredView(source, R.id.submitPayTv, "field 'submitPayTv' and method 'onClick'");
    target.submitPayTv = (TextView) finder.castView(view, R.id.submitPayTv, "field 'submitPayTv'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
    // balance_ll is bound only for its click; no field holds it, so reset has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.balance_ll, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        android.view.View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Nulls only the fields assigned in inject; the listeners set on the views are left in place.
   */
  @Override public void reset(T target) {
    target.closeIv = null;
    target.paymentTv = null;
    target.balance_tv = null;
    target.balance_iv = null;
    target.weixin_rl = null;
    target.weixin_iv = null;
    target.aipay_rl = null;
    target.aipay_iv = null;
    target.submitPayTv = null;
  }
}
