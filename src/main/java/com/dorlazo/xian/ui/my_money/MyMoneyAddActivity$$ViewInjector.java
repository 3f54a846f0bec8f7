/*
 * Binds the views of MyMoneyAddActivity's layout to its fields and routes their clicks to its
 * onClick. inject looks up each view by id in the given source, casts it to the field's type and
 * stores it on the target, then attaches a click listener wherever the target handles that view.
 * reset later clears the same fields. Every lookup is required, so a layout lacking any of these
 * ids fails at inject time rather than later through a null field.
 */
package com.dorlazo.xian.ui.my_money;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.dorlazo.xian.R;

public class MyMoneyAddActivity$$ViewInjector<T extends com.dorlazo.xian.ui.my_money.MyMoneyAddActivity> implements ButterKnife.Injector<T> {
    /**
     * Must run once the layout is in place, since every lookup is required. ButterKnife's
     * findRequiredView throws when an id is absent and uses the description string in its message;
     * castView does the same when the view is not of the field's type.
     */
    @Override 
    public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.moneyRv, "field 'moneyRv'");
        target.moneyRv = finder.castView(view, R.id.moneyRv, "field 'moneyRv'");
        view = finder.findRequiredView(source, R.id.moneyEt, "field 'moneyEt'");
        target.moneyEt = finder.castView(view, R.id.moneyEt, "field 'moneyEt'");
        view = finder.findRequiredView(source, R.id.submitTv, "field 'submitTv' and method 'onClick'");
        target.submitTv = finder.castView(view, R.id.submitTv, "field 'submitTv'");
        // DebouncingOnClickListener drops rapid repeat taps, so a quick double tap on a bound view
        // reaches the target's onClick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.payView, "field 'payView' and method 'onClick'");
        // payView is declared as a plain View, so it is stored without a cast.
        target.payView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.closeIv, "field 'closeIv' and method 'onClick'");
        target.closeIv = finder.castView(view, R.id.closeIv, "field 'closeIv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.payMoneyTv, "field 'payMoneyTv'");
        target.payMoneyTv = finder.castView(view, R.id.payMoneyTv, "field 'payMoneyTv'");
        view = finder.findRequiredView(source, R.id.weixin_rl, "field 'weixin_rl' and method 'onClick'");
        target.weixin_rl = finder.castView(view, R.id.weixin_rl, "field 'weixin_rl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.weixin_iv, "field 'weixin_iv'");
        target.weixin_iv = finder.castView(view, R.id.weixin_iv, "field 'weixin_iv'");
        view = finder.findRequiredView(source, R.id.aipay_rl, "field 'aipay_rl' and method 'onClick'");
        target.aipay_rl = finder.castView(view, R.id.aipay_rl, "field 'aipay_rl'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = finder.findRequiredView(source, R.id.aipay_iv, "field 'aipay_iv'");
        target.aipay_iv = finder.castView(view, R.id.aipay_iv, "field 'aipay_iv'");
        view = finder.findRequiredView(source, R.id.payTv, "field 'payTv' and method 'onClick'");
        target.payTv = finder.castView(view, R.id.payTv, "field 'payTv'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // payContentLv has no field on the target and only its click is bound. onClick has no case
        // for its id, so its taps reach the default branch and change nothing.
        view = finder.findRequiredView(source, R.id.payContentLv, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override 
    public void reset(T target) {
        // Nulls the same eleven fields inject set, dropping the target's view references. The
        // click listeners stay attached to the views themselves.
        target.moneyRv = null;
        target.moneyEt = null;
        target.submitTv = null;
        target.payView = null;
        target.closeIv = null;
        target.payMoneyTv = null;
        target.weixin_rl = null;
        target.weixin_iv = null;
        target.aipay_rl = null;
        target.aipay_iv = null;
        target.payTv = null;
    }
}
