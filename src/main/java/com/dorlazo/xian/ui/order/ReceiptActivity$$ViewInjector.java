/*
 * Binds the fourteen views of the invoice screen into ReceiptActivity's package-private fields by
 * resource id and clears them again in reset. Every lookup is required, so inflating a layout that
 * lacks any of these ids, or has one with a different widget type, fails at inject time. The
 * failure message names the field concerned.
 */
package com.dorlazo.xian.ui.order;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorlazo.widget.LoadingView;
import com.dorlazo.xian.R;

public class ReceiptActivity$$ViewInjector<T extends ReceiptActivity> implements ButterKnife.Injector<T> {
    /**
     * Each pair first finds the view by id, failing with the quoted field name if it is absent,
     * then casts it to the field's type, failing with the same name on a mismatch.
     */
    public void inject(ButterKnife.Finder finder, T target, Object source) {
        View view;
        view = (View) finder.findRequiredView(source, R.id.personalLayout, "field 'personalLayout'");
        target.personalLayout = (LinearLayout) finder.castView(view, R.id.personalLayout, "field 'personalLayout'");
        view = (View) finder.findRequiredView(source, R.id.personalImg, "field 'personalImg'");
        target.personalImg = (ImageView) finder.castView(view, R.id.personalImg, "field 'personalImg'");
        view = (View) finder.findRequiredView(source, R.id.companyNameLl, "field 'companyNameLl'");
        target.companyNameLl = (LinearLayout) finder.castView(view, R.id.companyNameLl, "field 'companyNameLl'");
        view = (View) finder.findRequiredView(source, R.id.companyLayout, "field 'companyLayout'");
        target.companyLayout = (LinearLayout) finder.castView(view, R.id.companyLayout, "field 'companyLayout'");
        view = (View) finder.findRequiredView(source, R.id.companyImg, "field 'companyImg'");
        target.companyImg = (ImageView) finder.castView(view, R.id.companyImg, "field 'companyImg'");
        view = (View) finder.findRequiredView(source, R.id.companyTxt, "field 'companyTxt'");
        target.companyTxt = (TextView) finder.castView(view, R.id.companyTxt, "field 'companyTxt'");
        view = (View) finder.findRequiredView(source, R.id.companyEdit, "field 'companyEdit'");
        target.companyEdit = (EditText) finder.castView(view, R.id.companyEdit, "field 'companyEdit'");
        view = (View) finder.findRequiredView(source, R.id.taxesNoLl, "field 'taxesNoLl'");
        target.taxesNoLl = (LinearLayout) finder.castView(view, R.id.taxesNoLl, "field 'taxesNoLl'");
        view = (View) finder.findRequiredView(source, R.id.taxesNoLine, "field 'taxesNoLine'");
        // taxesNoLine is declared as a plain View, so no cast is needed and any widget type in the
        // layout is accepted.
        target.taxesNoLine = view;
        view = (View) finder.findRequiredView(source, R.id.taxesNoEdit, "field 'taxesNoEdit'");
        target.taxesNoEdit = (EditText) finder.castView(view, R.id.taxesNoEdit, "field 'taxesNoEdit'");
        view = (View) finder.findRequiredView(source, R.id.detailTxt, "field 'detailTxt'");
        target.detailTxt = (TextView) finder.castView(view, R.id.detailTxt, "field 'detailTxt'");
        view = (View) finder.findRequiredView(source, R.id.saveTxt, "field 'saveTxt'");
        target.saveTxt = (TextView) finder.castView(view, R.id.saveTxt, "field 'saveTxt'");
        view = (View) finder.findRequiredView(source, R.id.contentLl, "field 'contentLl'");
        target.contentLl = (LinearLayout) finder.castView(view, R.id.contentLl, "field 'contentLl'");
        view = (View) finder.findRequiredView(source, R.id.loadingView, "field 'loadingView'");
        target.loadingView = (LoadingView) finder.castView(view, R.id.loadingView, "field 'loadingView'");
    }

    /**
     * Nulls every bound field so the activity stops holding its views. After this, any code that
     * touches these fields without injecting again will hit null.
     */
    public void reset(T target) {
        target.personalLayout = null;
        target.personalImg = null;
        target.companyNameLl = null;
        target.companyLayout = null;
        target.companyImg = null;
        target.companyTxt = null;
        target.companyEdit = null;
        target.taxesNoLl = null;
        target.taxesNoLine = null;
        target.taxesNoEdit = null;
        target.detailTxt = null;
        target.saveTxt = null;
        target.contentLl = null;
        target.loadingView = null;
    }
}
