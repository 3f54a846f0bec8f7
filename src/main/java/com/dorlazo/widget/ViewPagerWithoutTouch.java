/*
 * ViewPager whose swipe paging stays off until setIsPaging(true). While it is off, the pager
 * neither intercepts nor handles touches, so pages change only from code and the touches go to the
 * page content.
 */
package com.dorlazo.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * @content 自定义固定页码ViewPager
 */

public class ViewPagerWithoutTouch extends ViewPager {
    /**
     * Paging starts disabled.
     */
    private boolean isCanPaging = false;
    private MyPagerIndicator indicator;
    public ViewPagerWithoutTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false reports the touch as unhandled, so the pager ignores swipes.
        return !isCanPaging ? false : super.onTouchEvent(event);
    }

    public void setIndicator(MyPagerIndicator indicator) {
        this.indicator = indicator;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // Not intercepting leaves every touch to the child pages while paging is off.
        return !isCanPaging ? false : super.onInterceptTouchEvent(event);
    }

    public void setIsPaging(boolean isPaging) {
        this.isCanPaging = isPaging;
    }

    @Override
    protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }
}
