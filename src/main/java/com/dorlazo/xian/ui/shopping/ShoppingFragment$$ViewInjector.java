/*
 * Binds ShoppingFragment's fifteen @InjectView fields to views in an inflated layout and clears
 * them again. inject runs when the fragment calls ButterKnife.inject with its root view. Each id
 * is looked up as required, so a layout lacking any of them fails during inject with the quoted
 * field name in the error, rather than leaving a null field behind. reset sets the same fields
 * back to null so the fragment stops referencing views of a discarded layout.
 */
package com.dorlazo.xian.ui.shopping;

import android.view.View;

import butterknife.ButterKnife;

import com.dorlazo.xian.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class ShoppingFragment$$ViewInjector<T extends com.dorlazo.xian.ui.shopping.ShoppingFragment> implements ButterKnife.Injector<T> {

    /**
     * Fields are written directly, which is why the fragment declares them without the private
     * modifier. The typed ones go through castView, so a view of the wrong class is reported with
     * its id and field name.
     */
    @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // back_view and background_view are plain View fields, so the view found for each is
        // stored without a cast.
        view = finder.findRequiredView(source, R.id.back_view, "field 'back_view'");
        target.back_view = view;
        view = finder.findRequiredView(source, R.id.back_img, "field 'back_img'");
        target.back_img = finder.castView(view, R.id.back_img, "field 'back_img'");
        view = finder.findRequiredView(source, R.id.title_txt, "field 'titleTxt'");
        target.titleTxt = finder.castView(view, R.id.title_txt, "field 'titleTxt'");
        view = finder.findRequiredView(source, R.id.background_view, "field 'background_view'");
        target.background_view = view;
        view = finder.findRequiredView(source, R.id.right_txt, "field 'rightTxt'");
        target.rightTxt = finder.castView(view, R.id.right_txt, "field 'rightTxt'");
        view = finder.findRequiredView(source, R.id.addressCommonLayout, "field 'addressCommonLayout'");
        target.addressCommonLayout = finder.castView(view, R.id.addressCommonLayout, "field 'addressCommonLayout'");
        view = finder.findRequiredView(source, R.id.fastLayout, "field 'fastLayout'");
        target.fastLayout = finder.castView(view, R.id.fastLayout, "field 'fastLayout'");
        view = finder.findRequiredView(source, R.id.twoLayout, "field 'twoLayout'");
        target.twoLayout = finder.castView(view, R.id.twoLayout, "field 'twoLayout'");
        view = finder.findRequiredView(source, R.id.sendOutLayout, "field 'sendOutLayout'");
        target.sendOutLayout = finder.castView(view, R.id.sendOutLayout, "field 'sendOutLayout'");
        view = finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.loadingView = finder.castView(view, R.id.loadingView, "field 'loadingView'");
        view = finder.findRequiredView(source, R.id.noDataView, "field 'noDataView'");
        target.noDataView = finder.castView(view, R.id.noDataView, "field 'noDataView'");
        view = finder.findRequiredView(source, R.id.bottomLayout, "field 'bottomLayout'");
        target.bottomLayout = finder.castView(view, R.id.bottomLayout, "field 'bottomLayout'");
        view = finder.findRequiredView(source, R.id.delAllSelectLayout, "field 'delAllSelectLayout'");
        target.delAllSelectLayout = finder.castView(view, R.id.delAllSelectLayout, "field 'delAllSelectLayout'");
        view = finder.findRequiredView(source, R.id.delAllSelectImg, "field 'delAllSelectImg'");
        target.delAllSelectImg = finder.castView(view, R.id.delAllSelectImg, "field 'delAllSelectImg'");
        view = finder.findRequiredView(source, R.id.allDelTxt, "field 'allDelTxt'");
        target.allDelTxt = finder.castView(view, R.id.allDelTxt, "field 'allDelTxt'");
    }

    /**
     * Clears every field that inject sets, one for one; a field added to inject needs a matching
     * line here.
     */
    @Override public void reset(T target) {
        target.back_view = null;
        target.back_img = null;
        target.titleTxt = null;
        target.background_view = null;
        target.rightTxt = null;
        target.addressCommonLayout = null;
        target.fastLayout = null;
        target.twoLayout = null;
        target.sendOutLayout = null;
        target.loadingView = null;
        target.noDataView = null;
        target.bottomLayout = null;
        target.delAllSelectLayout = null;
        target.delAllSelectImg = null;
        target.allDelTxt = null;
    }
}
