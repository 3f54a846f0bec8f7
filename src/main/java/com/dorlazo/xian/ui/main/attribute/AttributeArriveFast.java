/*
 * Sets up tab 0 of the main screen's bottom bar. The constructor takes the fragment tag from
 * MainActivity.TAGS, keeps the top title bar hidden, and gives the TabButton its label, icon and
 * index. After that, MainActivity drives three callbacks. onBottomChecked swaps between the normal
 * and pressed icon. onBottomClick scrolls the tab's fragment back to its first item. onKeyDown
 * uses a back press to bring back a bottom bar that is not showing.
 */
package com.dorlazo.xian.ui.main.attribute;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.arrivefast.ArriveFastFragment;
import com.dorlazo.xian.ui.main.MainActivity;
import com.dorlazo.xian.ui.widget.TabButton;

public class AttributeArriveFast extends MainFragmentAttribute {

    public static final int TAB = 0;

    public AttributeArriveFast(TabButton tabButton, MainActivity activity) {
        super(tabButton, activity);

        // TAB is also the index into MainActivity.TAGS, and getFragmentByTag looks the fragment up
        // by exactly this string.
        mFragmentTagId = MainActivity.TAGS[TAB];
        mIsShowTitle = false;
        mTitleResId = R.string.tab_arrive_fast;
        mTitleDrawableLeftResId = 0;
        mTitleDrawableRightResId = 0;
        mTitleLeftBtnShow = false;
        mTitleRightBtnShow = false;
        mTitleOnRightClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };

        mTabButton.setTitle(activity.getString(R.string.tab_arrive_fast));
        mTabButton.setIcon(R.drawable.ic_tab_arrive_fast);
        mTabButton.setIndex(TAB);

    }

    @Override
    public void onBottomChecked(boolean isChecked) {
        if (isChecked) {
            mTabButton.setIcon(R.mipmap.ic_tab_arrive_fast_press);
        } else {
            mTabButton.setIcon(R.drawable.ic_tab_arrive_fast);
        }
        mTabButton.setSelectedButton(isChecked);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onKeyDown() {

        // When the bottom bar is not shown, hideBottom(false) is called and true marks the key as
        // handled; false leaves it to the caller.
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
        // The fragment may not exist yet or may be another type; only an ArriveFastFragment is
        // scrolled, and single and double clicks behave the same.
        if (fragment != null && fragment instanceof ArriveFastFragment) {
            ((ArriveFastFragment) fragment).scrollFirst();
        }
    }
}
