/*
 * Binds the two views of a BuySendOutLayout through a ButterKnife finder. inject looks up each
 * required view by id, failing with the field name in the message if it is absent, and casts it to
 * the field's type; reset clears both fields.
 */
package com.dorlazo.xian.ui.shopping.view;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlazo.xian.R;

/**
 * Injector for BuySendOutLayout.
 */
public class BuySendOutLayout$$ViewInjector<T extends BuySendOutLayout> implements ButterKnife.Injector<T> {

  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.clearTxt, "field 'clearTxt'");
    target.clearTxt = (TextView) finder.castView(view, R.id.clearTxt, "field 'clearTxt'");
    view = (View) finder.findRequiredView(source, R.id.shopsLayout, "field 'shopsLayout'");
    target.shopsLayout = (LinearLayout) finder.castView(view, R.id.shopsLayout, "field 'shopsLayout'");
  }

  /**
   * Drops both references so the target no longer holds the views.
   */
  @Override public void reset(T target) {
    target.clearTxt = null;
    target.shopsLayout = null;
  }
}
