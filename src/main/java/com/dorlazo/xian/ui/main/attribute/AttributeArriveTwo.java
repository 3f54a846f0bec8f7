/*
 * Sets up tab 2 of the main screen's bottom bar in the same way as the other tab attributes. The
 * constructor reads the tag at TAGS[2], hides the title bar, and fills in the TabButton's label,
 * icon and index. onBottomChecked toggles the pressed icon, and onBottomClick returns the
 * ArriveTwoFragment to its first item. onKeyDown consumes a back press only when it first has to
 * deal with a bottom bar that is not showing.
 */
package com.dorlazo.xian.ui.main.attribute;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.arrivetwo.ArriveTwoFragment;
import com.dorlazo.xian.ui.main.MainActivity;
import com.dorlazo.xian.ui.widget.TabButton;

public class AttributeArriveTwo extends MainFragmentAttribute {

    public static final int TAB = 2;

    public AttributeArriveTwo(TabButton tabButton, MainActivity activity) {

        super(tabButton, activity);

        // The tag at TAGS[2] is what getFragmentByTag later searches for, so it must stay in step
        // with TAB.
        mFragmentTagId = MainActivity.TAGS[TAB];
        mIsShowTitle = false;
        mTitleResId = R.string.tab_arrive_two;
        mTitleDrawableLeftResId = 0;
        mTitleDrawableRightResId = 0;
        mTitleLeftBtnShow = false;
        mTitleRightBtnShow = false;
        mTitleOnRightClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };

        mTabButton.setTitle(activity.getString(R.string.tab_arrive_two));
        mTabButton.setIcon(R.drawable.ic_tab_arrive_two);
        mTabButton.setIndex(TAB);

    }

    @Override
    public void onBottomChecked(boolean isChecked) {
        if (isChecked) {
            // The pressed icon is a mipmap while the normal icon is a drawable; either way
            // setSelectedButton below also updates the button state.
            mTabButton.setIcon(R.mipmap.ic_tab_arrive_two_press);
        } else {
            mTabButton.setIcon(R.drawable.ic_tab_arrive_two);
        }

        mTabButton.setSelectedButton(isChecked);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onKeyDown() {

        // For example, if the bottom bar has been hidden, the first back press calls
        // hideBottom(false) and returns true; a second press finds it shown and returns false.
        boolean isShown = mMainActivity.bottomLayout.isShown();
        if (!isShown) {
            mMainActivity.hideBottom(false);
            return true;
        }

        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onBottomClick(boolean isDoubleClick) {
        Fragment fragment = getFragmentByTag();
        // A missing fragment or one of another type is ignored silently.
        if (fragment != null && fragment instanceof ArriveTwoFragment) {
            ((ArriveTwoFragment)fragment).scrollFirst();
        }
    }
}
