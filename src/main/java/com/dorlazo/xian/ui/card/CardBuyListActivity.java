/*
 * Two-tab screen for shopping cards. A pager holds one CardBuyFragment for usable cards and one
 * for history, and showFragment keeps the tab buttons, swipes and an animated indicator line in
 * step. The current tab comes from saved state or the launching intent and is written back in
 * onSaveInstanceState. The title's right image opens CardBuyAddActivity for a result, and a
 * RESULT_OK from it makes the usable list reload from page one.
 */
package com.dorlazo.xian.ui.card;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.widget.ViewPagerWithoutTouch;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.login.LoginPresenter;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.zaaach.toprightmenu.MenuItem;
import com.zaaach.toprightmenu.TopRightMenu;

import java.util.ArrayList;
import java.util.List;

public class CardBuyListActivity extends BaseActivity<LoginPresenter> implements View.OnClickListener {
    @InjectView(R.id.tab01Btn)
    Button tab01Btn;
    @InjectView(R.id.tab02Btn)
    Button tab02Btn;
    @InjectView(R.id.tab01LineView)
    View lineView;
    @InjectView(R.id.viewPager)
    ViewPagerWithoutTouch viewPager;

    public final static int TAB_USABLE = 0;
    public final static int TAB_HISTORY = 1;

    private List<Fragment> fragmentList;
    /**
     * Static, so the value is shared by every instance of this activity and outlives each one;
     * onCreate assigns it in both branches before use.
     */
    public static int mCurrFragmentPos = TAB_USABLE;
    public String[] TAG_TAGS;

    /* 当前显示页面 */
    public final static String EXTRAS_CURRENT_FRAGMENT = "extras_current_fragment";
    public static final String EXTRAS_TAB = "extras_tab";

    private int mTab;

    private final int REQUEST_CODE_ADD = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, CardBuyListActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Reads the tab before super.onCreate. Saved state takes precedence over the intent
        // extras, which default to TAB_USABLE.
        if (savedInstanceState != null) {
            mCurrFragmentPos = savedInstanceState.getInt(EXTRAS_CURRENT_FRAGMENT);
            mTab = savedInstanceState.getInt(EXTRAS_TAB);
        }else{
            mCurrFragmentPos = getIntent().getIntExtra(EXTRAS_CURRENT_FRAGMENT,TAB_USABLE);
            mTab = getIntent().getIntExtra(EXTRAS_TAB,TAB_USABLE);
        }


