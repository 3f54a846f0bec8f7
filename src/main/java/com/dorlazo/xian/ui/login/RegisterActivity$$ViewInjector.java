/*
 * Binds ten views of the registration screen to the activity's fields and attaches a click handler
 * to the protocol link; reset clears those fields again.
 */
package com.dorlazo.xian.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlazo.xian.R;

public class RegisterActivity$$ViewInjector<T extends com.dorlazo.xian.ui.login.RegisterActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws when an id is missing from the layout, and castView throws when the
    // view has the wrong type, so a layout mismatch fails during injection.
    view = finder.findRequiredView(source, R.id.clearImg, "field 'clearImg'");
    target.clearImg = finder.castView(view, R.id.clearImg, "field 'clearImg'");
    view = finder.findRequiredView(source, R.id.phoneEdit, "field 'phoneEdit'");
    target.phoneEdit = finder.castView(view, R.id.phoneEdit, "field 'phoneEdit'");
    view = finder.findRequiredView(source, R.id.codeEdit, "field 'codeEdit'");
    target.codeEdit = finder.castView(view, R.id.codeEdit, "field 'codeEdit'");
    view = finder.findRequiredView(source, R.id.getCodeTxt, "field 'getCodeTxt'");
    target.getCodeTxt = finder.castView(view, R.id.getCodeTxt, "field 'getCodeTxt'");
    view = finder.findRequiredView(source, R.id.fallCodeTxt, "field 'fallCodeTxt'");
    target.fallCodeTxt = finder.castView(view, R.id.fallCodeTxt, "field 'fallCodeTxt'");
    view = finder.findRequiredView(source, R.id.pwdEdit, "field 'pwdEdit'");
    target.pwdEdit = finder.castView(view, R.id.pwdEdit, "field 'pwdEdit'");
    view = finder.findRequiredView(source, R.id.pwd02Edit, "field 'pwd02Edit'");
    target.pwd02Edit = finder.castView(view, R.id.pwd02Edit, "field 'pwd02Edit'");
    view = finder.findRequiredView(source, R.id.registerTxt, "field 'registerTxt'");
    target.registerTxt = finder.castView(view, R.id.registerTxt, "field 'registerTxt'");
    view = finder.findRequiredView(source, R.id.acceptImg, "field 'acceptImg'");
    target.acceptImg = finder.castView(view, R.id.acceptImg, "field 'acceptImg'");
    view = finder.findRequiredView(source, R.id.weixinImg, "field 'weixinImg'");
    target.weixinImg = finder.castView(view, R.id.weixinImg, "field 'weixinImg'");
    // The protocol link is not stored in a field; it only gets a listener that forwards to the
    // activity's onClick, which must therefore handle R.id.protocolTv.
    view = finder.findRequiredView(source, R.id.protocolTv, "method 'onClick'");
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
   * The protocol listener stays attached; only the ten view fields are set to null.
   */
  @Override public void reset(T target) {
    target.clearImg = null;
    target.phoneEdit = null;
    target.codeEdit = null;
    target.getCodeTxt = null;
    target.fallCodeTxt = null;
    target.pwdEdit = null;
    target.pwd02Edit = null;
    target.registerTxt = null;
    target.acceptImg = null;
    target.weixinImg = null;
  }
}
