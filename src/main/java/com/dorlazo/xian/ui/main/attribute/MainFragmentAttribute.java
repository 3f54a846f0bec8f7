/*
 * Base class for the bottom-tab attributes of the main screen. Each subclass fills the public
 * title-bar fields and the fragment tag in its constructor. When MainActivity selects a tab,
 * ChangedBottom copies those settings onto the activity's title bar and status bar. For both
 * selection and deselection, it then updates the TabButton and calls the subclass's
 * onBottomChecked. getFragmentByTag is the shared lookup that subclasses use to reach their
 * fragment. The two enable flags are private and change only through their setters, which push the
 * new state at once and keep it for the next selection.
 */
package com.dorlazo.xian.ui.main.attribute;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.main.MainActivity;
import com.dorlazo.xian.ui.widget.TabButton;
import com.dorlazo.xian.utils.widget.WidgetUtils;

/**
 * func:主界面各tab对应的Fragment属性
 */

public abstract class MainFragmentAttribute {

    /**
     * 底部tab按钮
     */
    public TabButton mTabButton;
    /**
     * Every title, status bar and fragment call goes through this activity, so it must be non-null
     * before ChangedBottom or getFragmentByTag runs.
     */
    public MainActivity mMainActivity;


    // fragment的tag id
    public String mFragmentTagId;

    /**
     * 是否显示顶部title
     */
    public boolean mIsShowTitle = false;
    /**
     * title资源id;
     */
    public int mTitleResId;
    /**
     * title 左按钮资源id;
     */
    public int mTitleDrawableLeftResId;
    /**
     * title 右按钮资源id;
     */
    public int mTitleDrawableRightResId;
    /**
     * 左按钮可见
     */
    public boolean mTitleLeftBtnShow;
    /**
     * 左按钮可用
     */
    private boolean mTitleLeftBtnEnable = true;
    /**
     * 右按钮可见
     */
    public boolean mTitleRightBtnShow;
    /**
     * 右按钮可用
     */
    private boolean mTitleRightBtnEnable = true;
    /**
     * 左按钮点击事件
     */
    public View.OnClickListener mTitleOnLeftClickListener;
    /**
     * 右按钮点击事件
     */
    public View.OnClickListener mTitleOnRightClickListener;

    /**
     * 当前tab是否选中
     */
    protected boolean isCurredPositionSelecting = false;

    public MainFragmentAttribute(TabButton tabButton, MainActivity activity) {
        mTabButton = tabButton;
        mMainActivity = activity;
    }

    /**
     * 选中某tab
     *
     * @param isChecked true 选中
     */
    public void ChangedBottom(boolean isChecked) {
        // Recorded first, for selection and deselection alike; the title-bar work below runs only
        // when isChecked is true.
        isCurredPositionSelecting = isChecked;
        if (isChecked) {
            mMainActivity.setTitleBackBtnVisibility(mTitleLeftBtnShow ? View.VISIBLE : View.GONE);

            mMainActivity.setTitleRightImageVisibility(mTitleRightBtnShow ? View.VISIBLE : View.GONE);

            if (mTitleLeftBtnShow) {
                // A resource id of 0 means there is no custom image, so the activity keeps its
                // current one.
                if (mTitleDrawableLeftResId != 0) {
                    mMainActivity.setTitleBackImage(mTitleDrawableLeftResId);
                }
                if (mTitleOnLeftClickListener != null)
                    mMainActivity.setBackClickListener(mTitleOnLeftClickListener);
            }
            if (mTitleRightBtnShow) {
                if (mTitleDrawableRightResId != 0) {
                    mMainActivity.setTitleRightImage(mTitleDrawableRightResId);
                }

            }

            // This is applied whether or not the right button is shown, and even when the listener
            // is null, so it always replaces the previous tab's listener.
            mMainActivity.setTitleRightImageBtnClickListener(mTitleOnRightClickListener);

            // Each subclass sets mTitleResId to its own string, for example R.string.tab_column
            // for tab 1.
            mMainActivity.setTitle(mTitleResId);

            //左按钮可点击
            mMainActivity.setTitleLeftEnable(mTitleLeftBtnEnable);
            //右按钮可点击
            mMainActivity.setTitleRightEnable(mTitleRightBtnEnable);

            //顶部标题栏显示隐藏
            mMainActivity.setTitleBarDisplay(mIsShowTitle);

            //设置手机状态栏颜色
            if (mIsShowTitle) {
                // The status bar colour follows the title bar: bg_action_bar when the bar shows,
                // bg_action_bar_gray when it is hidden.
                WidgetUtils.setWindowStatusBarColor(mMainActivity, R.color.bg_action_bar);
            } else {

                WidgetUtils.setWindowStatusBarColor(mMainActivity, R.color.bg_action_bar_gray);
            }

        }
        // This runs on deselection too, so the old tab's button is cleared before its
        // onBottomChecked swaps the icon back.
        mTabButton.setSelectedButton(isChecked);
        onBottomChecked(isChecked);
    }

    public abstract void onDestroy();

    /**
     * Subclasses return true when they have handled the back key themselves.
     */
    public abstract boolean onKeyDown();

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    protected Fragment getFragmentByTag() {
        FragmentManager fm = mMainActivity.getSupportFragmentManager();
        // Returns null when there is no FragmentManager or when no fragment carries
        // mFragmentTagId.
        return fm != null ? fm.findFragmentByTag(mFragmentTagId) : null;
    }

    public abstract void onBottomClick(boolean isDoubleClick);

    /**
     * 底部tab选中状态改变
     */
    public abstract void onBottomChecked(boolean isChecked);


    /**
     * 设置返回按钮可用状态
     */
    public void setLeftBtnEnable(boolean isEnabled) {
        // Kept so that the next ChangedBottom applies it again, and also pushed to the activity at
        // once, whichever tab is selected.
        mTitleLeftBtnEnable = isEnabled;
        mMainActivity.setTitleLeftEnable(mTitleLeftBtnEnable);
    }

    /**
     * 设置右按钮可用状态
     */
    public void setRightBtnEnable(boolean isEnabled) {
        // Kept for later selections and applied immediately, in the same way as the left button.
        mTitleRightBtnEnable = isEnabled;
        mMainActivity.setTitleRightEnable(mTitleRightBtnEnable);
    }

    /**
     * 设置未读数量
     */
    public void setUnReadCnt(int unReadCnt) {
        // The count is passed unchanged to the TabButton, which handles how it is shown.
        mTabButton.setUnreadNotify(unReadCnt);
    }


}
