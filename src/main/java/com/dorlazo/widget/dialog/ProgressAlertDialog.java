/*
 * A title-less dialog whose content is built in code: a rounded dark panel holding a spinner above
 * a message line, on a transparent, lightly dimmed window. The constructor builds the views once
 * and keeps the message TextView. setMessage only changes that view's text and visibility, so the
 * dialog can be updated while it shows.
 */
package com.dorlazo.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * @content 等待对话框: a spinner with a message; one instance is reused and its message can change
 * while it shows.
 */
public class ProgressAlertDialog extends Dialog {
    private final TextView messageTxt;

    public ProgressAlertDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Sizes are given in dp and multiplied by the screen density; at density 2 the padding is
        // 40 px, the minimum width 240 px and the corner radius 16 px.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout contentLayout = new LinearLayout(context);
        contentLayout.setOrientation(LinearLayout.VERTICAL);
        contentLayout.setGravity(Gravity.CENTER);
        contentLayout.setMinimumWidth((int) (120 * density));
        contentLayout.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.argb(0xCC, 0, 0, 0));
        background.setCornerRadius(8 * density);
        contentLayout.setBackground(background);

        ProgressBar progressBar = new ProgressBar(context);
        contentLayout.addView(progressBar, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));

        messageTxt = new TextView(context);
        messageTxt.setTextColor(Color.WHITE);
        messageTxt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        messageTxt.setGravity(Gravity.CENTER);
        LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (12 * density);
        contentLayout.addView(messageTxt, textParams);
        // The message starts hidden, so a dialog that never gets setMessage shows only the
        // spinner.
        messageTxt.setVisibility(View.GONE);

        setContentView(contentLayout);
        Window window = getWindow();
        if (window != null) {
            // A transparent window background leaves only the rounded panel visible; the window is
            // touched only when getWindow returns one.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            window.setDimAmount(0.2f);
        }
    }

    /** 设置提示信息, an empty message shows only the spinner */
    public void setMessage(String msg) {
        messageTxt.setText(msg);
        // TextUtils.isEmpty treats null and "" alike, so either one hides the line.
        messageTxt.setVisibility(TextUtils.isEmpty(msg) ? View.GONE : View.VISIBLE);
    }
}
