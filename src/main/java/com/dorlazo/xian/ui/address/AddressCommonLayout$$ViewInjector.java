/*
 * Binds the seven views of an AddressCommonLayout. inject looks up each id in the given source
 * through ButterKnife's Finder and casts it into the matching field of the target, and reset sets
 * the same seven fields back to null. findRequiredView fails when an id is absent from the source,
 * so the inflated address layout must contain every id listed here. The quoted field names serve
 * only to describe the field in that failure.
 */
package com.dorlazo.xian.ui.address;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlazo.xian.R;

public class AddressCommonLayout$$ViewInjector<T extends AddressCommonLayout> implements ButterKnife.Injector<T> {

  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One local View is reused for each lookup and is then cast to the declared type of the field
    // it fills.
    View view;
    view = finder.findRequiredView(source, R.id.linkManTxt, "field 'linkManTxt'");
    target.linkManTxt = finder.castView(view, R.id.linkManTxt, "field 'linkManTxt'");
    view = finder.findRequiredView(source, R.id.linkTelTxt, "field 'linkTelTxt'");
    target.linkTelTxt = finder.castView(view, R.id.linkTelTxt, "field 'linkTelTxt'");
    view = finder.findRequiredView(source, R.id.defaultTxt, "field 'defaultTxt'");
    target.defaultTxt = finder.castView(view, R.id.defaultTxt, "field 'defaultTxt'");
    view = finder.findRequiredView(source, R.id.labelTxt, "field 'labelTxt'");
    target.labelTxt = finder.castView(view, R.id.labelTxt, "field 'labelTxt'");
    view = finder.findRequiredView(source, R.id.locationTxt, "field 'locationTxt'");
    target.locationTxt = finder.castView(view, R.id.locationTxt, "field 'locationTxt'");
    view = finder.findRequiredView(source, R.id.defaultLocationLayout, "field 'defaultLocationLayout'");
    target.defaultLocationLayout = finder.castView(view, R.id.defaultLocationLayout, "field 'defaultLocationLayout'");
    view = finder.findRequiredView(source, R.id.locationEmptyTxt, "field 'locationEmptyTxt'");
    target.locationEmptyTxt = finder.castView(view, R.id.locationEmptyTxt, "field 'locationEmptyTxt'");
  }

  /**
   * After reset, AddressCommonLayout methods such as setAddress would reach null fields until
   * inject runs again.
   */
  @Override public void reset(T target) {
    target.linkManTxt = null;
    target.linkTelTxt = null;
    target.defaultTxt = null;
    target.labelTxt = null;
    target.locationTxt = null;
    target.defaultLocationLayout = null;
    target.locationEmptyTxt = null;
  }
}
