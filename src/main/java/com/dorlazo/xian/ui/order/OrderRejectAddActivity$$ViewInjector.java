/*
 * Binds the refund-request screen's views from its layout into the activity's fields and clears
 * them again. inject finds each required view in source by id, casts it to the field's type and
 * stores it on target. Only goodCountLayout also gets a click listener, which forwards to
 * target.onClick. reset nulls the same fifteen fields that inject fills, so the activity must not
 * touch them after reset.
 */
package com.dorlazo.xian.ui.order;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlazo.xian.R;

public class OrderRejectAddActivity$$ViewInjector<T extends OrderRejectAddActivity> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with an error when source has no view with the id; the quoted
   * description names the field in that error, and castView uses it likewise when the view has the
   * wrong type.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.contentSv, "field 'contentSv'");
    target.contentSv = finder.castView(view, R.id.contentSv, "field 'contentSv'");
    view = finder.findRequiredView(source, R.id.storeNameTv, "field 'storeNameTv'");
    target.storeNameTv = finder.castView(view, R.id.storeNameTv, "field 'storeNameTv'");
    view = finder.findRequiredView(source, R.id.goodRv, "field 'goodRv'");
    target.goodRv = finder.castView(view, R.id.goodRv, "field 'goodRv'");
    // The description also names onClick because this one view gets a click handler below, so a
    // missing view is reported for both.
    view = finder.findRequiredView(source, R.id.goodCountLayout, "field 'goodCountLayout' and method 'onClick'");
    target.goodCountLayout = finder.castView(view, R.id.goodCountLayout, "field 'goodCountLayout'");
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick, so one tap
    // expands the goods list only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          // Passing the clicked view lets onClick's switch on its id pick the goodCountLayout
          // case.
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.goodCountTxt, "field 'goodCountTxt'");
    target.goodCountTxt = finder.castView(view, R.id.goodCountTxt, "field 'goodCountTxt'");
    view = finder.findRequiredView(source, R.id.reasonLayout, "field 'reasonLayout'");
    target.reasonLayout = finder.castView(view, R.id.reasonLayout, "field 'reasonLayout'");
    view = finder.findRequiredView(source, R.id.moneyTxt, "field 'moneyTxt'");
    target.moneyTxt = finder.castView(view, R.id.moneyTxt, "field 'moneyTxt'");
    view = finder.findRequiredView(source, R.id.imgFl, "field 'imgFl'");
    target.imgFl = finder.castView(view, R.id.imgFl, "field 'imgFl'");
    view = finder.findRequiredView(source, R.id.explainEt, "field 'explainEt'");
    target.explainEt = finder.castView(view, R.id.explainEt, "field 'explainEt'");
    view = finder.findRequiredView(source, R.id.submitTv, "field 'submitTv'");
    target.submitTv = finder.castView(view, R.id.submitTv, "field 'submitTv'");
    view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
    target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
    view = finder.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
    target.noDataView = finder.castView(view, R.id.noDataView, "field 'noDataView'");
    view = finder.findRequiredView(source, R.id.imgLabel, "field 'imgLabel'");
    target.imgLabel = finder.castView(view, R.id.imgLabel, "field 'imgLabel'");
    view = finder.findRequiredView(source, R.id.selAllLl, "field 'selAllLl'");
    target.selAllLl = finder.castView(view, R.id.selAllLl, "field 'selAllLl'");
    view = finder.findRequiredView(source, R.id.allSelIv, "field 'allSelIv'");
    target.allSelIv = finder.castView(view, R.id.allSelIv, "field 'allSelIv'");
  }

  /**
   * Only the fields are cleared; the listener set on goodCountLayout in inject stays on that view.
   */
  @Override public void reset(T target) {
    target.contentSv = null;
    target.storeNameTv = null;
    target.goodRv = null;
    target.goodCountLayout = null;
    target.goodCountTxt = null;
    target.reasonLayout = null;
    target.moneyTxt = null;
    target.imgFl = null;
    target.explainEt = null;
    target.submitTv = null;
    target.loadingView = null;
    target.noDataView = null;
    target.imgLabel = null;
    target.selAllLl = null;
    target.allSelIv = null;
  }
}
