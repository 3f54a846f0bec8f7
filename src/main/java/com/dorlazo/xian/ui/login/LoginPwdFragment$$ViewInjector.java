/*
 * Binds the five views of the password-login fragment to its fields and clears them again; inject
 * must run on a view hierarchy that contains every listed id before the fragment uses those
 * fields.
 */
package com.dorlazo.xian.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlazo.xian.R;

public class LoginPwdFragment$$ViewInjector<T extends com.dorlazo.xian.ui.login.LoginPwdFragment> implements ButterKnife.Injector<T> {
  /**
   * Each id is looked up with findRequiredView, which throws if the id is absent, and castView
   * then converts it to the field's declared type, so a missing or mistyped view fails here rather
   * than later.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.accountEdit, "field 'accountEdit'");
    target.accountEdit = finder.castView(view, R.id.accountEdit, "field 'accountEdit'");
    view = finder.findRequiredView(source, R.id.pwdEdit, "field 'pwdEdit'");
    target.pwdEdit = finder.castView(view, R.id.pwdEdit, "field 'pwdEdit'");
    view = finder.findRequiredView(source, R.id.loginTxt, "field 'loginTxt'");
    target.loginTxt = finder.castView(view, R.id.loginTxt, "field 'loginTxt'");
    view = finder.findRequiredView(source, R.id.forgetTxt, "field 'forgetTxt'");
    target.forgetTxt = finder.castView(view, R.id.forgetTxt, "field 'forgetTxt'");
    view = finder.findRequiredView(source, R.id.registerTxt, "field 'registerTxt'");
    target.registerTxt = finder.castView(view, R.id.registerTxt, "field 'registerTxt'");
  }

  /**
   * Sets every bound field to null so the fragment keeps no views after its hierarchy is released.
   */
  @Override public void reset(T target) {
    target.accountEdit = null;
    target.pwdEdit = null;
    target.loginTxt = null;
    target.forgetTxt = null;
    target.registerTxt = null;
  }
}
