/*
 * Grid that measures its full height and swallows move events, so it never scrolls itself and can
 * sit inside a scrolling parent.
 */
package com.dorlazo.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * @content 自定义无滚动GridView
 */
public class NoScrollGridView extends GridView {
    private boolean mClickable = true;

    public NoScrollGridView(Context context) {
        super(context);
        initView();
    }

    public NoScrollGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView(){
        // A transparent selector removes the pressed-item highlight.
        setSelector(new ColorDrawable(0));
        setVerticalScrollBarEnabled(false);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST with a very large size lets the grid measure every row. The shift by 2 is needed
        // because a MeasureSpec keeps the mode in the top two bits, so the size must fit in the
        // remaining 30.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    /**
     * With false, no touch events reach the grid or its items.
     */
    public void setItemClickable(boolean clickable) {
        mClickable = clickable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 拦截滑动事件，禁止滚动
        if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        // When clicks are disabled, down and up events are not passed to the grid, so items never
        // see presses.
        if (mClickable) {
            return super.dispatchTouchEvent(ev);
        } else {
            return ev.getAction() == MotionEvent.ACTION_MOVE;
        }
    }
}
