/*
 * An ImageView that an animation moves by setting a PointF: each value set becomes the view's x
 * and y position.
 */
package com.dorlazo.xian.ui.widget;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Desc: 加入购物车时沿抛物线飞向购物车的小球; ObjectAnimator moves it through the "mPointF" property.
 */
public class FakeAddImageView extends ImageView {

    private PointF mPointF;

    public FakeAddImageView(Context context) {
        super(context);
    }

    public FakeAddImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PointF getMPointF() {
        return mPointF;
    }

    /**
     * ObjectAnimator finds this setter from the property name "mPointF", so the method name must
     * keep this form.
     */
    public void setMPointF(PointF pointF) {
        mPointF = pointF;
        setX(pointF.x);
        setY(pointF.y);
    }
}
