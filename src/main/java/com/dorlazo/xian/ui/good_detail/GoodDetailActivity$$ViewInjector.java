/*
 * Binds the views of GoodDetailActivity to its fields through ButterKnife's Finder and wires two
 * purchase buttons to the activity's click handler. inject looks up each id in source, casts the
 * view to the field's type and stores it; reset clears the same fields. Every lookup goes through
 * findRequiredView, so a layout that lacks any of these ids fails during inject instead of leaving
 * a null field. The activity's onCreate calls ButterKnife.inject(this) before it touches any of
 * these fields.
 */
package com.dorlazo.xian.ui.good_detail;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlazo.widget.drag.DragLayout;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.view.PriceView;

/**
 * Typed to T so one binder serves GoodDetailActivity and any subclass; it writes the fields
 * directly, so each must be non-private and declared on the activity.
 */
public class GoodDetailActivity$$ViewInjector<T extends GoodDetailActivity>
  implements ButterKnife.Injector<T>
{
  /**
   * target is final because the two anonymous listeners below capture it. The description string
   * passed with each id is what the error names when the view is missing or has the wrong type.
   */
  @Override
  public void inject(ButterKnife.Finder finder, final T target, Object source)
  {
    // Each line pairs a required lookup with a cast; castView fails if the view found under the id
    // is not, here, a RelativeLayout, so the layout's view type and the field type must match.
    target.bgRl = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.bgRl, "field 'bgRl'"), R.id.bgRl, "field 'bgRl'"));
    target.contentFl = ((FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.contentFl, "field 'contentFl'"), R.id.contentFl, "field 'contentFl'"));
    target.titleTabLl = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.titleTabLl, "field 'titleTabLl'"), R.id.titleTabLl, "field 'titleTabLl'"));
    target.goodTxt = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.goodTxt, "field 'goodTxt'"), R.id.goodTxt, "field 'goodTxt'"));
    target.detailTxt = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.detailTxt, "field 'detailTxt'"), R.id.detailTxt, "field 'detailTxt'"));
    target.commentTxt = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.commentTxt, "field 'commentTxt'"), R.id.commentTxt, "field 'commentTxt'"));
    target.shareImg = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.shareImg, "field 'shareImg'"), R.id.shareImg, "field 'shareImg'"));
    target.dragLayout = ((DragLayout)finder.castView((View)finder.findRequiredView(source, R.id.dragLayout, "field 'dragLayout'"), R.id.dragLayout, "field 'dragLayout'"));
    target.topTipTxt = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.topTipTxt, "field 'topTipTxt'"), R.id.topTipTxt, "field 'topTipTxt'"));
    target.selUnitLayout = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.selUnitLayout, "field 'selUnitLayout'"), R.id.selUnitLayout, "field 'selUnitLayout'"));
    target.goodImg = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.goodImg, "field 'goodImg'"), R.id.goodImg, "field 'goodImg'"));
    target.selPriceView = ((PriceView)finder.castView((View)finder.findRequiredView(source, R.id.selPriceView, "field 'selPriceView'"), R.id.selPriceView, "field 'selPriceView'"));
    target.selCountTxt = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.selCountTxt, "field 'selCountTxt'"), R.id.selCountTxt, "field 'selCountTxt'"));
    target.unitDataLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.unitDataLayout, "field 'unitDataLayout'"), R.id.unitDataLayout, "field 'unitDataLayout'"));
    target.minusImg = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.minusImg, "field 'minusImg'"), R.id.minusImg, "field 'minusImg'"));
    target.addImg = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.addImg, "field 'addImg'"), R.id.addImg, "field 'addImg'"));
    target.selBuyCountTxt = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.selBuyCountTxt, "field 'selBuyCountTxt'"), R.id.selBuyCountTxt, "field 'selBuyCountTxt'"));
    target.buyCarLayout = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.buyCarLayout, "field 'buyCarLayout'"), R.id.buyCarLayout, "field 'buyCarLayout'"));
    target.selCountLayout = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.selCountLayout, "field 'selCountLayout'"), R.id.selCountLayout, "field 'selCountLayout'"));
    target.buyCountTxt = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.buyCountTxt, "field 'buyCountTxt'"), R.id.buyCountTxt, "field 'buyCountTxt'"));
    target.addBuyTxt = ((TextView)finder.castView((View)finder.findRequiredView(source, R.id.addBuyTxt, "field 'addBuyTxt'"), R.id.addBuyTxt, "field 'addBuyTxt'"));
    target.bottomLayout = ((LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'"), R.id.bottomLayout, "field 'bottomLayout'"));
    target.redIv = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.redIv, "field 'redIv'"), R.id.redIv, "field 'redIv'"));
    target.selfBuyRl = ((RelativeLayout)finder.castView((View)finder.findRequiredView(source, R.id.selfBuyRl, "field 'selfBuyRl'"), R.id.selfBuyRl, "field 'selfBuyRl'"));
    target.selfRedIv = ((ImageView)finder.castView((View)finder.findRequiredView(source, R.id.selfRedIv, "field 'selfRedIv'"), R.id.selfRedIv, "field 'selfRedIv'"));
    // selfBuyTxt needs both a field and a listener, so the found view is kept in a local and used
    // for the cast and for setOnClickListener; the description names the method too, so a missing
    // view reports both bindings.
    View view = (View)finder.findRequiredView(source, R.id.selfBuyTxt, "field 'selfBuyTxt' and method 'onClick'");
    target.selfBuyTxt = ((TextView)finder.castView(view, R.id.selfBuyTxt, "field 'selfBuyTxt'"));
    // DebouncingOnClickListener drops clicks that follow one another before it re-enables itself
    // on the main thread, so a fast double tap on a buy button produces one onClick.
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        // Both buttons reach the same onClick, which tells them apart by getId().
        target.onClick(clickedView);
      }
    });
    // The local is reassigned before the new listener is attached; otherwise the second listener
    // would land on selfBuyTxt.
    view = (View)finder.findRequiredView(source, R.id.otherBuyTxt, "field 'otherBuyTxt' and method 'onClick'");
    target.otherBuyTxt = ((TextView)finder.castView(view, R.id.otherBuyTxt, "field 'otherBuyTxt'"));
    view.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public void doClick(View clickedView)
      {
        target.onClick(clickedView);
      }
    });
    // No cast is needed because the field is declared as a plain View.
    target.selfLineView = ((View)finder.findRequiredView(source, R.id.selfLineView, "field 'selfLineView'"));
  }

  /**
   * Nulls each field that inject set, so the activity no longer references those views; the two
   * click listeners stay attached to their views.
   */
  @Override
  public void reset(T target)
  {
    target.bgRl = null;
    target.contentFl = null;
    target.titleTabLl = null;
    target.goodTxt = null;
    target.detailTxt = null;
    target.commentTxt = null;
    target.shareImg = null;
    target.dragLayout = null;
    target.topTipTxt = null;
    target.selUnitLayout = null;
    target.goodImg = null;
    target.selPriceView = null;
    target.selCountTxt = null;
    target.unitDataLayout = null;
    target.minusImg = null;
    target.addImg = null;
    target.selBuyCountTxt = null;
    target.buyCarLayout = null;
    target.selCountLayout = null;
    target.buyCountTxt = null;
    target.addBuyTxt = null;
    target.bottomLayout = null;
    target.redIv = null;
    target.selfBuyRl = null;
    target.selfRedIv = null;
    target.selfBuyTxt = null;
    target.otherBuyTxt = null;
    target.selfLineView = null;
  }
}
