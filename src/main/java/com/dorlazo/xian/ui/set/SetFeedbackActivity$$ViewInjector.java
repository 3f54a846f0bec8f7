/*
 * Binds the feedback form's four views onto a SetFeedbackActivity: the name, phone and content
 * inputs and the submit text. reset sets them to null again.
 */
package com.dorlazo.xian.ui.set;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlazo.xian.R;

/**
 * Injector for com.dorlazo.xian.ui.set.SetFeedbackActivity$$ViewInjector<T extends SetFeedbackActivity>.
 * Table of contents:
 * 1. InjectViews
 */
public class SetFeedbackActivity$$ViewInjector<T extends SetFeedbackActivity> implements ButterKnife.Injector<T> {
  /**
   * Each view is required, so a missing id or a view of the wrong type fails the bind with an
   * error naming the field.
   */
  @Override
  @SuppressWarnings("ConstantConditions")
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    /************
     * InjectViews
     ************/
    View view;
    view = (View) finder.findRequiredView(source, R.id.nameEdit, "field 'nameEdit'");
    target.nameEdit = (EditText) finder.castView(view, R.id.nameEdit, "field 'nameEdit'");

    view = (View) finder.findRequiredView(source, R.id.telEdit, "field 'telEdit'");
    target.telEdit = (EditText) finder.castView(view, R.id.telEdit, "field 'telEdit'");

    view = (View) finder.findRequiredView(source, R.id.contentEdit, "field 'contentEdit'");
    target.contentEdit = (EditText) finder.castView(view, R.id.contentEdit, "field 'contentEdit'");

    view = (View) finder.findRequiredView(source, R.id.submitTxt, "field 'submitTxt'");
    target.submitTxt = (TextView) finder.castView(view, R.id.submitTxt, "field 'submitTxt'");
  }

  /**
   * After reset, the activity's four fields stay null until the next inject.
   */
  @Override
  @SuppressWarnings("ConstantConditions")
  public void reset(T target) {
    /************
     * InjectViews
     ************/
    target.nameEdit = null;
    target.telEdit = null;
    target.contentEdit = null;
    target.submitTxt = null;
  }
}
