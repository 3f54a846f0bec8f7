/*
 * Binds each view field of MeFragment to the view with the matching id inside the inflated layout,
 * and unbinds them again. inject walks the ids in a fixed order, finding each view with
 * findRequiredView and then casting it to the field's type with castView. reset sets the same
 * fields back to null. ButterKnife.inject(this, view) in MeFragment.onCreateView runs inject, so
 * every field it fills is non-null by the time onCreateView adds its click listeners.
 */
package com.dorlazo.xian.ui.me;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlazo.widget.NoScrollGridView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.view.AvatarImageView;
import com.dorlazo.xian.ui.view.PriceView;

/**
 * The bound T extends MeFragment lets this injector serve MeFragment and its subclasses. It writes
 * the fields directly, so they must not be private in MeFragment.
 */
public class MeFragment$$ViewInjector<T extends MeFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the root view handed to ButterKnife.inject, and finder is what searches it. A
   * missing view or a view of the wrong type throws and stops the binding. So an id dropped from
   * the fragment_me layout makes onCreateView fail rather than leave a null field.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // One scratch variable is reused for every lookup. Each pair of lines finds a view, then
    // assigns the cast result to its field.
    View view;
    // findRequiredView searches source for the id. The quoted text is only used in the error
    // message when the id is absent.
    view = finder.findRequiredView(source, R.id.setImg, "field 'setImg'");
    target.setImg = finder.castView(view, R.id.setImg, "field 'setImg'");
    view = finder.findRequiredView(source, R.id.shareImg, "field 'shareImg'");
    target.shareImg = finder.castView(view, R.id.shareImg, "field 'shareImg'");
    view = finder.findRequiredView(source, R.id.avatarImg, "field 'avatarImg'");
    target.avatarImg = finder.castView(view, R.id.avatarImg, "field 'avatarImg'");
    view = finder.findRequiredView(source, R.id.meInfoLayout, "field 'meInfoLayout'");
    target.meInfoLayout = finder.castView(view, R.id.meInfoLayout, "field 'meInfoLayout'");
    view = finder.findRequiredView(source, R.id.loginTxt, "field 'loginTxt'");
    target.loginTxt = finder.castView(view, R.id.loginTxt, "field 'loginTxt'");
    view = finder.findRequiredView(source, R.id.nameTxt, "field 'nameTxt'");
    target.nameTxt = finder.castView(view, R.id.nameTxt, "field 'nameTxt'");
    view = finder.findRequiredView(source, R.id.phoneTxt, "field 'phoneTxt'");
    target.phoneTxt = finder.castView(view, R.id.phoneTxt, "field 'phoneTxt'");
    view = finder.findRequiredView(source, R.id.orderLayout, "field 'orderLayout'");
    target.orderLayout = finder.castView(view, R.id.orderLayout, "field 'orderLayout'");
    view = finder.findRequiredView(source, R.id.meOrderLayout, "field 'meOrderLayout'");
    target.meOrderLayout = finder.castView(view, R.id.meOrderLayout, "field 'meOrderLayout'");
    view = finder.findRequiredView(source, R.id.waitLayout, "field 'waitLayout'");
    target.waitLayout = finder.castView(view, R.id.waitLayout, "field 'waitLayout'");
    view = finder.findRequiredView(source, R.id.sendLayout, "field 'sendLayout'");
    target.sendLayout = finder.castView(view, R.id.sendLayout, "field 'sendLayout'");
    view = finder.findRequiredView(source, R.id.buyLayout, "field 'buyLayout'");
    target.buyLayout = finder.castView(view, R.id.buyLayout, "field 'buyLayout'");
    view = finder.findRequiredView(source, R.id.commentLayout, "field 'commentLayout'");
    target.commentLayout =
        finder.castView(view, R.id.commentLayout, "field 'commentLayout'");
    view = finder.findRequiredView(source, R.id.rejectedLayout, "field 'rejectedLayout'");
    target.rejectedLayout =
        finder.castView(view, R.id.rejectedLayout, "field 'rejectedLayout'");
    view = finder.findRequiredView(source, R.id.couponRv, "field 'couponRv'");
    target.couponRv = finder.castView(view, R.id.couponRv, "field 'couponRv'");
    view = finder.findRequiredView(source, R.id.myWealthLayout, "field 'myWealthLayout'");
    target.myWealthLayout =
        finder.castView(view, R.id.myWealthLayout, "field 'myWealthLayout'");
    // The description names the field mMyMoneyView, not the id myMoneyView, so an error for this
    // lookup reports the field name.
    view = finder.findRequiredView(source, R.id.myMoneyView, "field 'mMyMoneyView'");
    target.mMyMoneyView = finder.castView(view, R.id.myMoneyView, "field 'mMyMoneyView'");
    view = finder.findRequiredView(source, R.id.myCardTxt, "field 'myCardTxt'");
    target.myCardTxt = finder.castView(view, R.id.myCardTxt, "field 'myCardTxt'");
    view = finder.findRequiredView(source, R.id.myCouponTxt, "field 'myCouponTxt'");
    target.myCouponTxt = finder.castView(view, R.id.myCouponTxt, "field 'myCouponTxt'");
    view = finder.findRequiredView(source, R.id.myIntegralTxt, "field 'myIntegralTxt'");
    target.myIntegralTxt = finder.castView(view, R.id.myIntegralTxt, "field 'myIntegralTxt'");
    view = finder.findRequiredView(source, R.id.myMealTxt, "field 'myMealTxt'");
    target.myMealTxt = finder.castView(view, R.id.myMealTxt, "field 'myMealTxt'");
    // castView takes its target type from the field it is assigned to. So the layout must hold a
    // NoScrollGridView, or a subclass of it, under otherGridView.
    view = finder.findRequiredView(source, R.id.otherGridView, "field 'otherGridView'");
    target.otherGridView =
        finder.castView(view, R.id.otherGridView, "field 'otherGridView'");
    view = finder.findRequiredView(source, R.id.waitSendTxt, "field 'waitSendTxt'");
    target.waitSendTxt = finder.castView(view, R.id.waitSendTxt, "field 'waitSendTxt'");
    view = finder.findRequiredView(source, R.id.sendReceiveTxt, "field 'sendReceiveTxt'");
    target.sendReceiveTxt =
        finder.castView(view, R.id.sendReceiveTxt, "field 'sendReceiveTxt'");
    view = finder.findRequiredView(source, R.id.selfMsgTxt, "field 'selfMsgTxt'");
    target.selfMsgTxt = finder.castView(view, R.id.selfMsgTxt, "field 'selfMsgTxt'");
    view = finder.findRequiredView(source, R.id.commentMsgTxt, "field 'commentMsgTxt'");
    target.commentMsgTxt =
        finder.castView(view, R.id.commentMsgTxt, "field 'commentMsgTxt'");
    view = finder.findRequiredView(source, R.id.rejectedMsgTxt, "field 'rejectedMsgTxt'");
    target.rejectedMsgTxt =
        finder.castView(view, R.id.rejectedMsgTxt, "field 'rejectedMsgTxt'");
    view = finder.findRequiredView(source, R.id.myCardLayout, "field 'myCardLayout'");
    target.myCardLayout = finder.castView(view, R.id.myCardLayout, "field 'myCardLayout'");
  }
  
  /**
   * Clears the same 28 fields that inject filled, so the fragment stops holding the views. A field
   * added to inject must be added here too, or its old view stays referenced.
   */
  @Override public void reset(T target) {
    target.setImg = null;
    target.shareImg = null;
    target.avatarImg = null;
    target.meInfoLayout = null;
    target.loginTxt = null;
    target.nameTxt = null;
    target.phoneTxt = null;
    target.orderLayout = null;
    target.meOrderLayout = null;
    target.waitLayout = null;
    target.sendLayout = null;
    target.buyLayout = null;
    target.commentLayout = null;
    target.rejectedLayout = null;
    target.couponRv = null;
    target.myWealthLayout = null;
    target.mMyMoneyView = null;
    target.myCardTxt = null;
    target.myCouponTxt = null;
    target.myIntegralTxt = null;
    target.myMealTxt = null;
    target.otherGridView = null;
    target.waitSendTxt = null;
    target.sendReceiveTxt = null;
    target.selfMsgTxt = null;
    target.commentMsgTxt = null;
    target.rejectedMsgTxt = null;
    target.myCardLayout = null;
  }
}
