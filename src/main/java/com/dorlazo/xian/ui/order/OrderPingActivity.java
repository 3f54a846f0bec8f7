/*
 * Shows group-buy orders on six pages of a ViewPager, each a MyOrderListFragment filtered by a
 * state string, with six tab buttons and a sliding underline above them. The starting page comes
 * from saved state or the launch intent and is kept in the static mCurrFragmentPos. initView
 * reuses fragments the FragmentManager has restored, using the same tag scheme
 * FragmentPagerAdapter uses, and creates only the missing ones. Tab clicks and page swipes both
 * end in showFragment. It highlights one button and slides the underline to that tab's slot.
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

public class OrderPingActivity extends BaseActivity implements View.OnClickListener {

  /**
   * The same key is used for the launch intent extra and for the saved-state bundle.
   */
  public static final String EXTRAS_CURRENT_FRAGMENT = "extras_current_fragment";

  /*参照数据一览*/
  public static final int TAB_STATUS_ALL = 0;
  /**
   * Each tab constant is also the page's ViewPager position, its index in fragmentList, and the
   * multiplier showFragment uses to place the underline.
   */
  public static final int TAB_STATUS_PINGTUAN_SHARE = 1;
  public static final int TAB_STATUS_WAIT_SEND = 2;
  public static final int TAB_STATUS_WAIT_RECEIVE = 3;
  public static final int TAB_STATUS_WAIT_COMMENT = 4;
  public static final int TAB_STATUS_REJECTED = 5;

  @InjectView(R.id.tab01Btn) Button tab01Btn;
  @InjectView(R.id.tab02Btn) Button tab02Btn;
  @InjectView(R.id.tab03Btn) Button tab03Btn;
  @InjectView(R.id.tab04Btn) Button tab04Btn;
  @InjectView(R.id.tab05Btn) Button tab05Btn;
  @InjectView(R.id.tab06Btn) Button tab06Btn;
  /**
   * The underline's own width is treated as the width of one tab slot.
   */
  @InjectView(R.id.tab01LineView) View lineView;
  @InjectView(R.id.viewPager) ViewPagerWithoutTouch viewPager;

  /**
   * Filled in TAB_STATUS order, index 0 to 5; the adapter serves pages straight from this list.
   */
  private List<Fragment> fragmentList;

  /**
   * 重新建展示此Activity事件
   */
  public static void start(Context context, int tabStatus) {
    // The tab index is passed as an int extra, read back in onCreate.
    Intent intent = new Intent(context, OrderPingActivity.class);
    intent.putExtra(EXTRAS_CURRENT_FRAGMENT, tabStatus);
    context.startActivity(intent);
  }

  /**
   * Static, so the value is shared by all instances and outlives the activity. onCreate sets it,
   * and onPageSelected updates it.
   */
  public static int mCurrFragmentPos = TAB_STATUS_ALL;

  @Override protected int getContentViewId() {
    return R.layout.activity_order_list;
  }

  /**
   * Saved state takes priority over the launch extra. If neither carries the extra, the position
   * falls back to TAB_STATUS_ALL, the "all" tab.
   */
  protected void onCreate(Bundle savedInstanceState) {
    // Bundle.getInt returns 0, which is TAB_STATUS_ALL, when the key is absent.
    if (savedInstanceState != null) {
      mCurrFragmentPos = savedInstanceState.getInt(EXTRAS_CURRENT_FRAGMENT);
    } else {
      mCurrFragmentPos = getIntent().getIntExtra(EXTRAS_CURRENT_FRAGMENT, TAB_STATUS_ALL);
    }
    super.onCreate(savedInstanceState);

    // Injection needs the views to exist, so it follows super.onCreate.
    ButterKnife.inject(this);

    initView();
    //最先现实设置过来的ｖｉｅｗｐａｇｅｒ　哪一页。不执行index＝０｜
    viewPager.setCurrentItem(mCurrFragmentPos);
    //  但是动画显示不是
    getHandler().postDelayed(new Runnable() {
      @Override public void run() {
        showFragment(mCurrFragmentPos);
      }
    }, 100);
  }

  @Override protected void createPresenter() {

  }

  /**
   * Maps a tab index to the state filter string passed to the fragment. An index outside 0..5
   * gives null.
   */
  private String getStateType(int pos) {
    String stateType = null;

    switch (pos) {
      case TAB_STATUS_ALL:
        stateType = "state_all";
        break;
      case TAB_STATUS_PINGTUAN_SHARE:
        stateType = "state_wait_pooling";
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
      case TAB_STATUS_REJECTED:
        stateType = "state_rejected";
        break;
    }
    return stateType;
  }

  private void initView() {
    setBackClickFinish();

    setTitleWhiteBackText("拼团订单");

    fragmentList = new ArrayList<>();
    //全部
    Fragment fragment01 =
        getSupportFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), TAB_STATUS_ALL));
    if (fragment01 == null) {
      fragment01 = MyOrderListFragment.create(getStateType(TAB_STATUS_ALL), true);
    }
    fragmentList.add(fragment01);
    //待分享
    Fragment fragment02 =
        getSupportFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), TAB_STATUS_PINGTUAN_SHARE));
    if (fragment02 == null) {
      fragment02 = MyOrderListFragment.create(getStateType(TAB_STATUS_PINGTUAN_SHARE), true);
    }
    fragmentList.add(fragment02);
    Fragment fragment03 =
        getSupportFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), TAB_STATUS_WAIT_SEND));
    if (fragment03 == null) {
      fragment03 = MyOrderListFragment.create(getStateType(TAB_STATUS_WAIT_SEND), true);
    }
    fragmentList.add(fragment03);
    Fragment fragment04 =
        getSupportFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), TAB_STATUS_WAIT_RECEIVE));
    if (fragment04 == null) {
      fragment04 = MyOrderListFragment.create(getStateType(TAB_STATUS_WAIT_RECEIVE), true);
    }
    fragmentList.add(fragment04);
    //未评价
    Fragment fragment05 =
        getSupportFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), TAB_STATUS_WAIT_COMMENT));
    if (fragment05 == null) {
      fragment05 = MyOrderListFragment.create(getStateType(TAB_STATUS_WAIT_COMMENT), true);
    }
    fragmentList.add(fragment05);
    //退款
    Fragment fragment06 =
        getSupportFragmentManager().findFragmentByTag(makeFragmentName(viewPager.getId(), TAB_STATUS_REJECTED));
    if (fragment06 == null) {
      fragment06 = MyOrderListFragment.create(getStateType(TAB_STATUS_REJECTED), true);
    }
    fragmentList.add(fragment06);

    // 设置titile名字
    tab01Btn.setText("全部");
    tab02Btn.setText("待分享");
    tab04Btn.setText("待收货");
    tab03Btn.setText("待配送");
    tab05Btn.setText("待评价");
    tab06Btn.setText("退款退货");

    // Only a starting state; the delayed showFragment in onCreate moves the highlight to the real
    // position.
    tab01Btn.setSelected(true);
    tab01Btn.setOnClickListener(this);
    tab02Btn.setOnClickListener(this);
    tab03Btn.setOnClickListener(this);
    tab04Btn.setOnClickListener(this);
    tab05Btn.setOnClickListener(this);
    tab06Btn.setOnClickListener(this);
    // 设置VIewPager
    // viewpager 是否让手指左右滑动
    viewPager.setIsPaging(true);
    viewPager.setAdapter(new OrderViewPagerAdapter(getSupportFragmentManager()));
    // Keeps the tab highlight and underline in step with swipes.
    viewPager.addOnPageChangeListener(listener);
  }

  ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
    @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override public void onPageSelected(int position) {
      // Reached both from swipes and from setCurrentItem calls that change the page, so it is the
      // one place that updates mCurrFragmentPos after creation.
      mCurrFragmentPos = position;
      showFragment(mCurrFragmentPos);
    }

    @Override public void onPageScrollStateChanged(int state) {

    }
  };

  /**
   * Clears every button, then selects the one for nTab. An index outside 0..5 leaves none selected
   * but still moves the underline.
   */
  private void showFragment(int nTab) {

    tab01Btn.setSelected(false);
    tab02Btn.setSelected(false);
    tab03Btn.setSelected(false);
    tab04Btn.setSelected(false);
    tab05Btn.setSelected(false);
    tab06Btn.setSelected(false);

    //设置选择
    if (nTab == TAB_STATUS_ALL){
      tab01Btn.setSelected(true);
    }else if (TAB_STATUS_PINGTUAN_SHARE == nTab){
      tab02Btn.setSelected(true);
    }else if (TAB_STATUS_WAIT_SEND == nTab){
      tab03Btn.setSelected(true);
    }else if (TAB_STATUS_WAIT_RECEIVE == nTab){
      tab04Btn.setSelected(true);
    }else if (TAB_STATUS_WAIT_COMMENT == nTab){
      tab05Btn.setSelected(true);
    }else if (TAB_STATUS_REJECTED == nTab){
      tab06Btn.setSelected(true);
    }

    //显示动画
    int eachWidth = lineView.getWidth();
    //每个fragment开始的可以横坐标
    int targetLeft = eachWidth * nTab;
    int currentLeft = lineView.getLeft();
    //lineView 布局
    lineView.layout(targetLeft, lineView.getTop(), targetLeft + eachWidth, lineView.getBottom());
    //动画
    TranslateAnimation ta =
        new TranslateAnimation(currentLeft - targetLeft, 0, 0, 0);
    ta.setDuration(300);
    // Keeps the final transform, offset 0, after the 300 ms run ends.
    ta.setFillAfter(true);
    lineView.startAnimation(ta);
    lineView.invalidate();
  }

  /**
   * showFragment runs immediately. setCurrentItem then fires onPageSelected only if the page
   * actually changes, which records the position and calls showFragment again.
   */
  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.tab01Btn:
        showFragment(TAB_STATUS_ALL);
        viewPager.setCurrentItem(TAB_STATUS_ALL);
        break;
      case R.id.tab02Btn:
        showFragment(TAB_STATUS_PINGTUAN_SHARE);
        viewPager.setCurrentItem(TAB_STATUS_PINGTUAN_SHARE);
        break;
      case R.id.tab03Btn:
        showFragment(TAB_STATUS_WAIT_SEND);
        viewPager.setCurrentItem(TAB_STATUS_WAIT_SEND);
        break;
      case R.id.tab04Btn:
        showFragment(TAB_STATUS_WAIT_RECEIVE);
        viewPager.setCurrentItem(TAB_STATUS_WAIT_RECEIVE);
        break;
      case R.id.tab05Btn:
        showFragment(TAB_STATUS_WAIT_COMMENT);
        viewPager.setCurrentItem(TAB_STATUS_WAIT_COMMENT);
        break;
      case R.id.tab06Btn:
        showFragment(TAB_STATUS_REJECTED);
        viewPager.setCurrentItem(TAB_STATUS_REJECTED);
        break;
    }
  }

  /**
   * 适配器
   */
  public class OrderViewPagerAdapter extends FragmentPagerAdapter {

    public OrderViewPagerAdapter(FragmentManager fragmentManager) {
      super(fragmentManager);
    }

    @Override public Fragment getItem(int arg0) {
      // Returns null for any position at or past the list size.
      return fragmentList != null && fragmentList.size() > arg0 ? fragmentList.get(arg0) : null;
    }

    @Override public int getCount() {
      return fragmentList != null ? fragmentList.size() : 0;
    }

    @Override public CharSequence getPageTitle(int position) {
      return "";
    }
  }

  /**
   * 通过ViewPager的ID 和条目位置动态获取其条目的FragmentName
   * 此方法是 FragmentPagerAdapter.makeFragmentName 的复制
   */
  private static String makeFragmentName(int viewId, long id) {
    return "android:switcher:" + viewId + ":" + id;
  }
}
