/*
 * Binds the settings screen's seven views onto the fields of a SetActivity and clears them again.
 * inject looks up each id in source through the finder and casts it to the field's type. reset
 * sets the same seven fields to null, so the activity must not touch them again until inject runs.
 */
package com.dorlazo.xian.ui.set;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.view.InfoSingleLayout;

/**
 * Injector for com.dorlazo.xian.ui.set.SetActivity$$ViewInjector<T extends SetActivity>.
 * Table of contents:
 * 1. InjectViews
 */
public class SetActivity$$ViewInjector<T extends SetActivity> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so a layout that lacks any of these ids fails the whole
   * bind with an error naming the field, rather than leaving that field null.
   */
  @Override
  @SuppressWarnings("ConstantConditions")
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    /************
     * InjectViews
     ************/
    View view;
    view = (View) finder.findRequiredView(source, R.id.pwdSingleLayout, "field 'pwdSingleLayout'");
    target.pwdSingleLayout = (InfoSingleLayout) finder.castView(view, R.id.pwdSingleLayout, "field 'pwdSingleLayout'");

    view = (View) finder.findRequiredView(source, R.id.pwdLine, "field 'pwdLine'");
    // pwdLine is kept as a plain View, so it needs no cast.
    target.pwdLine = view;

    view = (View) finder.findRequiredView(source, R.id.clearSingleLayout, "field 'clearSingleLayout'");
    target.clearSingleLayout = (InfoSingleLayout) finder.castView(view, R.id.clearSingleLayout, "field 'clearSingleLayout'");

    view = (View) finder.findRequiredView(source, R.id.versionLayout, "field 'versionLayout'");
    target.versionLayout = (InfoSingleLayout) finder.castView(view, R.id.versionLayout, "field 'versionLayout'");

    view = (View) finder.findRequiredView(source, R.id.aboutLayout, "field 'aboutLayout'");
    target.aboutLayout = (InfoSingleLayout) finder.castView(view, R.id.aboutLayout, "field 'aboutLayout'");

    view = (View) finder.findRequiredView(source, R.id.feedbackLayout, "field 'feedbackLayout'");
    target.feedbackLayout = (InfoSingleLayout) finder.castView(view, R.id.feedbackLayout, "field 'feedbackLayout'");

    view = (View) finder.findRequiredView(source, R.id.logoutTxt, "field 'logoutTxt'");
    target.logoutTxt = (TextView) finder.castView(view, R.id.logoutTxt, "field 'logoutTxt'");
  }

  /**
   * Clears exactly the fields that inject sets, one for one.
   */
  @Override
  @SuppressWarnings("ConstantConditions")
  public void reset(T target) {
    /************
     * InjectViews
     ************/
    target.pwdSingleLayout = null;
    target.pwdLine = null;
    target.clearSingleLayout = null;
    target.versionLayout = null;
    target.aboutLayout = null;
    target.feedbackLayout = null;
    target.logoutTxt = null;
  }
}
