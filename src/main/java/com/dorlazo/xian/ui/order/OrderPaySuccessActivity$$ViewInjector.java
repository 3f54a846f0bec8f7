/*
 * Binds the pay-success screen's views onto the activity's fields for ButterKnife. inject looks up
 * each required view by id in source and casts it to the field's declared type, and reset clears
 * the same eight fields to null. Both methods must stay in step with the @InjectView fields of
 * OrderPaySuccessActivity, which reads these fields directly once injection has run.
 */
package com.dorlazo.xian.ui.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlazo.widget.LoadingView;
import com.dorlazo.widget.NoScrollGridView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.view.InfoSingleLayout;

public class OrderPaySuccessActivity$$ViewInjector<T extends OrderPaySuccessActivity> implements ButterKnife.Injector<T> {

    @Override
    public void inject(ButterKnife.Finder finder, final T target, Object source) {
        // One local is reused for every lookup. In each pair of calls, findRequiredView fails with
        // the quoted field description if the id is absent from source, and castView then converts
        // the view to the field's type. A layout that drops or retypes one of these ids therefore
        // breaks injection for the whole screen.
        View view;
        view = finder.findRequiredView(source, R.id.pay_type_tv, "field 'pay_type_tv'");
        target.pay_type_tv = finder.castView(view, R.id.pay_type_tv, "field 'pay_type_tv'");

        view = finder.findRequiredView(source, R.id.pay_price_tv, "field 'pay_price_tv'");
        target.pay_price_tv = finder.castView(view, R.id.pay_price_tv, "field 'pay_price_tv'");

        view = finder.findRequiredView(source, R.id.show_order_sl, "field 'show_order_sl'");
        target.show_order_sl = finder.castView(view, R.id.show_order_sl, "field 'show_order_sl'");

        view = finder.findRequiredView(source, R.id.commend_Ll, "field 'commend_Ll'");
        target.commend_Ll = finder.castView(view, R.id.commend_Ll, "field 'commend_Ll'");

        view = finder.findRequiredView(source, R.id.pay_commend_iv, "field 'pay_commend_iv'");
        target.pay_commend_iv = finder.castView(view, R.id.pay_commend_iv, "field 'pay_commend_iv'");

        view = finder.findRequiredView(source, R.id.good_gv, "field 'good_gv'");
        target.good_gv = finder.castView(view, R.id.good_gv, "field 'good_gv'");

        view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");


        view = finder.findRequiredView(source, R.id.shareTv, "field 'shareTv'");
        target.shareTv = finder.castView(view, R.id.shareTv, "field 'shareTv'");

    }

    /**
     * Nulls exactly the fields that inject assigns, so the views are no longer referenced; any
     * field added to inject needs a matching line here.
     */
    @Override
    public void reset(T target) {
        target.pay_type_tv = null;
        target.pay_price_tv = null;
        target.show_order_sl = null;
        target.commend_Ll = null;
        target.pay_commend_iv = null;
        target.good_gv = null;
        target.loadingView = null;
        target.shareTv = null;
    }
}
