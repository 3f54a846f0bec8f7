/*
 * Binds the password-change screen's six views onto a SetPwdActivity: the phone label, the code
 * input, the get-code and countdown texts, the password input and the submit text. reset sets the
 * same six fields to null.
 */
package com.dorlazo.xian.ui.set;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlazo.xian.R;

/**
 * Injector for com.dorlazo.xian.ui.set.SetPwdActivity$$ViewInjector<T extends SetPwdActivity>.
 * Table of contents:
 * 1. InjectViews
 */
public class SetPwdActivity$$ViewInjector<T extends SetPwdActivity> implements ButterKnife.Injector<T> {
  /**
   * Every view is looked up as required and cast to its field's type, so a missing id or a wrong
   * widget type fails the whole bind with a message naming the field.
   */
  @Override
  @SuppressWarnings("ConstantConditions")
  public void inject(ButterKnife.Finder finder, T target, Object source) {
    /************
     * InjectViews
     ************/
    View view;
    view = (View) finder.findRequiredView(source, R.id.phoneTxt, "field 'phoneTxt'");
    target.phoneTxt = (TextView) finder.castView(view, R.id.phoneTxt, "field 'phoneTxt'");

    view = (View) finder.findRequiredView(source, R.id.codeEdit, "field 'codeEdit'");
    target.codeEdit = (EditText) finder.castView(view, R.id.codeEdit, "field 'codeEdit'");

    view = (View) finder.findRequiredView(source, R.id.getCodeTxt, "field 'getCodeTxt'");
    target.getCodeTxt = (TextView) finder.castView(view, R.id.getCodeTxt, "field 'getCodeTxt'");

    view = (View) finder.findRequiredView(source, R.id.fallCodeTxt, "field 'fallCodeTxt'");
    target.fallCodeTxt = (TextView) finder.castView(view, R.id.fallCodeTxt, "field 'fallCodeTxt'");

    view = (View) finder.findRequiredView(source, R.id.pwdEdit, "field 'pwdEdit'");
    target.pwdEdit = (EditText) finder.castView(view, R.id.pwdEdit, "field 'pwdEdit'");

    view = (View) finder.findRequiredView(source, R.id.submitTxt, "field 'submitTxt'");
    target.submitTxt = (TextView) finder.castView(view, R.id.submitTxt, "field 'submitTxt'");
  }

  /**
   * After reset the fields stay null, so the activity's listeners must not run until the views are
   * injected again.
   */
  @Override
  @SuppressWarnings("ConstantConditions")
  public void reset(T target) {
    /************
     * InjectViews
     ************/
    target.phoneTxt = null;
    target.codeEdit = null;
    target.getCodeTxt = null;
    target.fallCodeTxt = null;
    target.pwdEdit = null;
    target.submitTxt = null;
  }
}
