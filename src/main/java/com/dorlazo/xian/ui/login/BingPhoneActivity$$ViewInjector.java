/*
 * Binds the six views of BingPhoneActivity's layout to its package-visible fields through
 * ButterKnife's Injector contract, and clears them again. inject looks up each id in the source
 * with findRequiredView, which throws when the id is missing. castView then assigns the view to
 * the field of the same name. reset nulls every one of those six fields, so the target no longer
 * holds the views.
 */
package com.dorlazo.xian.ui.login;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlazo.xian.R;

public class BingPhoneActivity$$ViewInjector<T extends BingPhoneActivity>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup. The quoted string names the field in any error
		// ButterKnife raises for that id.
		View view;
		view = finder.findRequiredView(source, R.id.phoneEdit, "field 'phoneEdit'");
		target.phoneEdit = finder.castView(view, R.id.phoneEdit, "field 'phoneEdit'");
		view = finder.findRequiredView(source, R.id.clearImg, "field 'clearImg'");
		target.clearImg = finder.castView(view, R.id.clearImg, "field 'clearImg'");
		view = finder.findRequiredView(source, R.id.codeEdit, "field 'codeEdit'");
		target.codeEdit = finder.castView(view, R.id.codeEdit, "field 'codeEdit'");
		view = finder.findRequiredView(source, R.id.getCodeTxt, "field 'getCodeTxt'");
		target.getCodeTxt = finder.castView(view, R.id.getCodeTxt, "field 'getCodeTxt'");
		view = finder.findRequiredView(source, R.id.fallCodeTxt, "field 'fallCodeTxt'");
		target.fallCodeTxt = finder.castView(view, R.id.fallCodeTxt, "field 'fallCodeTxt'");
		view = finder.findRequiredView(source, R.id.bingTxt, "field 'bingTxt'");
		target.bingTxt = finder.castView(view, R.id.bingTxt, "field 'bingTxt'");
	}

	@Override
	public void reset(T target) {
		target.phoneEdit = null;
		target.clearImg = null;
		target.codeEdit = null;
		target.getCodeTxt = null;
		target.fallCodeTxt = null;
		target.bingTxt = null;
	}
}
