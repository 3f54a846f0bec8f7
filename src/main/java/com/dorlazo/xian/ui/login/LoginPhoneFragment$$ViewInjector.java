/*
 * Binds LoginPhoneFragment's seven view fields from the given source view and attaches its click
 * handler to protocolTv, and reset later clears those fields. inject must run before the fragment
 * reads any of them.
 */
package com.dorlazo.xian.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlazo.xian.R;

public class LoginPhoneFragment$$ViewInjector<T extends com.dorlazo.xian.ui.login.LoginPhoneFragment> implements ButterKnife.Injector<T> {
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the quoted description if an id is absent, so every one of
        // these ids must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.phoneEdit, "field 'phoneEdit'");
        target.phoneEdit = (EditText) finder.castView(view, R.id.phoneEdit, "field 'phoneEdit'");
        view = finder.findRequiredView(source, R.id.clearImg, "field 'clearImg'");
        target.clearImg = (ImageView) finder.castView(view, R.id.clearImg, "field 'clearImg'");
        view = finder.findRequiredView(source, R.id.codeEdit, "field 'codeEdit'");
        target.codeEdit = (EditText) finder.castView(view, R.id.codeEdit, "field 'codeEdit'");
        view = finder.findRequiredView(source, R.id.getCodeTxt, "field 'getCodeTxt'");
        target.getCodeTxt = (TextView) finder.castView(view, R.id.getCodeTxt, "field 'getCodeTxt'");
        view = finder.findRequiredView(source, R.id.fallCodeTxt, "field 'fallCodeTxt'");
        target.fallCodeTxt = (TextView) finder.castView(view, R.id.fallCodeTxt, "field 'fallCodeTxt'");
        view = finder.findRequiredView(source, R.id.loginTxt, "field 'loginTxt'");
        target.loginTxt = (TextView) finder.castView(view, R.id.loginTxt, "field 'loginTxt'");
        view = finder.findRequiredView(source, R.id.acceptImg, "field 'acceptImg'");
        target.acceptImg = (ImageView) finder.castView(view, R.id.acceptImg, "field 'acceptImg'");
        // protocolTv has no field and is looked up only to receive a listener.
        // DebouncingOnClickListener drops clicks that follow too closely, then passes the view to
        // the target's onClick, whose protocolTv branch opens the protocol page.
        view = finder.findRequiredView(source, R.id.protocolTv, "method 'onClick'");
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override public void doClick(
                            android.view.View p0
                    ) {
                        target.onClick(p0);
                    }
                });
    }

    /**
     * Nulls only the seven fields; the listener set on protocolTv in inject stays on that view.
     */
    @Override public void reset(T target) {
        target.phoneEdit = null;
        target.clearImg = null;
        target.codeEdit = null;
        target.getCodeTxt = null;
        target.fallCodeTxt = null;
        target.loginTxt = null;
        target.acceptImg = null;
    }
}
