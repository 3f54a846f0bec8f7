/*
 * Shows the user's points total above a pager of point-history lists, with one page for all
 * entries and one for entries gained, plus three tab buttons and a sliding indicator line.
 * onCreate takes the selected position and the total from saved state or the launching intent. It
 * then builds or reuses the two list fragments and syncs the pager, buttons and line through
 * showFragment. Tab clicks and pager swipes both end in showFragment and keep mCurrFragmentPos
 * current. The shared refresh layout's callbacks are forwarded to whichever fragment that position
 * names.
 */
package com.dorlazo.xian.ui.integral;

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
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorlazo.module.api.response.me.IntegralsResponse;
import com.dorlazo.module.global.GlobalConst;
import com.dorlazo.widget.ViewPagerWithoutTouch;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.integral.IntegralPresenter;
import com.dorlazo.xian.present.integral.IntegralPresenterListener;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.utils.widget.ToastUtil;
import com.dorlazo.xian.utils.widget.WidgetUtils;

import java.util.ArrayList;
import java.util.List;

public class IntegralListActivity extends BaseActivity<IntegralPresenter> implements View.OnClickListener, BGARefreshLayout.BGARefreshLayoutDelegate {
    public static final int TAB_ALL = 0;
    public static final int TAB_GET = 1;
    public static final int TAB_USE = 2;
    public static final String EXTRAS_TAB = "extras_tab";
    public static final String EXTRAS_INTEGRAL = "extras_integral";
    public static final String EXTRAS_CURRENT_FRAGMENT = "extras_current_fragment";
    /**
     * Static, so the value is shared by every instance of this activity; both branches of onCreate
     * overwrite it before it is used.
     */
    public static int mCurrFragmentPos = TAB_ALL;//当前Fragment

    @InjectView(R.id.refreshLayout)
    public BGARefreshLayout mRefreshLayout;
    @InjectView(R.id.backTxt)
    TextView backTxt;
    @InjectView(R.id.integralTxt)
    TextView integralTxt;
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

    private int mTab = TAB_ALL;//默认第一项
    private int integralVal;
    private List<Fragment> fragmentList;
    private IntegralListFragment allFragment;
    private IntegralListFragment getFragment;


