/*
 * Darkens the image while the view is pressed by laying a translucent black color filter over it,
 * and removes the filter once the view is no longer pressed.
 */
package com.dorlazo.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * @content 按下时变暗的ImageView
 */
public class PressedImageView extends ImageView {
    /** 按下时的遮罩 */
    private static final int PRESSED_COLOR = Color.argb(0x55, 0, 0, 0);

    public PressedImageView(Context context) {
        super(context);
    }

    public PressedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // drawableStateChanged runs on every state change, so the filter follows each press and
        // release.
        if (isPressed())
            setColorFilter(PRESSED_COLOR, PorterDuff.Mode.SRC_ATOP);
        else
            clearColorFilter();
    }
}
