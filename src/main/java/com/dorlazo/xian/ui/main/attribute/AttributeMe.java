/*
 * Sets up tab 4, the "me" tab of the main screen's bottom bar. The constructor uses the tag at
 * TAGS[4] and sets the TabButton's label, icon and index. It marks the title's right button
 * visible while leaving the title bar itself hidden. Activity results that reach this attribute
 * are forwarded to the fragment found by its tag. onKeyDown never consumes a back press.
 */
package com.dorlazo.xian.ui.main.attribute;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.main.MainActivity;
import com.dorlazo.xian.ui.me.MeFragment;
import com.dorlazo.xian.ui.widget.TabButton;

public class AttributeMe extends MainFragmentAttribute {
    public static final int TAB = 4;

    public AttributeMe(TabButton tabButton, MainActivity activity){
        super(tabButton, activity);

        mFragmentTagId = MainActivity.TAGS[TAB];
        mIsShowTitle = false;
        mTitleResId = R.string.tab_me;
        mTitleDrawableLeftResId = 0;
        mTitleDrawableRightResId = 0;
        mTitleLeftBtnShow = false;
        // With this true, ChangedBottom makes the right title image visible, but because
        // mTitleDrawableRightResId is 0 it sets no image, and mIsShowTitle false hides the bar
        // anyway.
        mTitleRightBtnShow = true;
        mTabButton.setTitle(mMainActivity.getString(R.string.tab_me));
        mTabButton.setIcon(R.drawable.ic_tab_me);
        mTabButton.setIndex(TAB);

        mTitleOnRightClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
    }


    @Override
    public void onBottomChecked(boolean isChecked) {
        if (isChecked) {
            mTabButton.setIcon(R.mipmap.ic_tab_me_press);
        } else {
            mTabButton.setIcon(R.drawable.ic_tab_me);
        }
        mTabButton.setSelectedButton(isChecked);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onKeyDown() {
        // False means back presses on this tab are left entirely to MainActivity.
        return false;
    }

    @Override
    public void onBottomClick(boolean doubleClick) {
        Fragment fragment = getFragmentByTag();
        if(fragment != null && fragment instanceof MeFragment){
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each null check ends the call quietly; when all pass, the result reaches the fragment
        // with the same request code, result code and Intent.
        if (mMainActivity != null) {
            FragmentManager fm = mMainActivity.getSupportFragmentManager();
            if (fm != null) {
                Fragment fragment = getFragmentByTag();
                if (fragment != null) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    public void checkMeRedots() {
        // Returns at once while the activity is finishing.
        if (mMainActivity.isFinishing()) {
            return;
        }

    }
}
