/*
 * Sets up tab 1, the column tab, of the main screen's bottom bar. The constructor picks the
 * fragment tag at TAGS[1], keeps the title bar hidden, and gives the TabButton its label, index
 * and icon. This tab is the only one shown whose onBottomClick tells a single click from a double
 * click. A double click asks the ColumnFragment to reload its list, and a single click scrolls it
 * to the top. onKeyDown returns false, so back presses pass through.
 */
package com.dorlazo.xian.ui.main.attribute;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;

import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.column.ColumnFragment;
import com.dorlazo.xian.ui.main.MainActivity;
import com.dorlazo.xian.ui.widget.TabButton;

/**
 * func:栏目Fragment属性
 */
public class AttributeColumn extends MainFragmentAttribute {

    public static final int TAB = 1;

    public AttributeColumn(TabButton tabButton, MainActivity activity){
        super(tabButton, activity);

        // getFragmentByTag uses this tag to find the ColumnFragment.
        mFragmentTagId = MainActivity.TAGS[TAB];
        mIsShowTitle = false;
        mTitleResId = R.string.tab_column;
        mTitleDrawableLeftResId = 0;
        mTitleDrawableRightResId = 0;
        mTitleLeftBtnShow = false;
        mTitleRightBtnShow = false;
        mTitleOnLeftClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
        mTitleOnRightClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
        // The label comes from mMainActivity, which the base constructor has already set from the
        // activity argument.
        mTabButton.setTitle(mMainActivity.getString(R.string.tab_column));
        mTabButton.setIndex(TAB);
        mTabButton.setIcon(R.drawable.ic_tab_column);


    }

    @Override
    public void onDestroy() {

    }

    @Override
    public boolean onKeyDown() {

        Fragment fragment = getFragmentByTag();
        if(fragment != null && fragment instanceof ColumnFragment){
        }

        // Returning false in every case leaves back handling to MainActivity.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onBottomClick(boolean doubleClick) {
        Fragment fragment = getFragmentByTag();
        if(fragment != null && fragment instanceof ColumnFragment){
            // doubleClick true leads to forceFreshList, false leads to scrollFirst; nothing
            // happens if the fragment is missing or not a ColumnFragment.
            if(doubleClick){
                ((ColumnFragment) fragment).forceFreshList();
            }else{
                ((ColumnFragment) fragment).scrollFirst();
            }

        }
    }

    @Override
    public void onBottomChecked(boolean isChecked) {
        // The icon alternates between the pressed mipmap and the normal drawable, and the
        // TabButton's selected state follows isChecked.
        if (isChecked) {
            mTabButton.setIcon(R.mipmap.ic_tab_column_press);
        } else {
            mTabButton.setIcon(R.drawable.ic_tab_column);
        }
        mTabButton.setSelectedButton(isChecked);
    }
}
