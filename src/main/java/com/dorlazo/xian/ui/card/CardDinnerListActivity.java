/*
 * Hosts three pages of package cards in a view pager, one each for month, season and year cards,
 * with a row of tab buttons and a sliding line above it. The launch flag chooses between the store
 * card list and the user's own cards, sets the title and is passed to each page fragment. Taps on
 * a tab and swipes of the pager both go through showFragment, which highlights one button and
 * moves the line. The open tab is kept in a static field and written to the saved state. The right
 * title button opens a web page with usage instructions.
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

import com.dorlazo.module.global.GlobalConst;
import com.dorlazo.module.global.GlobalServerUrl;
import com.dorlazo.widget.ViewPagerWithoutTouch;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.login.LoginPresenter;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.ui.browser.BrowserWebActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Description 套餐卡页面
 */
public class CardDinnerListActivity extends BaseActivity<LoginPresenter> implements View.OnClickListener {
    public static final String EXTRAS_CURRENT_FRAGMENT = "extras_current_fragment";
    public static final String EXTRAS_TAB = "extras_tab";
    public static final String EXTRAS_FLAG = "extras_flag";
    public static final int TAB_MONTH = 0;
    public static final int TAB_SEASON = 1;
    public static final int TAB_YEAR = 2;
    /**
     * Because this field is static, its value is shared by every instance of this screen and
     * outlives any one of them; it is set in onCreate and in onPageSelected.
     */
    public static int mCurrFragmentPos = TAB_MONTH;
    public static final int FLAG_STORE_CARD_LIST = 0;
    public static final int FLAG_MY_CARD_LIST = 1;
    private int mFlag = FLAG_STORE_CARD_LIST;

    private int mTab;
    @InjectView(R.id.tab01Btn)
    Button tab01Btn;
    @InjectView(R.id.tab02Btn)
    Button tab02Btn;
    @InjectView(R.id.tab03Btn)
    Button tab03Btn;
    @InjectView(R.id.tab01LineView)
    View lineView;
    @InjectView(R.id.viewPager)
    ViewPagerWithoutTouch viewPager;

