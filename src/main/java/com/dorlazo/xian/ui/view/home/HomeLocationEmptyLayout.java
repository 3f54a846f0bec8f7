/*
 * A vertical, centred view for the home page that says no location or no nearby store was found
 * and offers a "重新定位" button. Each tap on the button goes to the registered
 * OnLocationEmptyListener, and the host shows or hides the whole view with show and hide.
 */
package com.dorlazo.xian.ui.view.home;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 首页未定位/附近没有门店时显示的布局, with a button that starts locating again. It starts hidden.
 */
public class HomeLocationEmptyLayout extends LinearLayout {
    private OnLocationEmptyListener onLocationEmptyListener;

    /**
     * Called on each tap of the 重新定位 button.
     */
    public interface OnLocationEmptyListener {
        void onClickLocation();
    }

    public HomeLocationEmptyLayout(Context context) {
        // Both constructors end in initView, so a view made in code and one inflated from XML get
        // the same children.
        this(context, null);
    }

    public HomeLocationEmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // Sizes are multiplied by density and truncated; at density 3.0 the button padding is 72
        // pixels across and 24 pixels down.
        float density = getResources().getDisplayMetrics().density;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        TextView tipTxt = new TextView(getContext());
        tipTxt.setText("未能获取您的位置，或附近暂无门店");
        tipTxt.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        tipTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tipTxt.setGravity(Gravity.CENTER);
        addView(tipTxt, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        TextView locationTxt = new TextView(getContext());
        locationTxt.setText("重新定位");
        locationTxt.setTextColor(Color.WHITE);
        locationTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        locationTxt.setGravity(Gravity.CENTER);
        int padH = (int) (24 * density);
        int padV = (int) (8 * density);
        locationTxt.setPadding(padH, padV, padH, padV);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.rgb(0xFF, 0x80, 0x00));
        background.setCornerRadius(4 * density);
        locationTxt.setBackground(background);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.topMargin = (int) (16 * density);
        addView(locationTxt, params);
        locationTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (onLocationEmptyListener != null)
                    onLocationEmptyListener.onClickLocation();
            }
        });
        // The view starts GONE, taking no space, until the host calls show.
        hide();
    }

    public void setOnLocationEmptyListener(OnLocationEmptyListener listener) {
        this.onLocationEmptyListener = listener;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
