/*
 * A vertical LinearLayout that shows one delivery address card: it inflates layout_address_common,
 * binds its views with ButterKnife and adds the inflated view as a full-width child. Callers fill
 * it through one of two setAddress overloads. The AddressApi form chooses between an empty-address
 * message and the filled card and also shows the default badge and tag label. The plain-string
 * form always shows the card without either. showBottomLine appends a blank 10dp spacer, and show
 * and hide toggle the whole view.
 */
package com.dorlazo.xian.ui.address;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlazo.module.api.model.AddressApi;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.xian.R;

public class AddressCommonLayout extends LinearLayout implements View.OnClickListener {

    @InjectView(R.id.linkManTxt)
    TextView linkManTxt;
    @InjectView(R.id.linkTelTxt)
    TextView linkTelTxt;
    @InjectView(R.id.defaultTxt)
    TextView defaultTxt;
    @InjectView(R.id.labelTxt)
    TextView labelTxt;
    @InjectView(R.id.locationTxt)
    TextView locationTxt;

    @InjectView(R.id.defaultLocationLayout)
    LinearLayout defaultLocationLayout;

    @InjectView(R.id.locationEmptyTxt)
    TextView locationEmptyTxt;

    public AddressCommonLayout(Context context) {
        super(context);
        initView();
    }

    public AddressCommonLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);

        // Inflating with a null parent leaves the view without parent-derived layout params, so
        // its MATCH_PARENT width is supplied when addView attaches it below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_address_common, null);
        // Views are looked up in the inflated subtree, which is not yet attached to this layout at
        // this point.
        ButterKnife.inject(this, view);

        defaultLocationLayout.setVisibility(GONE);
        locationEmptyTxt.setVisibility(GONE);

        defaultLocationLayout.setVisibility(VISIBLE);


        LayoutParams layoutParams =
                new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        addView(view, layoutParams);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    public void showBottomLine() {
        View view = new View(getContext());
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DeviceUtil.dp2px(10));
        addView(view, layoutParams);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void setAddress(AddressApi address) {
        // A null address or an id of zero or less counts as no address. Only the empty message is
        // shown, and the text fields keep whatever they last held.
        if (address == null || address.getAddress_id()<=0L) {
            locationEmptyTxt.setVisibility(VISIBLE);
            defaultLocationLayout.setVisibility(GONE);
            return;
        }

        locationEmptyTxt.setVisibility(GONE);
        defaultLocationLayout.setVisibility(VISIBLE);

        linkManTxt.setText(address.getTrue_name());
        linkTelTxt.setText(address.getMob_phone());

        defaultTxt.setVisibility(address.getIs_default() == 1 ? VISIBLE : GONE);


        // The three parts are joined with no separator; for example, area "A", landmark "B" and
        // address "101" give "AB101".
        locationTxt.setText(address.getArea_info() + address.getLandmark() + address.getAddress());

        // An empty or null tag hides the label, so a previous address's tag does not linger on a
        // reused card.
        if (!TextUtils.isEmpty(address.getTag())) {
            labelTxt.setVisibility(VISIBLE);
            labelTxt.setText(address.getTag());
        } else {
            labelTxt.setVisibility(GONE);
        }
    }

    /**
     * Used when only raw text is available. It never shows the empty message, the default badge or
     * the label, whatever the inputs.
     */
    public void setAddress(String name, String phone, String address) {
        locationEmptyTxt.setVisibility(GONE);
        defaultLocationLayout.setVisibility(VISIBLE);

        linkManTxt.setText(name);
        linkTelTxt.setText(phone);
        locationTxt.setText(address);

        defaultTxt.setVisibility(GONE);
        labelTxt.setVisibility(GONE);
    }
}
