/*
 * Quadratic Bézier evaluator for PointF animations, with the control point fixed when the
 * evaluator is made.
 */
package com.dorlazo.xian.ui.widget;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Desc: 二阶贝塞尔曲线估值器, the control point bends the path from start to end<br>
 */
public class PointFTypeEvaluator implements TypeEvaluator<PointF> {

    private final PointF control;

    public PointFTypeEvaluator(PointF control) {
        this.control = control;
    }

    @Override
    public PointF evaluate(float fraction, PointF startValue, PointF endValue) {
        float rest = 1 - fraction;
        PointF point = new PointF();
        // Computes (1−t)²·start + 2t(1−t)·control + t²·end. With start (0,0), control (50,−100),
        // end (100,0) and t = 0.5, the point is (50,−50); a new PointF is returned for each frame.
        point.x = rest * rest * startValue.x + 2 * fraction * rest * control.x + fraction * fraction * endValue.x;
        point.y = rest * rest * startValue.y + 2 * fraction * rest * control.y + fraction * fraction * endValue.y;
        return point;
    }
}
