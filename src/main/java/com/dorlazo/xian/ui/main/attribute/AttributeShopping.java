/*
 * Sets up tab 3, the shopping tab of the main screen's bottom bar. The constructor reads the tag
 * at TAGS[3], hides the title bar, marks the right title button visible and sets the TabButton's
 * label, icon and index. onBottomClick scrolls a ShoppingFragment back to its first item.
 * onActivityResult hands results to whatever fragment holds this tab's tag. onKeyDown never
 * consumes a back press.
 */
package com.dorlazo.xian.ui.main.attribute;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.main.MainActivity;
import com.dorlazo.xian.ui.shopping.ShoppingFragment;
import com.dorlazo.xian.ui.widget.TabButton;

public class AttributeShopping extends MainFragmentAttribute {
    public static final int TAB = 3;

    public AttributeShopping(TabButton tabButton, MainActivity activity) {
        super(tabButton, activity);

        mFragmentTagId = MainActivity.TAGS[TAB];
        mIsShowTitle = false;
        mTitleResId = R.string.tab_shopping;
        mTitleDrawableLeftResId = 0;
        mTitleDrawableRightResId = 0;
        mTitleLeftBtnShow = false;
        // No right-click listener is assigned here, so ChangedBottom passes a null
        // mTitleOnRightClickListener to the activity.
        mTitleRightBtnShow = true;
        mTabButton.setTitle(mMainActivity.getString(R.string.tab_shopping));
        mTabButton.setIcon(R.drawable.ic_tab_shopping);
        mTabButton.setIndex(TAB);

    }


    @Override
    public void onBottomChecked(boolean isChecked) {
        if (isChecked) {
            // This swaps the icon to the pressed mipmap when checked and back to the drawable
            // otherwise.
            mTabButton.setIcon(R.mipmap.ic_tab_shopping_press);
        } else {
            mTabButton.setIcon(R.drawable.ic_tab_shopping);
        }
        mTabButton.setSelectedButton(isChecked);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onKeyDown() {
        return false;
    }

    @Override
    public void onBottomClick(boolean doubleClick) {
        Fragment fragment = getFragmentByTag();
        // Single and double clicks both scroll to the top; any other fragment type is ignored.
        if(fragment != null && fragment instanceof ShoppingFragment){
            ((ShoppingFragment) fragment).scrollFirst();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The FragmentManager is checked here, and getFragmentByTag fetches it again, so a null
        // manager means the result goes nowhere.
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

    public void checkMsgRedots() {
        // Returns at once while the activity is finishing.
        if (mMainActivity.isFinishing()) {
            return;
        }

    }
}