    private List<Fragment> fragmentList;

    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int pos) {
            switch (pos) {
                case TAB_MONTH:
                    mCurrFragmentPos = TAB_MONTH;
                    //月
                    break;
                case TAB_SEASON:
                    mCurrFragmentPos = TAB_SEASON;
                    break;
                case TAB_YEAR:
                    mCurrFragmentPos = TAB_YEAR;
                    break;
                default:
                    break;
            }
            showFragment(mCurrFragmentPos);
        }
    };

    /**
     * 套餐卡页面
     *
     * @param context 上下文
     * @param flag    FLAG_STORE_CARD_LIST：套餐卡列表；FLAG_MY_CARD_LIST：我的套餐卡列表
     */
    public static void start(Context context, int flag) {
        Intent intent = new Intent(context, CardDinnerListActivity.class);
        intent.putExtra(EXTRAS_FLAG, flag);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // All three values are read before super.onCreate. Without saved state, the tab and flag
        // come from the intent and default to the month tab and the store card list.
        if (null != savedInstanceState) {
            // The current tab is restored from the value written in onSaveInstanceState. The
            // static field still holds the live tab in the same process.
            mCurrFragmentPos = savedInstanceState.getInt(EXTRAS_CURRENT_FRAGMENT);
            mTab = savedInstanceState.getInt(EXTRAS_TAB);
            mFlag = savedInstanceState.getInt(EXTRAS_FLAG);
        } else {
            mCurrFragmentPos = getIntent().getIntExtra(EXTRAS_CURRENT_FRAGMENT,
                    TAB_MONTH);
            mTab = getIntent().getIntExtra(EXTRAS_TAB, TAB_MONTH);
            mFlag = getIntent().getIntExtra(EXTRAS_FLAG, FLAG_STORE_CARD_LIST);
        }
        super.onCreate(savedInstanceState);
        // Injection comes after super.onCreate and before initView, which uses the injected
        // buttons, line and pager.
        ButterKnife.inject(this);

        initView();

        // The pager is moved to the tab first, then showFragment brings the buttons and the line
        // in line with it.
        viewPager.setCurrentItem(mCurrFragmentPos);
        showFragment(mCurrFragmentPos);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRAS_CURRENT_FRAGMENT, mCurrFragmentPos);
        outState.putInt(EXTRAS_TAB, mTab);
        outState.putInt(EXTRAS_FLAG, mFlag);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_card_dinner_list;
    }

    private void initView() {
        setBackClickFinish();
        //我的餐券list:FLAG_MY_CARD_LIST（1）套餐卡list:FLAG_STORE_CARD_LIST（0）
        if (mFlag == FLAG_STORE_CARD_LIST) {
            setTitleWhiteBackText("宅配套餐");
        } else {
            setTitleWhiteBackText(getString(R.string.me_money_meal));
        }
        setTitleRightTxt("使用说明");
        setTitleRightTextBtnClickListener(this);

        fragmentList = new ArrayList<>();
        // Each page is first looked up by the tag the pager adapter gave it, so fragments that the
        // FragmentManager restores after recreation are reused rather than duplicated; only a
        // missing page is created, with its card type and the flag.
        Fragment monthFragment = getSupportFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), TAB_MONTH));
        if (monthFragment == null) {
            monthFragment = CardDinnerListFragment.create(GlobalConst.CARD_PC_TYPE_MONTH, mFlag);
        }
        fragmentList.add(monthFragment);

        Fragment seasonFragment = getSupportFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), TAB_SEASON));
        if (seasonFragment == null) {
            seasonFragment = CardDinnerListFragment.create(GlobalConst.CARD_PC_TYPE_SEASON, mFlag);
        }
        fragmentList.add(seasonFragment);

        Fragment yearFragment = getSupportFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), TAB_YEAR));
        if (yearFragment == null) {
            yearFragment = CardDinnerListFragment.create(GlobalConst.CARD_PC_TYPE_YEAR, mFlag);
        }
        fragmentList.add(yearFragment);

        tab01Btn.setBackgroundResource(R.drawable.bg_white_to_halftrans);
        tab02Btn.setBackgroundResource(R.drawable.bg_white_to_halftrans);
        tab03Btn.setBackgroundResource(R.drawable.bg_white_to_halftrans);
        tab01Btn.setText("月卡");
        tab02Btn.setText("季卡");
        tab03Btn.setText("年卡");

        // All three buttons start selected; showFragment, called from onCreate right after
        // initView, clears them and selects only the current tab.
        tab01Btn.setSelected(true);
        tab02Btn.setSelected(true);
        tab03Btn.setSelected(true);

        tab01Btn.setOnClickListener(this);
        tab02Btn.setOnClickListener(this);
        tab03Btn.setOnClickListener(this);

        viewPager.setIsPaging(true);
        // The adapter serves its pages from fragmentList, so the list must be filled before this
        // line.
        viewPager.setAdapter(new ComplainDetailViewPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(listener);
    }

    private void showFragment(int nTab) {
        tab01Btn.setSelected(false);
        tab02Btn.setSelected(false);
        tab03Btn.setSelected(false);

        if (nTab == TAB_MONTH) {
            tab01Btn.setSelected(true);
        } else if (TAB_SEASON == nTab) {
            tab02Btn.setSelected(true);

        } else if (TAB_YEAR == nTab) {
            tab03Btn.setSelected(true);
        }
        //设置线条的移动位置
        int eachWidth = lineView.getWidth();
        int targetLeft = eachWidth * nTab;
        int left = lineView.getLeft();

        // The view is laid out at the target at once, and the animation runs from the offset left
        // - targetLeft to 0, so the line appears to slide from its old spot. For example, moving
        // from 0 to 480 animates from -480 to 0, and setFillAfter keeps the final frame.
        lineView.layout(targetLeft, lineView.getTop(), targetLeft + eachWidth, lineView.getBottom());

        TranslateAnimation animation = new TranslateAnimation(left - targetLeft,
                0, 0, 0);

        animation.setDuration(300);
        animation.setFillAfter(true);
        lineView.startAnimation(animation);
        lineView.invalidate();
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab01Btn:
                //月
                showFragment(TAB_MONTH);
                // showFragment runs before setCurrentItem; if the page actually changes,
                // onPageSelected then updates mCurrFragmentPos and calls showFragment again.
                viewPager.setCurrentItem(TAB_MONTH);
                break;
            case R.id.tab02Btn:
                //季
                showFragment(TAB_SEASON);
                viewPager.setCurrentItem(TAB_SEASON);
                break;
            case R.id.tab03Btn:
                //年
                showFragment(TAB_YEAR);
                viewPager.setCurrentItem(TAB_YEAR);
                break;
            case R.id.right_txt:
                //使用说明
                BrowserWebActivity.startBrowserWebActivity(this, "使用说明", GlobalServerUrl.SERVER_URL_DINNER_CARD);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the tag that FragmentPagerAdapter gives the fragments it adds: "android:switcher:"
     * followed by the pager's view id, a colon and the item position. For example, view id 100 and
     * position 2 give "android:switcher:100:2".
     */
    private static String makeFragmentName(int viewId, long id) {
        StringBuilder sb = new StringBuilder();
        sb.append("android:switcher:");
        sb.append(viewId);
        sb.append(":");
        sb.append(id);
        return sb.toString();
    }

    public class ComplainDetailViewPagerAdapter extends FragmentPagerAdapter {
        public ComplainDetailViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A position beyond the list, or a list that is not built yet, yields null instead of
            // an exception.
            return fragmentList != null && fragmentList.size() > position ? fragmentList.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragmentList != null ? fragmentList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The titles are empty because the tab buttons above the pager label the pages.
            return "";
        }
    }
}
