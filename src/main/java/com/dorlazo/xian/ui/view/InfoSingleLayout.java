/*
 * A single row with a label, a content text and a right-side image, inflated in both constructors.
 * initData fills the label and content and attaches the click listener to the inflated row. The
 * remaining methods later adjust the text colours, hide the image or replace the content.
 */
package com.dorlazo.xian.ui.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlazo.xian.R;

public class InfoSingleLayout extends LinearLayout {

    private TextView labelTxt;
    private TextView contentTxt;
    private ImageView rightImg;
    private View view;

    public InfoSingleLayout(Context context) {
        super(context);
        initView();
    }

    public InfoSingleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        // The row is inflated without a parent, so it takes the match-width, wrap-height params
        // passed to addView below.
        view = LayoutInflater.from(getContext()).inflate(R.layout.layout_info_single, null);
        labelTxt = (TextView) view.findViewById(R.id.labelTxt);
        contentTxt = (TextView) view.findViewById(R.id.contentTxt);
        rightImg = (ImageView) view.findViewById(R.id.rightImg);
        addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * colorId is a colour resource id, not an ARGB value, because it is resolved through
     * getColorStateList.
     */
    public void setLabelTextColor(int colorId) {
        labelTxt.setTextColor(ContextCompat.getColorStateList(getContext(), colorId));
    }

    public void setContentTextColor(int colorId) {
        contentTxt.setTextColor(ContextCompat.getColorStateList(getContext(), colorId));
    }

    public void initData(String label, String content, OnClickListener listener) {
        labelTxt.setText(label);
        // Null or empty content clears the text instead of leaving the previous value in place.
        if (!TextUtils.isEmpty(content)) {
            contentTxt.setText(content);
        } else {
            contentTxt.setText("");
        }
        // The listener goes on the inflated child, not on this layout; passing null removes an
        // earlier listener.
        view.setOnClickListener(listener);
    }

    public void hideRightImg() {
        rightImg.setVisibility(GONE);
    }

    public void setContent(String content) {
        contentTxt.setText(content);
    }

}
