/*
 * Binds the views of OrderPayActivity's pay screen to its fields and releases them again. inject
 * looks up each view by id in the given source, casts it to the field's declared type and stores
 * it on the target. reset clears those same fields. Because T is bound to OrderPayActivity, the
 * class can write that activity's package-private view fields directly.
 */
package com.dorlazo.xian.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlazo.widget.LoadingView;
import com.dorlazo.widget.NoDataView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.view.PriceView;

public class OrderPayActivity$$ViewInjector<T extends OrderPayActivity> implements ButterKnife.Injector<T> {
    /**
     * Follows ButterKnife's lookup rules: findRequiredView fails with an error naming the quoted
     * field if the id is absent from the source, and castView fails if the found view is not the
     * field's type. So every one of the 19 views must exist in the inflated layout before this
     * runs.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup, so each view is cast and stored before the next
        // lookup overwrites it.
        View view;
        view = finder.findRequiredView(source, R.id.back_tv, "field 'back_tv'");
        target.back_tv = (TextView) finder.castView(view, R.id.back_tv, "field 'back_tv'");
        view = finder.findRequiredView(source, R.id.pay_amount_pv, "field 'pay_amount_pv'");
        target.pay_amount_pv = (PriceView) finder.castView(view, R.id.pay_amount_pv, "field 'pay_amount_pv'");
        view = finder.findRequiredView(source, R.id.store_name_tv, "field 'store_name_tv'");
        target.store_name_tv = (TextView) finder.castView(view, R.id.store_name_tv, "field 'store_name_tv'");
        view = finder.findRequiredView(source, R.id.order_id_tv, "field 'order_id_tv'");
        target.order_id_tv = (TextView) finder.castView(view, R.id.order_id_tv, "field 'order_id_tv'");
        view = finder.findRequiredView(source, R.id.content_sv, "field 'content_sv'");
        target.content_sv = (ScrollView) finder.castView(view, R.id.content_sv, "field 'content_sv'");
        view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.loadingView = (LoadingView) finder.castView(view, R.id.loadingView, "field 'loadingView'");
        view = finder.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
        target.noDataView = (NoDataView) finder.castView(view, R.id.noDataView, "field 'noDataView'");
        view = finder.findRequiredView(source, R.id.balance_ll, "field 'balance_ll'");
        target.balance_ll = (LinearLayout) finder.castView(view, R.id.balance_ll, "field 'balance_ll'");
        view = finder.findRequiredView(source, R.id.balance_tv, "field 'balance_tv'");
        target.balance_tv = (TextView) finder.castView(view, R.id.balance_tv, "field 'balance_tv'");
        view = finder.findRequiredView(source, R.id.balance_iv, "field 'balance_iv'");
        target.balance_iv = (ImageView) finder.castView(view, R.id.balance_iv, "field 'balance_iv'");
        view = finder.findRequiredView(source, R.id.weixin_rl, "field 'weixin_rl'");
        target.weixin_rl = (RelativeLayout) finder.castView(view, R.id.weixin_rl, "field 'weixin_rl'");
        view = finder.findRequiredView(source, R.id.weixin_iv, "field 'weixin_iv'");
        target.weixin_iv = (ImageView) finder.castView(view, R.id.weixin_iv, "field 'weixin_iv'");
        view = finder.findRequiredView(source, R.id.aipay_rl, "field 'aipay_rl'");
        target.aipay_rl = (RelativeLayout) finder.castView(view, R.id.aipay_rl, "field 'aipay_rl'");
        view = finder.findRequiredView(source, R.id.aipay_iv, "field 'aipay_iv'");
        target.aipay_iv = (ImageView) finder.castView(view, R.id.aipay_iv, "field 'aipay_iv'");
        view = finder.findRequiredView(source, R.id.submitTxt, "field 'submitTxt'");
        target.submitTxt = (TextView) finder.castView(view, R.id.submitTxt, "field 'submitTxt'");
        // buyTitleRl is always bound here, but OrderPayActivity only gives it a click listener
        // when the server returns at least one card.
        view = finder.findRequiredView(source, R.id.buyTitleRl, "field 'buyTitleRl'");
        target.buyTitleRl = (RelativeLayout) finder.castView(view, R.id.buyTitleRl, "field 'buyTitleRl'");
        view = finder.findRequiredView(source, R.id.cardTv, "field 'cardTv'");
        target.cardTv = (TextView) finder.castView(view, R.id.cardTv, "field 'cardTv'");
        view = finder.findRequiredView(source, R.id.cardMoreIv, "field 'cardMoreIv'");
        target.cardMoreIv = (ImageView) finder.castView(view, R.id.cardMoreIv, "field 'cardMoreIv'");
        view = finder.findRequiredView(source, R.id.cardsLl, "field 'cardsLl'");
        target.cardsLl = (LinearLayout) finder.castView(view, R.id.cardsLl, "field 'cardsLl'");
    }

    /**
     * Nulls exactly the 19 fields that inject assigns, so no view references stay on the target
     * after release. Any field added to inject needs a matching line here.
     */
    @Override public void reset(T target) {
        target.back_tv = null;
        target.pay_amount_pv = null;
        target.store_name_tv = null;
        target.order_id_tv = null;
        target.content_sv = null;
        target.loadingView = null;
        target.noDataView = null;
        target.balance_ll = null;
        target.balance_tv = null;
        target.balance_iv = null;
        target.weixin_rl = null;
        target.weixin_iv = null;
        target.aipay_rl = null;
        target.aipay_iv = null;
        target.submitTxt = null;
        target.buyTitleRl = null;
        target.cardTv = null;
        target.cardMoreIv = null;
        target.cardsLl = null;
    }
}
