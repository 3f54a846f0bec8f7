/*
 * Shows the user's orders in six tabs: a row of buttons above a pager whose pages are order-list
 * fragments, one per order state, with an indicator line under the selected button. onCreate
 * chooses the starting tab from saved state or the launching intent, then injects views, then
 * builds the fragments and adapter in initView, then selects the page. Button clicks and page
 * changes both go through showFragment, which updates the buttons' selected state and slides the
 * line. The static mCurrFragmentPos holds the current tab for all these paths. Fragments the
 * fragment manager already holds under the pager's tags are reused instead of being created again.
 */
package com.dorlazo.xian.ui.order;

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

import com.dorlazo.widget.ViewPagerWithoutTouch;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener{

    /**
     * This is the key for both the intent extra read at launch and the saved-state int read on
     * recreation.
     */
    public static final String EXTRAS_CURRENT_FRAGMENT = "extras_current_fragment";
    // 定义点击项
    public static final int TAB_STATUS_ALL = 0;
    /**
     * These values are also the pager page indices and the multiplier for the indicator offset, so
     * they must stay in the same order as the fragments added in initView.
     */
    public static final int TAB_STATUS_WAIT_SEND = 1;
    public static final int TAB_STATUS_WAIT_RECEIVE = 2;
    public static final int TAB_STATUS_WAIT_SELF = 3;
    public static final int TAB_STATUS_WAIT_COMMENT = 4;
    public static final int TAB_STATUS_REJECTED = 5;
    public static final int TAB_STATUS_PINGTUAN_SHARE = 6;
    /**
     * Because it is static, the value is shared by every instance and outlives the activity.
     * onCreate sets it before anything reads it.
     */
    public static int mCurrFragmentPos = TAB_STATUS_ALL;

    @InjectView(R.id.tab01Btn)
    Button tab01Btn;
    @InjectView(R.id.tab02Btn)
    Button tab02Btn;
    @InjectView(R.id.tab03Btn)
    Button tab03Btn;
    @InjectView(R.id.tab04Btn)
    Button tab04Btn;
    @InjectView(R.id.tab05Btn)
    Button tab05Btn;
    @InjectView(R.id.tab06Btn)
    Button tab06Btn;
    @InjectView(R.id.tab01LineView)
    View lineView;
    @InjectView(R.id.viewPager)
    ViewPagerWithoutTouch viewPager;
    private List<Fragment> fragmentList;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_order_list;
    }

    /**
     * showTab becomes the pager index, so it should be a tab value that has a page, 0 to 5.
     */
    public static void start(Context context, int showTab) {
        Intent intent = new Intent(context, MyOrderActivity.class);
        intent.putExtra(MyOrderActivity.EXTRAS_CURRENT_FRAGMENT, showTab);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Saved state wins over the intent, so a recreated activity uses the stored tab. If the
        // bundle lacks the key, getInt returns 0, which is TAB_STATUS_ALL.
        if (savedInstanceState != null) {
            mCurrFragmentPos = savedInstanceState.getInt(EXTRAS_CURRENT_FRAGMENT);
        }
        else
            mCurrFragmentPos = getIntent().getIntExtra(EXTRAS_CURRENT_FRAGMENT, TAB_STATUS_ALL);
        super.onCreate(savedInstanceState);
        // This injection must come before initView, which uses the button and pager fields.
        // Likewise setCurrentItem must follow initView, because the adapter is only set there.
        ButterKnife.inject(this);
        initView();
        viewPager.setCurrentItem(mCurrFragmentPos);

        // 等布局完成后再移动指示线
        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Before layout, lineView.getWidth() is 0, so the line would be placed zero wide.
                // Because the position is read when the runnable runs, a page change within the
                // 100 ms is respected.
                showFragment(mCurrFragmentPos);
            }
        }, 100);
    }

    @Override
    protected void createPresenter() {

    }

    /**
     * Maps a tab index to the state string its list fragment is created with. Any unlisted value,
     * such as TAB_STATUS_PINGTUAN_SHARE, yields null.
     */
    private String getStateType(int i) {

        String stateType = null;
        switch (i) {
            case TAB_STATUS_ALL:
                stateType = "state_all";
                break;
            case TAB_STATUS_WAIT_SEND:
                stateType = "state_pay";
                break;
            case TAB_STATUS_WAIT_RECEIVE:
                stateType = "state_send";
                break;
            case TAB_STATUS_WAIT_COMMENT:
                stateType = "state_noeval";
                break;
            case TAB_STATUS_WAIT_SELF:
                stateType = "state_wait_receive";
                break;
            case TAB_STATUS_REJECTED:
                stateType = "state_rejected";
                break;
        }
        return stateType;
    }

    private void initView() {

        setBackClickFinish();
        setTitleWhiteBackText("我的订单");

        // The order of the add calls below fixes each fragment's page index: the first add is page
        // 0 (TAB_STATUS_ALL), the last is page 5 (TAB_STATUS_REJECTED).
        fragmentList = new ArrayList<>();

        // This uses the same tag the adapter gives page 0 under this pager id, so a fragment the
        // manager restored is found here instead of being created twice.
        Fragment fragmentAll = getSupportFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), TAB_STATUS_ALL));
        if (null == fragmentAll) {
            fragmentAll = MyOrderListFragment.create(getStateType(TAB_STATUS_ALL), false);
        }
        fragmentList.add(fragmentAll);

        Fragment fragmentWaitSend = getSupportFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), TAB_STATUS_WAIT_SEND));
        if (null == fragmentWaitSend) {
            fragmentWaitSend = MyOrderListFragment.create(getStateType(TAB_STATUS_WAIT_SEND), false);
        }
        fragmentList.add(fragmentWaitSend);

        Fragment fragmentWaitReceive = getSupportFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), TAB_STATUS_WAIT_RECEIVE));
        if (null == fragmentWaitReceive) {
            fragmentWaitReceive = MyOrderListFragment.create(getStateType(TAB_STATUS_WAIT_RECEIVE), false);
        }
        fragmentList.add(fragmentWaitReceive);

        Fragment fragmentWaitSelf = getSupportFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), TAB_STATUS_WAIT_SELF));
        if (null == fragmentWaitSelf) {
            fragmentWaitSelf = MyOrderListFragment.create(getStateType(TAB_STATUS_WAIT_SELF), false);
        }
        fragmentList.add(fragmentWaitSelf);

        Fragment fragmentWaitComment = getSupportFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), TAB_STATUS_WAIT_COMMENT));
        if (null == fragmentWaitComment) {
            fragmentWaitComment = MyOrderListFragment.create(getStateType(TAB_STATUS_WAIT_COMMENT), false);
        }
        fragmentList.add(fragmentWaitComment);

        Fragment fragmentRejected = getSupportFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), TAB_STATUS_REJECTED));
        if (null == fragmentRejected) {
            fragmentRejected = MyOrderListFragment.create(getStateType(TAB_STATUS_REJECTED), false);
        }
        fragmentList.add(fragmentRejected);

        tab01Btn.setText("全部");
        tab02Btn.setText("待配送");
        tab03Btn.setText("待收货");
        tab04Btn.setText("待自提");
        tab05Btn.setText("待评价");
        tab06Btn.setText("退款退货");

        // Only the first button starts selected. When the start tab differs, the delayed
        // showFragment call from onCreate corrects it.
        tab01Btn.setSelected(true);
        tab01Btn.setOnClickListener(this);
        tab02Btn.setOnClickListener(this);
        tab03Btn.setOnClickListener(this);
        tab04Btn.setOnClickListener(this);
        tab05Btn.setOnClickListener(this);
        tab06Btn.setOnClickListener(this);

        viewPager.setIsPaging(true);
        OrderViewPagerAdapter adapter = new OrderViewPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // listener is a field initialised when the activity is constructed, so it is already
        // non-null when this runs.
        viewPager.addOnPageChangeListener(listener);
    }

    ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int arg0) {


        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageSelected(int arg0) {
            // This fires for swipes and for setCurrentItem calls that change the page, keeping the
            // shared position and the indicator in step with the pager.
            mCurrFragmentPos = arg0;
            showFragment(mCurrFragmentPos);
        }

    };


    /**
     * Clears every button, then selects the one matching nTab. A value outside 0 to 5 leaves none
     * selected but still moves the line.
     */
    private void showFragment(int nTab) {
        tab01Btn.setSelected(false);
        tab02Btn.setSelected(false);
        tab03Btn.setSelected(false);
        tab04Btn.setSelected(false);
        tab05Btn.setSelected(false);
        tab06Btn.setSelected(false);

        if (nTab == TAB_STATUS_ALL) {
            tab01Btn.setSelected(true);
        } else if (TAB_STATUS_WAIT_SEND == nTab) {
            tab02Btn.setSelected(true);
        } else if (TAB_STATUS_WAIT_RECEIVE == nTab) {
            tab03Btn.setSelected(true);
        } else if (TAB_STATUS_WAIT_SELF == nTab) {
            tab04Btn.setSelected(true);
        } else if (TAB_STATUS_WAIT_COMMENT == nTab) {
            tab05Btn.setSelected(true);
        } else if (TAB_STATUS_REJECTED == nTab) {
            tab06Btn.setSelected(true);
        }

        // The line is assumed to be exactly one tab wide, so its own width serves as the tab
        // pitch.
        int eachWidth = lineView.getWidth();

        int selectedLeft = eachWidth * nTab;
        int currentleft = lineView.getLeft();

        // Moving from tab 0 to tab 2 with width 120: selectedLeft is 240 and currentleft is 0. The
        // line is laid out at 240 to 360, and the animation starts offset by -240 and eases to 0,
        // so it appears to slide right from its old place.
        lineView.layout(selectedLeft, lineView.getTop(), selectedLeft + eachWidth, lineView.getBottom());
        TranslateAnimation ta = new TranslateAnimation(currentleft - selectedLeft, 0, 0, 0);
        ta.setDuration(300);
        // The animation ends at offset 0, so keeping the end state leaves the line exactly where
        // layout put it.
        ta.setFillAfter(true);
        lineView.startAnimation(ta);
        lineView.invalidate();

    }

    @Override
    public void onClick(View v) {
        // Each tab button both moves the indicator and turns the pager to the matching page. The
        // right_txt view opens OrderPingActivity on its all tab instead.
        switch (v.getId()) {
            case R.id.tab01Btn:
                showFragment(TAB_STATUS_ALL);
                viewPager.setCurrentItem(TAB_STATUS_ALL);
                break;
            case R.id.tab02Btn:
                showFragment(TAB_STATUS_WAIT_SEND);
                viewPager.setCurrentItem(TAB_STATUS_WAIT_SEND);
                break;
            case R.id.tab03Btn:
                showFragment(TAB_STATUS_WAIT_RECEIVE);
                viewPager.setCurrentItem(TAB_STATUS_WAIT_RECEIVE);
                break;
            case R.id.tab04Btn:
                showFragment(TAB_STATUS_WAIT_SELF);
                viewPager.setCurrentItem(TAB_STATUS_WAIT_SELF);
                break;
            case R.id.tab05Btn:
                showFragment(TAB_STATUS_WAIT_COMMENT);
                viewPager.setCurrentItem(TAB_STATUS_WAIT_COMMENT);
                break;
            case R.id.tab06Btn:
                showFragment(TAB_STATUS_REJECTED);
                viewPager.setCurrentItem(TAB_STATUS_REJECTED);
                break;
            case R.id.right_txt:
                OrderPingActivity.start(this, OrderPingActivity.TAB_STATUS_ALL);
                break;
        }
    }

    /**
     * Serves pages straight from the activity's fragmentList, so the page count and order follow
     * initView.
     */
    public class OrderViewPagerAdapter extends FragmentPagerAdapter {
        public OrderViewPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // A position beyond the list yields null rather than an exception.
            return (fragmentList != null && fragmentList.size() > position) ? fragmentList.get(position) : null;
        }

        @Override
        public int getCount() {
            // This is 0 until initView has built the list.
            return fragmentList != null ? fragmentList.size() : 0;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles are empty because the tab buttons carry the labels.
            return "";
        }

    }

    // 与 FragmentPagerAdapter 生成的 tag 格式一致，用于找回已存在的 Fragment
    private static String makeFragmentName(int viewId, long id) {
        // The id is the page position, so page 3 (TAB_STATUS_WAIT_SELF) is found under a tag
        // ending in ":3".
        return "android:switcher:" + viewId + ":" + id;
    }
}
