/*
 * Shows a name with an optional sex icon and an optional label, all in one inflated layout. The
 * icon and label start hidden. Each setText overload sets the name, replacing null with an empty
 * string in most forms, then sets the icon and label visibility that form implies. Sex type 2
 * shows the female icon and any other value shows the male one.
 */
package com.dorlazo.xian.ui.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlazo.xian.R;

public class NameTextView extends LinearLayout {

    private TextView nameTxt;
    private TextView labelTxt;
    private ImageView sexImg;

    public NameTextView(Context context) {
        // Delegates so that initView runs exactly once for either constructor.
        this(context, null);
    }

    public NameTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_name, null);
        nameTxt = (TextView) view.findViewById(R.id.nameTxt);
        sexImg = (ImageView) view.findViewById(R.id.sexImg);
        labelTxt = (TextView) view.findViewById(R.id.name_labelTxt);
        addView(view, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        sexImg.setVisibility(GONE);
        labelTxt.setVisibility(GONE);
    }

    /**
     * Hides both the icon and the label, whatever they showed before.
     */
    public void setText(String name) {
        nameTxt.setText(name);
        sexImg.setVisibility(GONE);
        labelTxt.setVisibility(GONE);
    }

    public void setText(String name, int sexType) {
        // Passes a null label, so the label is hidden.
        setText(name, sexType, null);
    }

    public void setText(String name, String labelName) {
        if (name == null) {
            nameTxt.setText("");
        } else {
            nameTxt.setText(name);
        }
        sexImg.setVisibility(GONE);
        if (!TextUtils.isEmpty(labelName)) {
            labelTxt.setVisibility(VISIBLE);
            labelTxt.setText(labelName);
        } else {
            labelTxt.setVisibility(GONE);
        }
    }

    /**
     * Shows the sex icon but leaves the label's visibility as the previous call set it.
     */
    public void setText(SpannableString str, int sexType) {
        if (str == null) {
            nameTxt.setText("");
        } else {
            nameTxt.setText(str);
        }
        sexImg.setVisibility(VISIBLE);
        if (sexType == 2) {
            sexImg.setImageResource(R.mipmap.ic_sex_female);
        } else {
            sexImg.setImageResource(R.mipmap.ic_sex_male);
        }
    }

    public void setText(SpannableString str) {
        if (str == null) {
            nameTxt.setText("");
        } else {
            nameTxt.setText(str);
        }
        sexImg.setVisibility(GONE);
        labelTxt.setVisibility(GONE);
    }

    public void setText(String name, int sexType, String labelName) {
        if (name == null) {
            nameTxt.setText("");
        } else {
            nameTxt.setText(name);
        }
        sexImg.setVisibility(VISIBLE);
        // For example, sexType 2 gives the female icon, while 0, 1 or 3 give the male one.
        if (sexType == 2) {
            sexImg.setImageResource(R.mipmap.ic_sex_female);
        } else {
            sexImg.setImageResource(R.mipmap.ic_sex_male);
        }
        if (!TextUtils.isEmpty(labelName)) {
            labelTxt.setVisibility(VISIBLE);
            labelTxt.setText(labelName);
        } else {
            labelTxt.setVisibility(GONE);
        }
    }

    public void cancelClick() {
        // Sets a transparent background on the name text; it does not change any click listener.
        nameTxt.setBackgroundResource(R.color.transparent);
    }

}
