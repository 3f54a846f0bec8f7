/*
 * Draws a circular progress indicator: a faint full ring with a white arc on top whose sweep
 * follows a stored percentage. setProgress clamps the value to 0..100 and calls invalidate, so the
 * next onDraw redraws the arc at the new angle. Both paints use the same stroke width, so the arc
 * sits exactly on the ring.
 */
package com.dorlazo.imageshow.progress;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条: a ring filled clockwise from the top to the download percentage.
 */
public class CircularProgressBar extends View {
    private static final int RING_COLOR = Color.argb(0x66, 0xFF, 0xFF, 0xFF);
    private static final int PROGRESS_COLOR = Color.WHITE;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF ringRect = new RectF();
    private int progress;

    public CircularProgressBar(Context context) {
        this(context, null);
    }

    public CircularProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircularProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Three density-independent pixels in real pixels; at a density of 2.0 the stroke is 6 px.
        float strokeWidth = 3 * context.getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setColor(RING_COLOR);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(PROGRESS_COLOR);
    }

    /** @param progress 0..100 */
    public void setProgress(int progress) {
        // Clamps input so the sweep in onDraw never goes past a full circle or below zero: 130
        // becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is drawn centred on the oval's edge, so half of it is inset on each side to
        // keep the ring from being clipped.
        float inset = ringPaint.getStrokeWidth() / 2;
        // The ring is a square as wide as the smaller content dimension, centred in the padded
        // area; a 200x120 content box gives a 120 square shifted 40 to the right.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom());
        float left = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight() - size) / 2;
        float top = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom() - size) / 2;
        ringRect.set(left + inset, top + inset, left + size - inset, top + size - inset);
        canvas.drawOval(ringRect, ringPaint);
        // Starts at -90 degrees (twelve o'clock) and sweeps clockwise; progress 25 gives
        // 360*25/100 = 90 degrees.
        canvas.drawArc(ringRect, -90, 360f * progress / 100, false, progressPaint);
    }
}