        super.onCreate(savedInstanceState);
        ButterKnife.inject(this);
        TAG_TAGS =  new String[]{"TAB_USABLE",
                "TAB_HISTORY"};
        initView();
        viewPager.setCurrentItem(mCurrFragmentPos);
        showFragment(mCurrFragmentPos);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRAS_CURRENT_FRAGMENT,mCurrFragmentPos);
        outState.putInt(EXTRAS_TAB,mTab);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_card_buy;
    }

    private void initView() {
        setBackClickFinish();
        setTitleWhiteBackText("购物卡");
        setTitleRightImage(R.mipmap.ic_card_right_more);

        setTitleRightImageBtnClickListener(this);

        fragmentList = new ArrayList<Fragment>();
        // FragmentPagerAdapter tags its fragments the way makeFragmentName builds the tag, so
        // after recreation the restored fragment is found and reused instead of a new one being
        // made. fragmentList then points at the instance actually on screen, which
        // onActivityResult relies on. For a pager whose id is 5, the history tab's tag is
        // android:switcher:5:1.
        Fragment usableFragment = getSupportFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), TAB_USABLE));
        if(usableFragment == null){
            // Flag 1 selects usable cards here, and flag 0 selects history cards below.
            usableFragment = CardBuyFragment.create(1);
        }
        fragmentList.add(usableFragment);
        Fragment historyFragment = getSupportFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), TAB_HISTORY));
        if(historyFragment == null) {
            historyFragment = CardBuyFragment.create(0);
        }
        fragmentList.add(historyFragment);

        tab01Btn.setBackgroundResource(R.drawable.bg_white_to_halftrans);
        tab02Btn.setBackgroundResource(R.drawable.bg_white_to_halftrans);

        tab01Btn.setText("可用购物卡");
        tab02Btn.setText("历史购物卡");
        // Both buttons start selected; showFragment, called at the end of onCreate, clears them
        // and selects only the current tab.
        tab01Btn.setSelected(true);
        tab02Btn.setSelected(true);

        tab01Btn.setOnClickListener(this);
        tab02Btn.setOnClickListener(this);

        viewPager.setIsPaging(true);
        viewPager.setAdapter(new ComplainDetailViewPagerAdapter(getSupportFragmentManager()));
        //滑动初始化代码
        viewPager.addOnPageChangeListener(listener);
    }

    private void showFragment(int tab){
        tab01Btn.setSelected(false);
        tab02Btn.setSelected(false);

        if(tab == TAB_USABLE) {
            tab01Btn.setSelected(true);
        }else if (TAB_HISTORY == tab){
            tab02Btn.setSelected(true);
        }

        // Moves the indicator to the tab's slot and animates it from its old place. With a width
        // of 360 px, going from tab 0 to tab 1 gives targetLeft 360 and left 0, so the line is
        // laid out at 360 and slides in from an offset of -360 to 0 over 300 ms. When called from
        // onCreate the line has not been laid out yet, so its width is 0 and only the button
        // selection changes.
        int eachWidth = lineView.getWidth();
        int targetLeft = eachWidth*tab;
        int left = lineView.getLeft();
        lineView.layout(targetLeft, lineView.getTop(), targetLeft + eachWidth, lineView.getBottom());
        TranslateAnimation animation = new TranslateAnimation(left-targetLeft, 0, 0, 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        lineView.startAnimation(animation);
        lineView.invalidate();
    }

    private void openMoreMenu(View v) {
        int menuWidth = getResources().getDimensionPixelSize(R.dimen.card_more_menu_width);
        int menuHeight = getResources().getDimensionPixelSize(R.dimen.card_more_menu_height);
        TopRightMenu mTopRightMenu = new TopRightMenu(this);
        List<MenuItem> menuItems = new ArrayList<>();
        menuItems.add(new MenuItem(0, "手动添加"));
        menuItems.add(new MenuItem(0, "扫码添加"));
        // The drop-down is shifted 60 dp left and 8 dp up from the anchor view, converted to
        // pixels by DeviceUtil.
        mTopRightMenu
                .setHeight(menuHeight)
                .setWidth(menuWidth)
                .showIcon(false)
                .dimBackground(true)
                .needAnimationStyle(true)
                .setAnimationStyle(R.style.TRM_ANIM_STYLE)
                .addMenuList(menuItems).setOnMenuItemClickListener(new TopRightMenu.OnMenuItemClickListener() {
            @Override
            public void onMenuItemClick(int position) {
                // The first menu item opens CardBuyAddActivity with REQUEST_CODE_ADD.
                if(position == 0){
                    CardBuyAddActivity.start(CardBuyListActivity.this,REQUEST_CODE_ADD);
                }
            }
        })
                .showAsDropDown(v, -DeviceUtil.dp2px(60), -DeviceUtil.dp2px(8));
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Besides the tab buttons, this handler is also registered for the title's right image
            // in initView. The right_img_layout case opens the add screen for a result.
            case R.id.right_img_layout:
                CardBuyAddActivity.start(CardBuyListActivity.this,REQUEST_CODE_ADD);
                break;
            case R.id.tab01Btn:
                showFragment(TAB_USABLE);
                // Each tab click updates the buttons and line first and then the pager. If the
                // page changes, the pager's listener calls showFragment again for the same tab.
                viewPager.setCurrentItem(TAB_USABLE);
                break;
            case R.id.tab02Btn:
                showFragment(TAB_HISTORY);
                viewPager.setCurrentItem(TAB_HISTORY);
                break;
            default: break;
        }
    }

    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int position) {
            // Only positions 0 and 1 change the current tab; any other position keeps the previous
            // one.
            switch (position) {
                case TAB_USABLE:
                    mCurrFragmentPos = TAB_USABLE;
                    break;
                case TAB_HISTORY:
                    mCurrFragmentPos = TAB_HISTORY;
                    break;
            }

            showFragment(mCurrFragmentPos);
        }
    };

    public class ComplainDetailViewPagerAdapter extends FragmentPagerAdapter {

        public ComplainDetailViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null for a position beyond the list; getCount keeps the pager from asking
            // for one.
            return fragmentList != null && fragmentList.size() > position? fragmentList.get(position):null;
        }

        @Override
        public int getCount() {
            return fragmentList != null?fragmentList.size():0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

    }

    /**
     * No presenter is created, because this screen makes no requests of its own.
     */
    @Override
    protected void createPresenter() {

    }

    /**
     * ViewPager添加的Fragment标记
     **/
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Refreshes only when the add screen reports RESULT_OK for this request with a non-null
        // Intent, which CardBuyAddActivity.back supplies once a card has been bound.
        if(resultCode == RESULT_OK
                && requestCode == REQUEST_CODE_ADD
                && data!= null) {
            CardBuyFragment fragment = (CardBuyFragment)fragmentList.get(TAB_USABLE);
            fragment.freshData();
        }
    }
}
