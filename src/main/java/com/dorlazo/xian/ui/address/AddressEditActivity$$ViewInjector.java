/*
 * Binds the ten views of an AddressEditActivity. inject finds each id in the source through
 * ButterKnife's Finder and stores it in the matching field, casting all but rootView to the
 * field's declared type. reset sets every one of those fields back to null. findRequiredView fails
 * for any id absent from the activity's content view, so that view must hold all ten ids.
 */
package com.dorlazo.xian.ui.address;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.view.InfoSingleLayout;

public class AddressEditActivity$$ViewInjector<T extends AddressEditActivity> implements ButterKnife.Injector<T> {

  /**
   * For an activity, ButterKnife.inject(this) passes the activity itself as the source, and the
   * Finder searches its content view.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.root_view, "field 'rootView'");
    // rootView is declared as a plain View, so no cast is needed; the activity uses it as the
    // anchor for the city picker popup.
    target.rootView = view;
    view = finder.findRequiredView(source, R.id.cityLayout, "field 'cityLayout'");
    target.cityLayout = finder.castView(view, R.id.cityLayout, "field 'cityLayout'");
    view = finder.findRequiredView(source, R.id.buildingLayout, "field 'buildingLayout'");
    target.buildingLayout = finder.castView(view, R.id.buildingLayout, "field 'buildingLayout'");
    view = finder.findRequiredView(source, R.id.roomNoEdit, "field 'roomNoEdit'");
    target.roomNoEdit = finder.castView(view, R.id.roomNoEdit, "field 'roomNoEdit'");
    view = finder.findRequiredView(source, R.id.nameEdit, "field 'nameEdit'");
    target.nameEdit = finder.castView(view, R.id.nameEdit, "field 'nameEdit'");
    view = finder.findRequiredView(source, R.id.phoneEdit, "field 'phoneEdit'");
    target.phoneEdit = finder.castView(view, R.id.phoneEdit, "field 'phoneEdit'");
    view = finder.findRequiredView(source, R.id.homeTxt, "field 'homeTxt'");
    target.homeTxt = finder.castView(view, R.id.homeTxt, "field 'homeTxt'");
    view = finder.findRequiredView(source, R.id.companyTxt, "field 'companyTxt'");
    target.companyTxt = finder.castView(view, R.id.companyTxt, "field 'companyTxt'");
    view = finder.findRequiredView(source, R.id.diyTxt, "field 'diyTxt'");
    target.diyTxt = finder.castView(view, R.id.diyTxt, "field 'diyTxt'");
    view = finder.findRequiredView(source, R.id.saveTxt, "field 'saveTxt'");
    target.saveTxt = finder.castView(view, R.id.saveTxt, "field 'saveTxt'");
  }

  /**
   * Clears exactly the ten fields that inject assigns; after this the activity's click and save
   * code would reach null views.
   */
  @Override public void reset(T target) {
    target.rootView = null;
    target.cityLayout = null;
    target.buildingLayout = null;
    target.roomNoEdit = null;
    target.nameEdit = null;
    target.phoneEdit = null;
    target.homeTxt = null;
    target.companyTxt = null;
    target.diyTxt = null;
    target.saveTxt = null;
  }
}
