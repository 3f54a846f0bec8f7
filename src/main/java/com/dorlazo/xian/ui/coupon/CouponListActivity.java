/*
 * Hosts two pager pages of the user's coupons, usable and history, with two tab buttons and an
 * indicator line under the selected tab. The start position comes from saved state or the intent
 * and is kept in mCurrFragmentPos. The page listener updates that field on each page change. A tab
 * click redraws the buttons and line, then moves the pager. The title's right button opens the
 * claim center with store id -1.
 */
package com.dorlazo.xian.ui.coupon;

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
import com.dorlazo.widget.ViewPagerWithoutTouch;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 优惠券列表
 */
public class CouponListActivity extends BaseActivity implements View.OnClickListener {
    public static final String EXTRAS_CURRENT_FRAGMENT = "extras_current_fragment";
    public static final String EXTRAS_TAB = "extras_tab";

    public static final int TAB_USABLE = 0;
    public static final int TAB_HISTORY = 1;

    private final int REQUEST_CODE_GET = 1;

    /**
     * Static, so it is shared by every instance of this screen and keeps its value after the
     * activity is gone until onCreate sets it again.
     */
    public static int mCurrFragmentPos = 0;

    @InjectView(R.id.tab01Btn)
    Button tab01Btn;
    @InjectView(R.id.tab02Btn)
    Button tab02Btn;
    @InjectView(R.id.tab01LineView)
    View lineView;
    @InjectView(R.id.viewPager)
    ViewPagerWithoutTouch viewPager;

    private List<Fragment> fragmentList;
    private int mTab;

    public static void start(Context from) {
        Intent intent = new Intent(from, CouponListActivity.class);
        from.startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Saved state takes priority; otherwise both values come from the extras, defaulting to
        // TAB_USABLE.
        if (savedInstanceState != null) {
            mCurrFragmentPos = savedInstanceState.getInt(EXTRAS_CURRENT_FRAGMENT);
            mTab = savedInstanceState.getInt(EXTRAS_TAB);
        } else {
            mCurrFragmentPos = getIntent().getIntExtra(EXTRAS_CURRENT_FRAGMENT, TAB_USABLE);
            mTab = getIntent().getIntExtra(EXTRAS_TAB, TAB_USABLE);
        }
        super.onCreate(savedInstanceState);
        // Injection must come before initView, which reads the bound buttons, line and pager.
        ButterKnife.inject(this);
        initView();
        viewPager.setCurrentItem(mCurrFragmentPos);
        // Called directly because the pager reports no page change when the requested item is
        // already current, as with position 0 on a fresh start.
        showFragment(mCurrFragmentPos);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(EXTRAS_CURRENT_FRAGMENT, mCurrFragmentPos);
        outState.putInt(EXTRAS_TAB, mTab);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_coupon_list;
    }

    private void initView() {
        setBackClickFinish();
        setTitleWhiteBackText(getString(R.string.coupon_title));
        setTitleRightTxt("去领券");
        setTitleRightTextBtnClickListener(this);

        fragmentList = new ArrayList<>();
        // After a restore the FragmentManager has already re-added the pager's fragments under its
        // own tags; reusing them avoids a second copy.
        Fragment usableFragment = getSupportFragmentManager().findFragmentByTag(
                makeFragmentName(viewPager.getId(), TAB_USABLE));
        // Null on a fresh start, when no fragment has been added under that tag yet.
        if (usableFragment == null) {
            usableFragment = CouponListFragment.create(GlobalConst.COUPON_MY_TYPE_VALID);
        }
        fragmentList.add(usableFragment); //生成第一个子Fragment，可用优惠券

        //生成第二个子Fragment，历史优惠券
        Fragment historyFragment = getSupportFragmentManager().findFragmentByTag(
                makeFragmentName(viewPager.getId(), TAB_HISTORY));
        if (historyFragment == null) {
            historyFragment = CouponListFragment.create(GlobalConst.COUPON_MY_TYPE_HISTORY);
        }
        fragmentList.add(historyFragment);

        tab01Btn.setBackgroundResource(R.drawable.bg_white_to_halftrans);
        tab02Btn.setBackgroundResource(R.drawable.bg_white_to_halftrans);

        tab01Btn.setText(R.string.coupon_usable_title);
        tab02Btn.setText(R.string.coupon_history_title);
        // Both start selected; showFragment then clears them and reselects only the current tab.
        tab01Btn.setSelected(true);
        tab02Btn.setSelected(true);
        tab01Btn.setOnClickListener(this);
        tab02Btn.setOnClickListener(this);

        viewPager.setIsPaging(true);
        viewPager.setAdapter(new ComplainDetailViewPagerAdapter(getSupportFragmentManager()));

        viewPager.addOnPageChangeListener(listener);
    }

    @Override
    protected void createPresenter() {

    }

    private void showFragment(int nTab) {
        tab01Btn.setSelected(false);
        tab02Btn.setSelected(false);
        if (nTab == TAB_USABLE) {
            tab01Btn.setSelected(true);
        } else if (TAB_HISTORY == nTab) {
            tab02Btn.setSelected(true);
        }

        // Example: the line is 200 px wide and moves to history from left 0. toXDelta is 200, so
        // the line is laid out at 200 to 400. Before the first layout the width is 0, so the line
        // stays at x 0.
        int width = lineView.getWidth();
        int toXDelta = width * nTab;
        int formXDelta = lineView.getLeft();
        lineView.layout(toXDelta, lineView.getTop(), toXDelta + width, lineView.getBottom());

        // The animation starts at the old left minus the new one and ends at 0. In the example it
        // runs from -200 to 0, so the line appears to slide from where it was. Fill-after keeps it
        // at the end offset.
        TranslateAnimation animation = new TranslateAnimation(formXDelta - toXDelta, 0, 0, 0);//平移动画
        animation.setDuration(300);
        animation.setFillAfter(true);
        lineView.startAnimation(animation);

        lineView.invalidate();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tab01Btn:
                showFragment(TAB_USABLE);
                viewPager.setCurrentItem(TAB_USABLE);
                break;
            case R.id.tab02Btn:
                showFragment(TAB_HISTORY);
                viewPager.setCurrentItem(TAB_HISTORY);
                break;
            case R.id.right_txt: //去领券
                // -1 is passed as the store id, so the claim center gets no single store from
                // here.
                CouponGetActivity.start(this, -1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds the tag FragmentPagerAdapter gives the fragments it adds, using the default item id,
     * which is the position. This is what lets initView find them with findFragmentByTag after a
     * restore.
     */
    private static String makeFragmentName(int viewId, long id) {
        return "android:switcher:" + viewId + ":" + id;
    }

    public class ComplainDetailViewPagerAdapter extends FragmentPagerAdapter {

        public ComplainDetailViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Positions past the list give null rather than an exception.
            return fragmentList != null && fragmentList.size() > position ? fragmentList.get(position) : null;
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

    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only positions 0 and 1 update the field; any other keeps the old value, but the tabs
            // and line are still redrawn.
            switch (position) {
                case TAB_USABLE:
                    mCurrFragmentPos = position;
                    break;
                case TAB_HISTORY:
                    mCurrFragmentPos = position;
                    break;
                default:
                    break;
            }

            showFragment(mCurrFragmentPos);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };
}
