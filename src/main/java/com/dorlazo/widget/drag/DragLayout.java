/*
 * Stacks its children vertically, each measured to this layout's full size, and switches between
 * the first two by scrolling this layout by one height. onInterceptTouchEvent passes events to the
 * children until checkStartDrag finds a vertical pull toward the other page that the current page
 * can no longer scroll. From then on, onTouchEvent follows the finger and, on release, picks a
 * page from distance and velocity. settle animates to the chosen page and also serves backTop and
 * backBottom. showBottom holds the page shown or being animated to.
 */
package com.dorlazo.widget.drag;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * @content 上下两页的拖动布局: the first child is the top page and the second the bottom page, each as
 * tall as this layout. Pulling up at the end of the top page shows the bottom page; pulling down at
 * the start of the bottom page goes back.
 */
public class DragLayout extends ViewGroup {
    /** 翻页动画时长 */
    private static final int ANIM_DURATION = 300;
    /** 拖动超过高度的这一比例时翻页 */
    private static final float PAGE_RATIO = 0.2f;

    public interface onPageChangeListener {
        void showTopPage();

        void showBottomPage();
    }

    private final int touchSlop;
    private final int flingVelocity;
    private onPageChangeListener pageChangeListener;
    private boolean showBottom;
    private boolean dragging;
    private float downX, downY, lastY;
    private VelocityTracker velocityTracker;
    private ValueAnimator animator;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        // The fling threshold is four times the system minimum fling velocity, so only a clearly
        // fast flick turns the page without enough drag distance.
        flingVelocity = configuration.getScaledMinimumFlingVelocity() * 4;
    }

    public void setPageChangeListener(onPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    /** 是否显示下页 */
    public boolean isShowBottom() {
        return showBottom;
    }

    /** 回到上页 */
    public void backTop() {
        settle(false);
    }

    /** 翻到下页 */
    public void backBottom() {
        settle(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int childWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        int childHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(childWidthSpec, childHeightSpec);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            // Child i fills the band from i*height to (i+1)*height; with a height of 1000 the
            // bottom page spans 1000 to 2000, so scrollY 1000 shows it.
            getChildAt(i).layout(0, i * height, width, (i + 1) * height);
        }
        // Skipping this during a drag or animation keeps a relayout from snapping the scroll back
        // in the middle of a move.
        if (!dragging && (animator == null || !animator.isRunning()))
            scrollTo(0, showBottom ? height : 0);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                checkStartDrag(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
        }
        // Once dragging turns true, the rest of the gesture goes to onTouchEvent; until then the
        // children receive the events.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // The tracker lasts for one gesture: it is obtained on the first event and recycled on UP
        // or CANCEL.
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!dragging)
                    checkStartDrag(ev);
                if (dragging) {
                    // A finger moving up gives a negative delta and so raises scrollY; the result
                    // is clamped to 0..height so neither page scrolls past its edge.
                    int scrollY = (int) (getScrollY() - (ev.getY() - lastY));
                    scrollTo(0, Math.max(0, Math.min(getHeight(), scrollY)));
                    lastY = ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = velocityTracker.getYVelocity();
                    // distance is how far the scroll has left the current page's resting offset.
                    // Example: height 1000 on the top page, released at scrollY 250: 250 > 200, so
                    // it turns; at 150 it turns only if the velocity is below -flingVelocity.
                    int distance = Math.abs(getScrollY() - (showBottom ? getHeight() : 0));
                    boolean turn = distance > getHeight() * PAGE_RATIO
                            || (showBottom ? velocity > flingVelocity : velocity < -flingVelocity);
                    dragging = false;
                    // turn != showBottom gives the other page when turning and the current page
                    // otherwise, so a short drag springs back.
                    settle(turn != showBottom);
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        // Returning true keeps this view receiving the whole gesture, including a DOWN that no
        // child consumed.
        return true;
    }

    /**
     * Starts a page drag when the move is mostly vertical, goes towards the other page and the
     * current page's content has reached its end in that direction.
     */
    private void checkStartDrag(MotionEvent ev) {
        float dx = ev.getX() - downX;
        float dy = ev.getY() - downY;
        // Moves within the touch slop, or more horizontal than vertical, leave the events to the
        // children.
        if (Math.abs(dy) <= touchSlop || Math.abs(dy) <= Math.abs(dx))
            return;
        View page = getChildAt(showBottom ? 1 : 0);
        // With fewer than two children there is no other page to drag to.
        if (page == null || getChildCount() < 2)
            return;
        if (!showBottom && dy < 0 && !canScroll(page, 1)) {
            dragging = true;
        } else if (showBottom && dy > 0 && !canScroll(page, -1)) {
            dragging = true;
        }
        if (dragging) {
            if (animator != null)
                animator.cancel();
            lastY = ev.getY();
            // The parent is told not to intercept, so a scrolling ancestor cannot take the rest of
            // the drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    /** 页面内是否还能向该方向滚动 */
    private boolean canScroll(View view, int direction) {
        // Searches the page and all its descendants: a hidden view counts as unable to scroll, and
        // any visible descendant that can still scroll that way blocks the page drag.
        if (view.getVisibility() != VISIBLE)
            return false;
        if (view.canScrollVertically(direction))
            return true;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (canScroll(group.getChildAt(i), direction))
                    return true;
            }
        }
        return false;
    }

    /** 滑到指定页, the listener hears of a page change at once */
    private void settle(boolean toBottom) {
        // showBottom is set before animating so isShowBottom and the next drag see the target at
        // once. The animation starts from the current scrollY, so it continues from a partial
        // drag. The listener hears only of a real change.
        boolean changed = toBottom != showBottom;
        showBottom = toBottom;
        if (animator != null)
            animator.cancel();
        animator = ValueAnimator.ofInt(getScrollY(), toBottom ? getHeight() : 0);
        animator.setDuration(ANIM_DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                scrollTo(0, (Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
        if (changed && pageChangeListener != null) {
            if (toBottom)
                pageChangeListener.showBottomPage();
            else
                pageChangeListener.showTopPage();
        }
    }
}
