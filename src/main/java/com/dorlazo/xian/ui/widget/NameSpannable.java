/*
 * Text made of the nickname, with a NameClickSpannable covering the whole string.
 * setOnSpanClickListener routes the span's clicks to this class's own listener type.
 */
package com.dorlazo.xian.ui.widget;

import android.text.Spannable;
import android.text.SpannableString;

/**
 * Desc: 包装 NameClickSpannable 的可点击用户名文本<br>
 */

public class NameSpannable extends SpannableString {

    private NameClickSpannable nameClickSpannable;

    private OnSpanClickListener onSpanClickListener;

    public NameSpannable(String userName, String nickName, int textSize) {
        super(nickName);
        nameClickSpannable = new NameClickSpannable(userName, nickName, textSize);
        // Covers index 0 to the full length; inclusive-exclusive lets text inserted at the start
        // join the span.
        setSpan(nameClickSpannable, 0, nickName.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
    }

    public void setOnSpanClickListener(final OnSpanClickListener onSpanClickListener) {
        this.onSpanClickListener = onSpanClickListener;
        // The wrapper reads the field at click time, so passing null leads to a
        // NullPointerException on click rather than the span's toast fallback.
        nameClickSpannable.setOnSpanClickListener(new NameClickSpannable.OnSpanClickListener() {
            @Override
            public void onClick(String userName, String nickName) {
                NameSpannable.this.onSpanClickListener.onClick(userName, nickName);
            }
        });
    }

    public interface OnSpanClickListener {
        void onClick(String userName, String nickName);
    }
}
