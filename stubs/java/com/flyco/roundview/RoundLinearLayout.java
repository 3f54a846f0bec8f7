// Stand-in for the round view library (a UI widget): a LinearLayout with a rounded background.
// It reads the app attributes rv_backgroundColor, rv_cornerRadius, rv_strokeWidth and
// rv_strokeColor when the app's resources declare them (looked up by name); otherwise it keeps the
// background colour the layout gave and rounds the corners by 4dp.
package com.flyco.roundview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

public class RoundLinearLayout extends LinearLayout {

    private final RoundViewDelegate delegate;

    public RoundLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        int color = getBackground() instanceof ColorDrawable ? ((ColorDrawable) getBackground()).getColor() : Color.TRANSPARENT;
        // The radius starts at 4dp here, unlike RoundView, where it starts at 0; pressed colours
        // and per-corner radii are not read.
        float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getResources().getDisplayMetrics());
        int strokeWidth = 0;
        int strokeColor = Color.TRANSPARENT;
        int[] ids = {
                attr(context, "rv_backgroundColor"), attr(context, "rv_cornerRadius"),
                attr(context, "rv_strokeWidth"), attr(context, "rv_strokeColor")};
        for (int i = 0; i < ids.length; i++) {
            if (ids[i] == 0 || attrs == null) {
                continue;
            }
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{ids[i]});
            if (a.hasValue(0)) {
                switch (i) {
                    case 0:
                        color = a.getColor(0, color);
                        break;
                    case 1:
                        radius = a.getDimension(0, radius);
                        break;
                    case 2:
                        strokeWidth = a.getDimensionPixelSize(0, strokeWidth);
                        break;
                    default:
                        strokeColor = a.getColor(0, strokeColor);
                        break;
                }
            }
            a.recycle();
        }
        delegate = new RoundViewDelegate(this, color, radius, strokeWidth, strokeColor);
    }

    public RoundViewDelegate getDelegate() {
        return delegate;
    }

    private static int attr(Context context, String name) {
        return context.getResources().getIdentifier(name, "attr", context.getPackageName());
    }
}
