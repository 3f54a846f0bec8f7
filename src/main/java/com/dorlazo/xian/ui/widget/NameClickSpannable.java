/*
 * A clickable span for a user's name. It draws in the name color at a fixed size with no
 * underline. On click it passes the user name and nickname to a listener, or shows a toast with
 * the nickname when no listener is set. Inside a ClickPreventableTextView it first checks
 * ignoreSpannableClick and then calls preventNextClick before acting.
 */
package com.dorlazo.xian.ui.widget;

import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.dorlazo.widget.ClickPreventableTextView;
import com.dorlazo.xian.MyApplication;
import com.dorlazo.xian.R;
import com.dorlazo.xian.utils.widget.ToastUtil;

/**
 * Desc: 用于用户名称的匹配，可点击<br>
 */

public class NameClickSpannable extends ClickableSpan {
    private String userName;
    private String nickName;

    /**
     * Passed straight to TextPaint.setTextSize, so it is in pixels.
     */
    private int textSize;
    private OnSpanClickListener onSpanClickListener;

    public NameClickSpannable(String userName, String nickName, int textSize) {
        this.userName = userName;
        this.nickName = nickName;
        this.textSize = textSize;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        super.updateDrawState(ds);
        // Taken from the application context because updateDrawState receives no view to resolve
        // resources from.
        ds.setColor(ContextCompat.getColor(MyApplication.getAppContext(), R.color.txt_name));
        ds.setTextSize(textSize);
        ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
        // When the host view says to ignore the click, neither the listener nor the toast runs.
        if (widget instanceof ClickPreventableTextView) {
            if (((ClickPreventableTextView) widget).ignoreSpannableClick()) {
                return;
            }
            ((ClickPreventableTextView) widget).preventNextClick();
        }
        if (null != onSpanClickListener) {
            onSpanClickListener.onClick(userName, nickName);
        } else {
            // Fallback used only while no listener has been set.
            ToastUtil.showMessage("用户：" + nickName);
        }
    }


    public void setOnSpanClickListener(OnSpanClickListener onSpanClickListener) {
        this.onSpanClickListener = onSpanClickListener;
    }

    public interface OnSpanClickListener {
        /**
         * 点击
         *
         * @param userName
         * @param nickName
         */
        void onClick(String userName, String nickName);
    }
}
