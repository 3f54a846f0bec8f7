/*
 * Shows the user's balance above three swipeable lists of money log entries (all, recharge, use),
 * with three tab buttons and an underline that slides under the selected tab. The selected tab
 * lives in the static mCurrFragmentPos, taken from saved state or the intent in onCreate and
 * updated by the pager's page-change listener, and showFragment brings button selection and the
 * underline in line with it. Tab clicks go through showFragment and then move the pager. A
 * FreshMyMoneyEvent asks the presenter for the user's info, and the callback rewrites the shown
 * balance.
 */
package com.dorlazo.xian.ui.my_money;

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
import butterknife.OnClick;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorlazo.module.api.response.me.MeInfoResponse;
import com.dorlazo.module.global.GlobalConst;
import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.widget.PressedImageView;
import com.dorlazo.widget.ViewPagerWithoutTouch;
import com.dorlazo.xian.R;
import com.dorlazo.xian.event.FreshMyMoneyEvent;
import com.dorlazo.xian.present.my_money.MyMoneyPresenter;
import com.dorlazo.xian.present.my_money.MyMoneyPresenterSimpleListener;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.ui.view.PriceView;
import com.dorlazo.xian.utils.widget.WidgetUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class MyMoneyLogActivity extends BaseActivity<MyMoneyPresenter> implements View.OnClickListener,BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * Key for the balance float, used both in the launch intent and in the saved-state bundle.
     */
    public final static String EXTRAS_MY_MONEY                   = "extras_my_money";
    public final static String EXTRAS_CURRENT_FRAGMENT = "extras_current_fragment";//当前fragment

    /**
     * These values are also pager positions and the multiplier for the underline offset in
     * showFragment, so they must stay 0, 1, 2 in the order of fragmentList.
     */
    public static final int TAB_ALL                 = 0;
    public static final int TAB_GET                 = 1;
    public static final int TAB_USE                 = 2;

    @InjectView(R.id.moneyPv)
    PriceView moneyPv;

    @InjectView(R.id.addIv)
    PressedImageView addIv;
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
    /**
     * The three list fragments in pager order, built in initView and served by the adapter.
     */
    private List<Fragment> fragmentList;
    /**
     * Static, so the value is shared by every instance of this activity and outlives any one of
     * them; onCreate, onPageSelected and onSaveInstanceState read or write it.
     */
    public static int mCurrFragmentPos = 0;



    @InjectView(R.id.refreshLayout)
    public BGARefreshLayout mRefreshLayout;





    /**
     * Only the balance is passed, so onCreate falls back to TAB_ALL for the tab when opened this
     * way.
     */
    public static void start(Context context, float myMoney) {
        Intent intent = new Intent(context, MyMoneyLogActivity.class);
        intent.putExtra(EXTRAS_MY_MONEY,myMoney);
        context.startActivity(intent);
    }


    /**
     * Balance shown in moneyPv; it defaults to 0 when neither the saved bundle nor the intent
     * carries it, and the onMeInfo callback replaces it.
     */
    private float myMoney;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // A saved bundle takes precedence over the intent, so after recreation the user returns to
        // the tab and balance they last had.
        if (savedInstanceState != null) {
            mCurrFragmentPos  = savedInstanceState.getInt(EXTRAS_CURRENT_FRAGMENT);
            myMoney = savedInstanceState.getFloat(EXTRAS_MY_MONEY,0);
        } else {
            mCurrFragmentPos = getIntent().getIntExtra(EXTRAS_CURRENT_FRAGMENT, TAB_ALL);
            myMoney = getIntent().getFloatExtra(EXTRAS_MY_MONEY,0);
        }
        super.onCreate(savedInstanceState);
        // Views are bound here, before initView and showFragment dereference them.
        ButterKnife.inject(this);
        initView();
        viewPager.setCurrentItem(mCurrFragmentPos);
        // Called directly because setCurrentItem fires no page change when the pager is already on
        // that position (for example position 0), and the tab buttons would otherwise stay
        // unselected.
        showFragment(mCurrFragmentPos);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with the savedInstanceState branch in onCreate.
        outState.putFloat(EXTRAS_MY_MONEY,myMoney);
        outState.putInt(EXTRAS_CURRENT_FRAGMENT,mCurrFragmentPos);
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_my_money;
    }

    private void initView() {
        // The refresh layout gets this activity as its delegate but has pull-down disabled, and
        // both delegate callbacks below do nothing.
        WidgetUtils.setBGARefreshLayout(this,mRefreshLayout,this);
        mRefreshLayout.setPullDownRefreshEnable(false);

        fragmentList = new ArrayList<>();
        // FragmentPagerAdapter tags its fragments with the name makeFragmentName rebuilds, and
        // after recreation it reuses those tagged fragments instead of calling getItem, so looking
        // them up here keeps fragmentList pointing at the fragments actually on screen.
        MyMoneyLogListFragment allFragment = (MyMoneyLogListFragment) getSupportFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), 0));
        if (allFragment == null) {
            // Each new fragment gets the log type it lists, which it later compares against the
            // flag on each response.
            allFragment = MyMoneyLogListFragment.create(GlobalConst.MY_MONEY_LOG_TYPE_ALL);
        }
        fragmentList.add(allFragment);
        MyMoneyLogListFragment getFragment = (MyMoneyLogListFragment) getSupportFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), 1));
        if (getFragment == null) {
            getFragment = MyMoneyLogListFragment.create(GlobalConst.MY_MONEY_LOG_TYPE_RECHARGE);
        }
        fragmentList.add(getFragment);
        MyMoneyLogListFragment useFragment = (MyMoneyLogListFragment) getSupportFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), 2));
        if (useFragment == null) {
            useFragment = MyMoneyLogListFragment.create(GlobalConst.MY_MONEY_LOG_TYPE_USE);
        }
        fragmentList.add(useFragment);

        viewPager.setIsPaging(true);
        viewPager.setAdapter(new ComplainDetailViewPagerAdapter(getSupportFragmentManager()));
        // Keeps mCurrFragmentPos and the tab header in step when the user swipes between pages.
        viewPager.addOnPageChangeListener(listener);



        moneyPv.setUnit(null);
        moneyPv.setText(DataConvertUtils.formatFloat_00(myMoney));
    }




    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Positions outside 0 to 2 leave mCurrFragmentPos unchanged, but showFragment still
            // runs with the old value.
            switch (position) {
                case 0:
                    mCurrFragmentPos = TAB_ALL;
                    break;
                case 1:
                    mCurrFragmentPos = TAB_GET;
                    break;
                case 2:
                    mCurrFragmentPos = TAB_USE;
                    break;
            }
            showFragment(mCurrFragmentPos);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };


    public class ComplainDetailViewPagerAdapter extends FragmentPagerAdapter {

        public ComplainDetailViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns null for any position past the list size, and getCount is 0 while the list
            // is null.
            return fragmentList != null && fragmentList.size() > position ? fragmentList.get(position) : null;
        }

        @Override
        public int getCount() {
            return fragmentList != null ? fragmentList.size() : 0;
        }

        public CharSequence getPageTitle(int position) {
            return "";
        }
    }


    /**
     * Clears all three buttons and then selects one, so a tab outside 0 to 2 leaves none selected.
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
        int eachWidth = lineView.getWidth();
        // Each tab slot is as wide as the underline, so with a width of 120 px, tab 2 gives
        // targetLeft 240.
        int targetLeft = eachWidth * tab;
        int left = lineView.getLeft();
        lineView.layout(targetLeft, lineView.getTop(), targetLeft + eachWidth, lineView.getBottom());

        // The view is already laid out at targetLeft, so the animation starts from the old offset
        // and slides to 0. Moving from tab 0 (left 0) to tab 2 (targetLeft 240) starts at -240 and
        // ends at the new slot, and fillAfter keeps the end state.
        TranslateAnimation animation = new TranslateAnimation(left - targetLeft, 0, 0, 0);
        animation.setDuration(300);
        animation.setFillAfter(true);
        lineView.startAnimation(animation);
        lineView.invalidate();
    }


    @Override
    @OnClick({R.id.tab01Btn, R.id.tab02Btn, R.id.tab03Btn, R.id.addIv, R.id.backIv})
    public void onClick(View view) {
        // Tab clicks do not set mCurrFragmentPos themselves; setCurrentItem fires onPageSelected
        // when the page really changes, and that updates it.
        switch (view.getId()) {
            case R.id.tab01Btn:
                showFragment(TAB_ALL);
                viewPager.setCurrentItem(TAB_ALL);
                break;
            case R.id.tab02Btn:
                showFragment(TAB_GET);
                viewPager.setCurrentItem(TAB_GET);
                break;
            case R.id.tab03Btn:
                showFragment(TAB_USE);
                viewPager.setCurrentItem(TAB_USE);
                break;
            case R.id.backIv:
                finish();
                break;
            case R.id.addIv:
                // Opens the screen for adding money and leaves this activity on the back stack.
                MyMoneyAddActivity.start(this);
                break;
        }
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {

    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        return false;
    }

    private static String makeFragmentName(int viewId, long id) {
        // Has to match the tag format FragmentPagerAdapter uses: with a pager id of 5 and position
        // 1, this gives "android:switcher:5:1".
        return "android:switcher:" + viewId + ":" + id;
    }

    @Subscribe
    public void onMessageEvent(FreshMyMoneyEvent event) {
        // Skipped once the activity is finishing; the result arrives later in onMeInfo.
        if (!isFinished()) {
            getPresenter().requestMeInfo();
        }
    }


    //-----------------  MVP ---------------

    @SuppressWarnings({"unchecked"})
    @Override
    protected void createPresenter() {
        newPresenter(new MyMoneyPresenter(new MyMoneyPresenterSimpleListener(){
            @Override
            public void onMeInfo(MeInfoResponse response) {
                // A failed response, or one that arrives after finishing, leaves the old balance
                // shown.
                if (!isFinished() && response.isSuccess()) {
                    myMoney = response.getDatas().getPredepoit();
                    moneyPv.setText(DataConvertUtils.formatFloat_00(myMoney));
                }
            }
        }));
    }


}