    /**
     * Puts only the points total in the intent, so onCreate falls back to TAB_ALL for both the
     * position and the tab.
     */
    public static void start(Context context, int integralVal) {
        Intent intent = new Intent(context, IntegralListActivity.class);
        intent.putExtra(EXTRAS_INTEGRAL, integralVal);

        context.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved state wins over the intent, so a recreated activity returns to the page that was
        // open; any missing key reads as TAB_ALL or zero.
        if (savedInstanceState != null) {
            mCurrFragmentPos = savedInstanceState.getInt(EXTRAS_CURRENT_FRAGMENT);
            mTab = savedInstanceState.getInt(EXTRAS_TAB);
            integralVal = savedInstanceState.getInt(EXTRAS_INTEGRAL);
        } else {
            mCurrFragmentPos = getIntent().getIntExtra(EXTRAS_CURRENT_FRAGMENT, TAB_ALL);
            mTab = getIntent().getIntExtra(EXTRAS_TAB, TAB_ALL);
            integralVal = getIntent().getIntExtra(EXTRAS_INTEGRAL, 0);
        }
        super.onCreate(savedInstanceState);
        // Views must be bound before initView and the lines below dereference them.
        ButterKnife.inject(this);

        initView();
        integralTxt.setText(String.valueOf(integralVal));
        viewPager.setCurrentItem(mCurrFragmentPos);
        // showFragment is called directly because setCurrentItem(0), the pager's starting item,
        // fires no page-selected callback.
        showFragment(mCurrFragmentPos);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRAS_CURRENT_FRAGMENT, mCurrFragmentPos);
        outState.putInt(EXTRAS_TAB, mTab);
        outState.putInt(EXTRAS_INTEGRAL,integralVal);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_integral_home;
    }

    private void initView() {
        WidgetUtils.setBGARefreshLayout(this, mRefreshLayout, this);
        // With pull-down refresh off, the user's gesture can only trigger load-more through the
        // delegate methods below.
        mRefreshLayout.setPullDownRefreshEnable(false);// 开启或者禁用下拉刷新

        fragmentList = new ArrayList<>();
        // After recreation the FragmentManager has already restored the pager's fragments under
        // FragmentPagerAdapter's tag format, and the adapter reuses those instead of calling
        // getItem; looking them up here keeps allFragment and getFragment pointing at the
        // fragments actually on screen.
        allFragment = (IntegralListFragment) getSupportFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), TAB_ALL));
        if (allFragment == null) {//复用已由系统恢复的Fragment
            allFragment = IntegralListFragment.create(GlobalConst.MY_INTEGRAL_ALL);
        }
        // List order sets the pager positions: index 0 is TAB_ALL and index 1 is TAB_GET, while
        // TAB_USE has no page.
        fragmentList.add(allFragment);

        getFragment = (IntegralListFragment) getSupportFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), TAB_GET));
        if (getFragment == null) {//复用已由系统恢复的Fragment
            getFragment = IntegralListFragment.create(GlobalConst.MY_INTEGRAL_GET);
        }
        fragmentList.add(getFragment);

        backTxt.setOnClickListener(this);
        tab01Btn.setOnClickListener(this);
        tab02Btn.setOnClickListener(this);
        tab03Btn.setOnClickListener(this);

        viewPager.setIsPaging(true);
        viewPager.setAdapter(new ComplainDetailViewPagerAdapter(getSupportFragmentManager()));
        viewPager.addOnPageChangeListener(listener);
    }

    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only positions 0 and 1 update mCurrFragmentPos; any other position leaves it as it
            // was before the highlight is redrawn.
            switch (position) {
                case TAB_ALL:
                    mCurrFragmentPos = TAB_ALL;
                    break;

                case TAB_GET:
                    mCurrFragmentPos = TAB_GET;
                    break;
            }
            showFragment(mCurrFragmentPos);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };

    /**
     * Marks exactly one button selected for tabs 0 to 2 and none for other values, then moves the
     * line, whose width also serves as the tab stride.
     */
    private void showFragment(int tab) {
        tab01Btn.setSelected(false);
        tab02Btn.setSelected(false);
        tab03Btn.setSelected(false);
        if (tab == TAB_ALL) {
            tab01Btn.setSelected(true);
        } else if (TAB_GET == tab) {
            tab02Btn.setSelected(true);
        } else if (TAB_USE == tab) {
            tab03Btn.setSelected(true);
        }

        int eachWidth = lineView.getWidth();// 获取布局宽度
        int targetLeft = eachWidth * tab;
        int left = lineView.getLeft();
        // The line is laid out at its target at once, and the animation starts offset by the old
        // distance and slides back to zero, so it looks like a slide from the old tab; for
        // example, with width 120, moving from tab 0 (left 0) to tab 2 gives targetLeft 240, a
        // layout from 240 to 360, and a translation from -240 to 0.
        lineView.layout(targetLeft, lineView.getTop(), targetLeft + eachWidth, lineView.getBottom());
        TranslateAnimation animation = new TranslateAnimation(left - targetLeft, 0, 0, 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        lineView.startAnimation(animation);
        lineView.invalidate();
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Each tab button calls showFragment itself because setCurrentItem to the page already
            // showing fires no onPageSelected.
            case R.id.tab01Btn:
                showFragment(TAB_ALL);
                viewPager.setCurrentItem(TAB_ALL);
                break;
            case R.id.tab02Btn:
                showFragment(TAB_GET);
                viewPager.setCurrentItem(TAB_GET);
                break;
            // The third tab has no page, so it only shows a message and leaves the selection
            // unchanged.
            case R.id.tab03Btn:
                ToastUtil.showMessage(R.string.common_function_createing);
                break;
            case R.id.backTxt:
                finish();
                break;
        }
    }

    //一下开始实现监听下拉刷新BGARefreshLayout.BGARefreshLayoutDelegate
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Forwards to the fragment on screen; any position other than TAB_ALL or TAB_GET starts
        // nothing.
        switch (mCurrFragmentPos) {
            case TAB_ALL:
                allFragment.onBGARefreshLayoutBeginRefreshing(refreshLayout);
                break;
            case TAB_GET:
                getFragment.onBGARefreshLayoutBeginRefreshing(refreshLayout);
                break;

        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Stays false for an unmatched position, which reports that no loading began.
        boolean isLoadingMore = false;
        switch (mCurrFragmentPos) {
            case TAB_ALL:
                isLoadingMore = allFragment.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
                break;
            case TAB_GET:
                isLoadingMore = getFragment.onBGARefreshLayoutBeginLoadingMore(refreshLayout);
                break;

        }
        return isLoadingMore;
    }

    public class ComplainDetailViewPagerAdapter extends FragmentPagerAdapter {
        public ComplainDetailViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int pos) {
            // Returns the fragment for positions inside the list and null past its end; getCount
            // gives the list size, which is two here.
            return (fragmentList != null && fragmentList.size() > pos) ? fragmentList.get(pos) : null;
        }

        @Override
        public int getCount() {
            return fragmentList != null ? fragmentList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }
    }

    /**
     * Rebuilds FragmentPagerAdapter's tag for a page, so initView can find restored fragments; for
     * example, pager id 5 and position 1 give android:switcher:5:1.
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    protected void createPresenter() {
        // This presenter ignores its responses; each list fragment creates its own presenter and
        // handles its own data.
        newPresenter(new IntegralPresenter(new IntegralPresenterListener() {

            @Override
            public void onIntegrals(IntegralsResponse response) {
            }
        }));
    }
}
