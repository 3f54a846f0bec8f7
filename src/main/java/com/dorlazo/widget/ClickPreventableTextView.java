package com.dorlazo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * @content 含可点击文字的TextView: a tap on a clickable span does not also fire the view's own
 * click, and a long press does not also fire the span.
 */
public class ClickPreventableTextView extends TextView {
    /**
     * Set by preventNextClick, used up by the next performClick and cleared again at every
     * ACTION_DOWN, so it never outlives one touch.
     */
    private boolean preventClick;
    private boolean ignoreSpannableClick;

    public ClickPreventableTextView(Context context) {
        super(context);
    }

    public ClickPreventableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each new touch starts with neither flag set.
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            preventClick = false;
            ignoreSpannableClick = false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performLongClick() {
        boolean handled = super.performLongClick();
        // The long press has taken this touch, so the span under the finger must not fire on release.
        if (handled)
            ignoreSpannableClick = true;
        return handled;
    }

    /** 是否忽略文字点击 */
    public boolean ignoreSpannableClick() {
        return ignoreSpannableClick;
    }

    /** 阻止下一次普通点击 */
    public void preventNextClick() {
        preventClick = true;
    }

    @Override
    public boolean performClick() {
        // A prevented click counts as handled but reaches no click listener. The flag is cleared
        // here, so only one click is swallowed.
        if (preventClick) {
            preventClick = false;
            return true;
        }
        return super.performClick();
    }
}
