/*
 * Binds LoginActivity's view fields to the views with the matching ids in the given source, and
 * reset clears them again. inject must run before the activity reads any of these fields, and
 * after reset all five are null.
 */
package com.dorlazo.xian.ui.login;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.dorlazo.widget.ViewPagerWithoutTouch;
import com.dorlazo.xian.R;

public class LoginActivity$$ViewInjector<T extends com.dorlazo.xian.ui.login.LoginActivity> implements ButterKnife.Injector<T> {
    /**
     * Each lookup uses findRequiredView, which fails with the quoted field name if an id is
     * missing, so all five ids must be in the layout. tab01Btn fills phoneBtn, tab02Btn fills
     * pwdBtn, and lineView is stored without a cast.
     */
    @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.tab01Btn, "field 'phoneBtn'");
        target.phoneBtn = (Button) finder.castView(view, R.id.tab01Btn, "field 'phoneBtn'");
        view = finder.findRequiredView(source, R.id.tab02Btn, "field 'pwdBtn'");
        target.pwdBtn = (Button) finder.castView(view, R.id.tab02Btn, "field 'pwdBtn'");
        view = finder.findRequiredView(source, R.id.tab01LineView, "field 'lineView'");
        target.lineView = view;
        view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
        target.viewPager = (ViewPagerWithoutTouch) finder.castView(view, R.id.viewPager, "field 'viewPager'");
        view = finder.findRequiredView(source, R.id.weixinImg, "field 'weixinImg'");
        target.weixinImg = (ImageView) finder.castView(view, R.id.weixinImg, "field 'weixinImg'");
    }

    @Override public void reset(T target) {
        target.phoneBtn = null;
        target.pwdBtn = null;
        target.lineView = null;
        target.viewPager = null;
        target.weixinImg = null;
    }
}
