/*
 * Draws a two- or three-tab header with a sliding highlight and unread dots, and turns taps and
 * horizontal drags on a touch strip into tab-change callbacks. Child views are found in
 * onFinishInflate, and setTitle fixes the tab count and the starting index. setPageCurrentIndex
 * moves the highlight to index × tab width, optionally sliding it. Touches go from onTouch to
 * Moving, which records the down point, drags the highlight through moving() with clamping, and on
 * release either reports the tapped tab or snaps back to the current one. Because the highlight is
 * placed with layout(), onLayout reapplies its position after every layout pass.
 */
package com.dorlazo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * @content 自定义翻页指示器
 */
public class MyPagerIndicator extends FrameLayout implements View.OnClickListener,android.view.View.OnTouchListener {
    private TextView tv_title1, tv_title2, tv_title3;
    private TextView tv_tip1, tv_tip2, tv_tip3;
    /**
     * rl_selected_bg_left is the sliding highlight, and its width is used as one tab's width;
     * rl_touch receives the touches.
     */
    private RelativeLayout rl_selected_bg_left, rl_selected_bg_right, rl_touch;
    private RelativeLayout rl_title3;
    /**
     * Zero means not loaded yet; both colors are read from resources on the first setSelectedView
     * call.
     */
    private int unselectedColor = 0, selectedColor = 0;
    /**
     * Set by setTitle and used by moving() to keep a drag within the tabs.
     */
    private int titleCount = 3;
    private int pageCurrentIndex = 0;
    /**
     * One-shot skip flag: while false, the next setLastPosition call leaves the highlight where it
     * is and sets the flag back to true.
     */
    private boolean isSetLastPosition = true;
    /**
     * Tab a drag starts from; moving() offsets the highlight from tempIndex × width.
     */
    private int tempIndex;
    private ISetItem iCallBack = null;

    private int  startX = 0;
    /**
     * Becomes true once a drag moves the highlight inside the tab range; on release it tells a
     * drag apart from a tap.
     */
    private boolean isMoving = false;

    public MyPagerIndicator(Context context) {
        super(context);
    }

