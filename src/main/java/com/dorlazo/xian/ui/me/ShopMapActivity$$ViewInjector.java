/*
 * ButterKnife view binder for ShopMapActivity: inject resolves six views by id from the source and
 * assigns them to the target, cast to each field's type, and reset clears them.
 */
package com.dorlazo.xian.ui.me;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.baidu.mapapi.map.MapView;
import com.dorlazo.xian.R;

public class ShopMapActivity$$ViewInjector<T extends ShopMapActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.nameTv, "field 'nameTv'");
    target.nameTv = (TextView) finder.castView(view, R.id.nameTv, "field 'nameTv'");
    // The map view's id is map while its field is mMapView; the quoted text names the field in the
    // error raised when the id is missing.
    view = (View) finder.findRequiredView(source, R.id.map, "field 'mMapView'");
    target.mMapView = (MapView) finder.castView(view, R.id.map, "field 'mMapView'");
    view = (View) finder.findRequiredView(source, R.id.current_img, "field 'currentIv'");
    target.currentIv = (ImageView) finder.castView(view, R.id.current_img, "field 'currentIv'");
    view = (View) finder.findRequiredView(source, R.id.addressTv, "field 'addressTv'");
    target.addressTv = (TextView) finder.castView(view, R.id.addressTv, "field 'addressTv'");
    view = (View) finder.findRequiredView(source, R.id.telTv, "field 'telTv'");
    target.telTv = (TextView) finder.castView(view, R.id.telTv, "field 'telTv'");
    view = (View) finder.findRequiredView(source, R.id.backIv, "field 'backIv'");
    target.backIv = (ImageView) finder.castView(view, R.id.backIv, "field 'backIv'");
  }

  /**
   * Clearing the references, including the map view, lets the views be released along with the
   * activity.
   */
  @Override public void reset(T target) {
    target.nameTv = null;
    target.mMapView = null;
    target.currentIv = null;
    target.addressTv = null;
    target.telTv = null;
    target.backIv = null;
  }
}
