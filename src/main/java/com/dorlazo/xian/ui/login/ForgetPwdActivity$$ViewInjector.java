/*
 * Binds ten views of ForgetPwdActivity's layout to fields of the same names and wires protocolTv,
 * which has no field, to the activity's onClick. Each field uses findRequiredView followed by
 * castView, so a missing id stops injection. reset undoes only the field assignments.
 */
package com.dorlazo.xian.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlazo.xian.R;

public class ForgetPwdActivity$$ViewInjector<T extends ForgetPwdActivity>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		View view;
		view = finder.findRequiredView(source, R.id.backTxt, "field 'backTxt'");
		target.backTxt = finder.castView(view, R.id.backTxt, "field 'backTxt'");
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
		view = finder.findRequiredView(source, R.id.ensureTxt, "field 'ensureTxt'");
		target.ensureTxt = finder.castView(view, R.id.ensureTxt, "field 'ensureTxt'");
		view = finder.findRequiredView(source, R.id.acceptImg, "field 'acceptImg'");
		target.acceptImg = finder.castView(view, R.id.acceptImg, "field 'acceptImg'");
		// protocolTv is fetched only to receive a listener. The description therefore names the
		// method instead of a field.
		view = finder.findRequiredView(source, R.id.protocolTv, "method 'onClick'");
		// ButterKnife's DebouncingOnClickListener drops a click that follows another too closely,
		// then forwards the accepted one to doClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// Routes into the same onClick switch the activity uses for its own listeners,
				// which is why that switch carries an R.id.protocolTv case.
				target.onClick(p0);
			}
		});
	}

	@Override
	public void reset(T target) {
		// The click listener set on protocolTv stays on that view; only the ten field references
		// are cleared.
		target.backTxt = null;
		target.clearImg = null;
		target.phoneEdit = null;
		target.codeEdit = null;
		target.getCodeTxt = null;
		target.fallCodeTxt = null;
		target.pwdEdit = null;
		target.pwd02Edit = null;
		target.ensureTxt = null;
		target.acceptImg = null;
	}
}