    public MyPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyPagerIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs);
    }

    /**
     * @content         设置当前选中项
     * @param index     选中索引
     * @param isDoAnimation 是否动画
     */
    public void setPageCurrentIndex(int index, boolean isDoAnimation) {
        // Stored first because both following steps read it: setLastPosition moves the highlight
        // and setSelectedView marks the title.
        pageCurrentIndex = index;
        setLastPosition(isDoAnimation);
        setSelectedView();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Children are looked up only here, so they must be declared inside this view in the
        // inflated XML; until then these fields are null.
        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        tv_title2 = (TextView) findViewById(R.id.tv_title2);
        tv_title3 = (TextView) findViewById(R.id.tv_title3);
        tv_title1.setOnClickListener(this);
        tv_title2.setOnClickListener(this);
        tv_title3.setOnClickListener(this);
        tv_tip1 = (TextView) findViewById(R.id.tv_tip1);
        tv_tip2 = (TextView) findViewById(R.id.tv_tip2);
        tv_tip3 = (TextView) findViewById(R.id.tv_tip3);
        rl_selected_bg_left = (RelativeLayout) findViewById(R.id.rl_selected_bg_left);
        rl_selected_bg_right = (RelativeLayout) findViewById(R.id.rl_selected_bg_right);
        rl_touch = (RelativeLayout) findViewById(R.id.rl_touch);
        rl_touch.setOnTouchListener(this);
        rl_title3 = (RelativeLayout) findViewById(R.id.rl_title3);
    }

    /**
     * @content      显示或隐藏第三个Tab Tip（未读红色点）
     * @param isShow    是否显示
     */
    public void setRequestTip(boolean isShow) {
        // The null check ignores calls made before inflation finishes.
        if (tv_tip3 != null) {
            if (isShow) {
                tv_tip3.setVisibility(View.VISIBLE);
            } else {
                tv_tip3.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @content             显示或隐藏附近动态Tab Tip（未读红色点）
     * @param isShow     是否显示
     */
    public void setNearbyMomentTip(boolean isShow) {
        if (tv_tip1 != null) {
            if (isShow) {
                tv_tip1.setVisibility(View.VISIBLE);
            } else {
                tv_tip1.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @content             显示或隐藏好友动态Tab Tip（未读红色点）
     * @param isShow     是否显示
     */
    public void setFriendMomentTip(boolean isShow) {
        if (tv_tip2 != null) {
            if (isShow) {
                tv_tip2.setVisibility(View.VISIBLE);
            } else {
                tv_tip2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * @content                设置标题和选中项
     * @param titles        标题数组
     * @param selectedIndex    选中索引
     */
    public void setTitle(int[] titles, int selectedIndex) {
        if (tv_title1 != null && tv_title2 != null && tv_title3 != null && titles != null) {
            // Only lengths 2 and 3 change the titles; any other length still updates titleCount
            // and the selection.
            titleCount = titles.length;
            if(titleCount == 2) {
                tv_title1.setText(titles[0]);
                tv_title2.setText(titles[1]);
                rl_title3.setVisibility(GONE);
                rl_selected_bg_right.setVisibility(GONE);
            }
            if(titleCount == 3){
                tv_title1.setText(titles[0]);
                tv_title2.setText(titles[1]);
                tv_title3.setText(titles[2]);
                rl_title3.setVisibility(VISIBLE);
                rl_selected_bg_right.setVisibility(VISIBLE);
            }
            setPageCurrentIndex(selectedIndex, false);
        }
    }

    /**
     * @content 设置选中样式
     */
    private void setSelectedView() {
        if (tv_title1 != null && tv_title2 != null && tv_title3 != null) {
            if (unselectedColor == 0) {
                unselectedColor = getResources().getColor(R.color.my_view_indicator_txt_unselected);
            }
            if (selectedColor == 0) {
                selectedColor = getResources().getColor(R.color.white);
            }

            // All titles are cleared first so that at most one is selected; an index outside 0 to
            // 2 leaves none selected.
            tv_title1.setSelected(false);
            tv_title2.setSelected(false);
            tv_title3.setSelected(false);

            if(pageCurrentIndex == 0)
                tv_title1.setSelected(true);

            if(pageCurrentIndex == 1)
                tv_title2.setSelected(true);

            if(pageCurrentIndex == 2)
                tv_title3.setSelected(true);

        }
    }

    /**
     * @content                 设置动画
     * @param isDoAnimation        是否动画
     */
    private void setLastPosition(boolean isDoAnimation) {
        if(!isSetLastPosition){
            isSetLastPosition = true;
            return;
        }
        // Example: width 200 and index 2 give targetLeft 400; a highlight at 0 is laid out at 400
        // to 600, then animated from an x offset of -400 back to 0, so it appears to slide over
        // from the old tab in 300 ms.
        int eachWidth = rl_selected_bg_left.getWidth();
        int targetLeft = eachWidth * pageCurrentIndex ;
        int left = rl_selected_bg_left.getLeft();

        // layout() places the view directly, bypassing layout params, so the parent's next layout
        // pass puts it back at its XML position.
        rl_selected_bg_left.layout(targetLeft,rl_selected_bg_left.getTop(),targetLeft+eachWidth,rl_selected_bg_left.getBottom());
        if(isDoAnimation){
            Animation transAnimation = new TranslateAnimation(left - targetLeft, 0f, 0f, 0f);
            transAnimation.setDuration(300);
            transAnimation.setFillAfter(true);
            rl_selected_bg_left.startAnimation(transAnimation);
            rl_selected_bg_left.invalidate();
            // Records the tab now reached, so the next drag starts from it.
            tempIndex = pageCurrentIndex;
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right,
                            int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Reapplies the highlight position, without animation, after super has laid the children
        // out at their XML positions.
        setPageCurrentIndex(pageCurrentIndex, false);
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * @content              设置回调
     * @param iBack      回调
     */
    public void setCallBack(ISetItem iBack) {
        this.iCallBack = iBack;
    }

    /**
     * @content   接口
     */
    public interface ISetItem {
        /**
         * @content           设置模式选中Item
         * @param index    索引
         */
        void OnItemSelected(int index);

        /**
         * @content          滑动改变
         * @param index    索引
         */
        void OnItemChanges(int index);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return Moving(event);
    }

    public boolean Moving(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isMoving = false;
                // The down event records the start x and the starting tab for the drag offset.
                startX = (int) event.getX();
                tempIndex = pageCurrentIndex;
                break;
            case MotionEvent.ACTION_UP:
                // No drag means a tap, which picks the tab under the finger: x 450 with width 200
                // gives tab 2. The callback fires only when that tab differs from the current one.
                if(!isMoving){
                    int currentPos = (int) (event.getX()/getEachWidth());
                    if (iCallBack != null){
                        if(pageCurrentIndex != currentPos)
                            iCallBack.OnItemChanges(currentPos);
                    }
                    break;
                }
                // After a drag, the highlight is snapped to pageCurrentIndex with animation; if a
                // drag callback set the skip flag and nothing consumed it, this call only resets
                // the flag.
                tempIndex = pageCurrentIndex;
                setLastPosition(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int subX = (int)(event.getX()) - startX;
                moving(subX, (int)(event.getX()));
                break;
            default:
                break;
        }
        // Returning true for every action keeps this view receiving the rest of the gesture.
        return true;
    }

    public void moving(int left, int pointPos){
        int eachWidth = rl_selected_bg_left.getWidth();
        // Example: width 200, tempIndex 1 and dx -80 give 120, so the highlight is laid out at 120
        // to 320; a finger at x 130 is over tab 0.
        int targetLeft = left + tempIndex * eachWidth;
        // Drags past either end pin the highlight at the first or last tab without marking a drag
        // or firing the callback.
        if(targetLeft < 0){
            rl_selected_bg_left.layout(0,rl_selected_bg_left.getTop(),eachWidth,rl_selected_bg_left.getBottom());
        } else if(targetLeft > (titleCount - 1 )* eachWidth){
            rl_selected_bg_left.layout((titleCount - 1) * eachWidth,rl_selected_bg_left.getTop(),titleCount * eachWidth,rl_selected_bg_left.getBottom());
        }else {
            rl_selected_bg_left.layout(targetLeft,rl_selected_bg_left.getTop(),targetLeft + eachWidth,rl_selected_bg_left.getBottom());
            int currentPos = pointPos/eachWidth;
            isMoving = true;
            if (iCallBack != null){
                //已经到达选中的滑块
                if(pageCurrentIndex != currentPos && currentPos < titleCount){
                    // The flag is set before the callback so that, if the callback leads to
                    // setPageCurrentIndex, that call updates the selection without moving the
                    // highlight away from the finger.
                    isSetLastPosition = false;
                    iCallBack.OnItemChanges(currentPos);
                }
            }
        }
    }

    private int getEachWidth(){
        // Returns 0 until the highlight view has been found after inflation.
        if(rl_selected_bg_left != null){
            return rl_selected_bg_left.getWidth();
        }
        return 0;
    }
}
