/*
 * Shows a store home page for the store id in MainActivity.mTwoStoreId: a banner, a navigation
 * grid, coupons, up to five promotion tiles, large adverts, recommended goods and a countdown
 * sale. checkFreshData chooses between loading data, a "no delivery" message and an empty-location
 * panel. Loading goes through MainPresenter.requestHomeData, whose callback feeds freshView;
 * freshView fills or hides each section, then closes the wait dialog and the pull refresh.
 * isLoadDataSuccess makes onResume retry until one response succeeds. The countdown is a
 * main-looper Handler that lowers rushCurrentTime once a second, and every new load zeroes it and
 * clears pending ticks first.
 */
package com.dorlazo.xian.ui.arrivetwo;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import cn.bingoogolapple.bgabanner.BGABanner;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.home.HomeBannerApi;
import com.dorlazo.module.api.model.home.HomeCouponApi;
import com.dorlazo.module.api.model.home.HomeDataApi;
import com.dorlazo.module.api.model.home.HomeDiscountApi;
import com.dorlazo.module.api.model.home.HomeNavigationApi;
import com.dorlazo.module.api.model.home.HomePromotionApi;
import com.dorlazo.module.api.model.home.HomeRecommendGoodsApi;
import com.dorlazo.module.api.model.home.HomeSliderApi;
import com.dorlazo.module.api.response.home.HomeDataResponse;
import com.dorlazo.module.global.GlobalConst;
import com.dorlazo.module.utils.DataCacheUtils;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.widget.NoDataView;
import com.dorlazo.widget.NoScrollGridView;
import com.dorlazo.widget.PressedImageView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.common.MainPresenter;
import com.dorlazo.xian.present.common.MainPresenterSimpleListener;
import com.dorlazo.xian.ui.adapter.arrive.ArriveColumnAdapter;
import com.dorlazo.xian.ui.adapter.arrive.RushBuyAdapter;
import com.dorlazo.xian.ui.address.AddressListActivity;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.ui.base.BaseFragment;
import com.dorlazo.xian.ui.browser.BrowserWebActivity;
import com.dorlazo.xian.ui.card.CardDinnerListActivity;
import com.dorlazo.xian.ui.column.ColumnActivity;
import com.dorlazo.xian.ui.discount.DiscountActivity;
import com.dorlazo.xian.ui.good_detail.GoodDetailActivity;
import com.dorlazo.xian.ui.goods.SearchGoodsActivity;
import com.dorlazo.xian.ui.main.MainActivity;
import com.dorlazo.xian.ui.tuan.PingTuanActivity;
import com.dorlazo.xian.ui.view.arrive.AdvertListLayout;
import com.dorlazo.xian.ui.view.arrive.ArriveCouponLayout;
import com.dorlazo.xian.ui.view.arrive.ArriveGoodsLayout;
import com.dorlazo.xian.ui.view.home.HomeLocationEmptyLayout;
import com.dorlazo.xian.ui.widget.FakeAddImageView;
import com.dorlazo.xian.ui.widget.PointFTypeEvaluator;
import com.dorlazo.xian.utils.widget.ToastUtil;
import com.dorlazo.xian.utils.widget.WidgetUtils;

import java.util.List;

/**
 * 到店首页
 */

public class ArriveTwoFragment extends BaseFragment<MainPresenter> implements BGARefreshLayout.BGARefreshLayoutDelegate, View.OnClickListener {
    /**
     * Root layout; addBuyAnimator adds its flying icon here and removes it when the flight ends.
     */
    @InjectView(R.id.two_root_rl)
    RelativeLayout two_root_rl;
    @InjectView(R.id.scrollView)
    ScrollView scrollView;
    @InjectView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    /**
     * Shows the empty-page message on a failed response, on empty data, or when only
     * MainActivity.mFastStoreId is set; its reload action requests home data again.
     */
    @InjectView(R.id.noDataView)
    NoDataView mNoDataView;
    /**
     * Shown when neither store id is positive; tapping it asks MainActivity to check the location.
     */
    @InjectView(R.id.location_empty_layout)
    HomeLocationEmptyLayout location_empty_layout;
    @InjectView(R.id.sliderView)
    BGABanner mSliderView;//幻灯片
    @InjectView(R.id.locationTxt)
    TextView mLocationTxt;//定位信息
    @InjectView(R.id.titleTxt)
    TextView titleTxt;
    @InjectView(R.id.searchImg)
    PressedImageView mSearchImg;//搜索
    @InjectView(R.id.scanImg)
    PressedImageView mScanImg;//栏目分类
    @InjectView(R.id.columnGridView)
    NoScrollGridView mColumnGridView;//栏目分类

    //抢购View
    @InjectView(R.id.rushBuyView)
    View rushBuyView;
    /**
     * The three countdown fields receive hours, minutes and seconds as two-digit text from the
     * handler.
     */
    @InjectView(R.id.time01Txt)
    TextView time01Txt;
    @InjectView(R.id.time02Txt)
    TextView time02Txt;
    @InjectView(R.id.time03Txt)
    TextView time03Txt;
    /**
     * Countdown row; visible only while rushCurrentTime is counting, hidden by the handler once it
     * reaches zero.
     */
    @InjectView(R.id.time_Ll)
    LinearLayout time_Ll;
    @InjectView(R.id.rushBuyRv)
    RecyclerView mRushBuyRv;//抢购list

    //优惠劵View
    @InjectView(R.id.couponLayout)
    ArriveCouponLayout mCouponLayout;

    //广告促销列表
    @InjectView(R.id.promotionLl)
    LinearLayout promotionLl;
    /**
     * Each promotion container carries its HomePromotionApi as the view tag, which freshView sets
     * and onClick reads back.
     */
    @InjectView(R.id.promotion01Ll)
    LinearLayout promotion01Ll;
    @InjectView(R.id.promotion01Iv)
    ImageView promotion01Iv;
    @InjectView(R.id.promotion02Ll)
    LinearLayout promotion02Ll;
    @InjectView(R.id.promotion02Iv)
    ImageView promotion02Iv;
    @InjectView(R.id.promotion03Ll)
    LinearLayout promotion03Ll;
    @InjectView(R.id.promotion03Iv)
    ImageView promotion03Iv;
    @InjectView(R.id.promotion04Ll)
    LinearLayout promotion04Ll;
    @InjectView(R.id.promotion04Iv)
    ImageView promotion04Iv;
    @InjectView(R.id.promotion05Ll)
    LinearLayout promotion05Ll;
    @InjectView(R.id.promotion05Iv)
    ImageView promotion05Iv;
    //大图广告
    @InjectView(R.id.advertListLayout)
    AdvertListLayout advertListLayout;

    //商品列表
    @InjectView(R.id.goods_Ll)
    LinearLayout goods_Ll;

    /**
     * Both adapters are created once in initView; freshView replaces or clears their data on every
     * load.
     */
    private ArriveColumnAdapter mColumnAdapter;
    private RushBuyAdapter mRushBuyAdapter;
    /**
     * Read once in initView and used in pixels to size promotion tiles three to five.
     */
    private int screenWidth;

    /**
     * Request code handed to AddressListActivity when the location text is tapped.
     */
    private final int REQUEST_ID_LOCATION = 1;   //定位地址请求ID
    /**
     * Set true by the first successful response and false when the empty-location panel is shown;
     * while it is false, onResume calls checkFreshData again.
     */
    private boolean isLoadDataSuccess = false;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_arrive_two, null);
        ButterKnife.inject(this, view);
        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The refresh layout stays hidden until freshView has non-empty data, so empty sections
        // are never shown while loading.
        mRefreshLayout.setVisibility(View.GONE);
        checkFreshData();
    }

    /**
     * One-time setup of widgets that do not depend on server data; the promotion slots start
     * hidden and are revealed item by item in freshView.
     */
    private void initView() {
        screenWidth = DeviceUtil.getScreenWidth();

        titleTxt.setText(R.string.tab_arrive_two);
        titleTxt.setCompoundDrawables(null,null,null,null);

        mScanImg.setImageResource(R.mipmap.ic_column_white);

        initRefreshLayout();
        initBannerView();
        initRushBuyView();

        promotionLl.setVisibility(View.GONE);
        promotion01Ll.setVisibility(View.GONE);
        promotion02Ll.setVisibility(View.GONE);
        promotion03Ll.setVisibility(View.GONE);
        promotion04Ll.setVisibility(View.GONE);
        promotion05Ll.setVisibility(View.GONE);

        mColumnAdapter = new ArriveColumnAdapter(getActivity());
        mColumnGridView.setAdapter(mColumnAdapter);
        // Each navigation item is routed by its type: a URL type opens the in-app browser with
        // param as the address, while a column or good type parses param as a long id. Items with
        // a null or empty param are ignored.
        mColumnGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                HomeNavigationApi nav = (HomeNavigationApi) parent.getItemAtPosition(position);
                if (nav != null && !TextUtils.isEmpty(nav.getParam())) {
                    if (nav.getType() == GlobalConst.HOME_FORWARD_TYPE_URL) {
                        //H5
                        BrowserWebActivity.startBrowserWebActivity(getActivity(), null, nav.getParam());
                    } else if (nav.getType() == GlobalConst.HOME_FORWARD_TYPE_COLUMN) {
                        //栏目
                        ColumnActivity.start(getActivity(), nav.getStore_id(), Long.parseLong(nav.getParam()));
                    } else if (nav.getType() == GlobalConst.HOME_FORWARD_TYPE_GOOD) {
                        //商品详情
                        GoodDetailActivity.start(getActivity(), Long.parseLong(nav.getParam()));
                    }
                }
            }
        });
        //到店定位
        location_empty_layout.setOnLocationEmptyListener(new HomeLocationEmptyLayout.OnLocationEmptyListener() {
            @Override
            public void onClickLocation() {
                ((MainActivity) getActivity()).checkLocation();
            }
        });
        mNoDataView.setOnDataListener(new NoDataView.OnDataListener() {
            @Override
            public void onReLoad() {
                if (isNetworkOnline(true)) {
                    ((BaseActivity) getActivity()).showWaitDlg(true);
                    // Zeroing rushCurrentTime makes any pending countdown tick hide the row and
                    // stop, because the handler checks for zero before anything else.
                    rushCurrentTime = 0;
                    getPresenter().requestHomeData(MainActivity.mTwoStoreId);
                }
            }
        });
        advertListLayout.setOnAdvertListener(new AdvertListLayout.OnAdvertListener() {
            @Override
            public void onShowColumn(long columnId) {
                ((MainActivity) getActivity()).showColumnFragment(columnId);
            }
        });
    }

    private void initRefreshLayout() {
        WidgetUtils.setBGARefreshLayout(getActivity(), mRefreshLayout, this);
        // Only pull-down refresh is used; onBGARefreshLayoutBeginLoadingMore returns false as
        // well.
        mRefreshLayout.setIsShowLoadingMoreView(false);
    }

    /**
     * 设置幻灯片
     */
    private void initBannerView() {
        // Draws each slide's image into the item view. The banner inflates that view from the
        // layout passed to setData, and it must be an ImageView for the cast to hold.
        mSliderView.setAdapter(new BGABanner.Adapter() {

            @Override
            public void fillBannerItem(BGABanner banner, View itemView, Object model, int position) {
                HomeSliderApi slider = (HomeSliderApi) model;
                if (slider != null) {
                    ImageShow.getInstance().displayImageByNoDefault(banner.getContext(), slider.getImg(), (ImageView) itemView);
                }
            }
        });
        mSliderView.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, Object model, int position) {
                HomeSliderApi slider = (HomeSliderApi) model;
                if (slider != null) {
                    // Uses the same routing as the navigation grid, but with link as the parameter
                    // and mTwoStoreId as the store. Any exception, such as a non-numeric link for
                    // a column or good type, is printed and the click is dropped.
                    try {
                        if (!TextUtils.isEmpty(slider.getLink())) {
                            if (slider.getType() == GlobalConst.HOME_FORWARD_TYPE_URL) {
                                //H5
                                BrowserWebActivity.startBrowserWebActivity(getActivity(), null, slider.getLink());
                            } else if (slider.getType() == GlobalConst.HOME_FORWARD_TYPE_COLUMN) {
                                //栏目
                                ColumnActivity.start(getActivity(), MainActivity.mTwoStoreId, Long.parseLong(slider.getLink()));
                            } else if (slider.getType() == GlobalConst.HOME_FORWARD_TYPE_GOOD) {
                                //商品详情
                                GoodDetailActivity.start(getActivity(), Long.parseLong(slider.getLink()));
                            }
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 初始化秒杀列表
     */
    private void initRushBuyView() {
        //抢购倒计时
        time_Ll.setVisibility(View.GONE);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRushBuyRv.setLayoutManager(layoutManager);
        // The horizontal list does not dispatch nested scroll events to its scrolling parent.
        mRushBuyRv.setNestedScrollingEnabled(false);
        mRushBuyAdapter = new RushBuyAdapter(mRushBuyRv);
        mRushBuyRv.setAdapter(mRushBuyAdapter);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Offline, the refresh is ended at once so the header does not keep spinning with no
        // request in flight.
        if (isNetworkOnline(true)) {
            getPresenter().requestHomeData(MainActivity.mTwoStoreId);
        } else {
            endRefreshLoad();
        }
    }

    /**
     * Returning false tells BGARefreshLayout that no load-more is in progress, so only pull-down
     * refresh is active.
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        return false;
    }

    public void startPullRefresh() {
        mRefreshLayout.beginRefreshing();
    }

    public void setPullDownRefreshEnable(boolean enable) {
        mRefreshLayout.setPullDownRefreshEnable(enable);
    }

    /**
     * Ends both refresh states; it is called on every exit path of freshView and when a refresh
     * begins offline.
     */
    public void endRefreshLoad() {
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isLoadDataSuccess) {
            checkFreshData();
        }
    }

    //设置地址信息
    public void checkFreshData() {
        // There are three outcomes. A positive mTwoStoreId shows the wait dialog and loads.
        // Otherwise a positive mFastStoreId means a location exists but this page has no store, so
        // the empty message is shown. With neither id set, the location-empty panel asks the user
        // to locate. The first two branches prefer the current location name over the cached one.
        if (MainActivity.mTwoStoreId > 0) {
            //刷新数据
            ((BaseActivity) getActivity()).showWaitDlg(true);

            if (!TextUtils.isEmpty(MainActivity.currentLocationName)) {
                setLocationText(MainActivity.currentLocationName);
            } else {
                setLocationText(DataCacheUtils.getLocationName());
            }
            // The location text is set before the request, so it is already visible while the wait
            // dialog is up.
            freshData();
        } else {
            //显示空布面面
            if (MainActivity.mFastStoreId > 0) {
                //设置定位地址
                if (!TextUtils.isEmpty(MainActivity.currentLocationName)) {
                    setLocationText(MainActivity.currentLocationName);
                } else {
                    setLocationText(DataCacheUtils.getLocationName());
                }
                //到店无法配送
                mNoDataView.showAll(getString(R.string.arrive_home_empty));
                hideLocationEmpty();
            } else {
                showLocationEmpty();
            }
        }
    }

    /**
     * 启动加入购物车的动画
     */
    private void addBuyAnimator(final View startView) {
        // Only MainActivity has the cart tab badge used as the end point of the flight, so any
        // other host skips the animation.
        if (!(getActivity() instanceof MainActivity)) {
            return;
        }
        int[] startLocation = new int[2];
        int[] endLocation = new int[2];
        int[] contentLocation = new int[3];
        startView.getLocationInWindow(startLocation);

        MainActivity mainActivity = (MainActivity) getActivity();
        final TextView endView = mainActivity.shoppingTabBtn.getmNotifyCnt();
        endView.getLocationInWindow(endLocation);
        scrollView.getLocationInWindow(contentLocation);// 获取内容布局在窗体的坐标

        PointF startPoint = new PointF();
        PointF endPoint = new PointF();
        PointF centerPoint = new PointF();// 运动中点

        startPoint.x = startLocation[0];
        startPoint.y = startLocation[1] - contentLocation[2];
        endPoint.x = endLocation[0];
        endPoint.y = endLocation[1] - contentLocation[2];
        // The middle point takes the end's x and the start's y, and it is handed to
        // PointFTypeEvaluator along with the start and end points.
        centerPoint.x = endPoint.x;
        centerPoint.y = startPoint.y;

        final FakeAddImageView moveView = new FakeAddImageView(getActivity());

        moveView.setImageResource(R.mipmap.ic_buy_orange);
        // The icon goes into the root layout and is sized square from item_dish_circle_size before
        // it is made visible.
        two_root_rl.addView(moveView);
        moveView.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.item_dish_circle_size);
        moveView.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.item_dish_circle_size);
        moveView.setVisibility(View.VISIBLE);

        // ObjectAnimator finds a setter for the property name "mPointF" on FakeAddImageView by
        // reflection, so that setter's name must stay in step with this string.
        ObjectAnimator anim = ObjectAnimator.ofObject(moveView, "mPointF", new PointFTypeEvaluator(centerPoint), startPoint, endPoint);
        anim.setInterpolator(new AccelerateInterpolator());
        anim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                moveView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                moveView.setVisibility(View.GONE);
                two_root_rl.removeView(moveView);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });

        ObjectAnimator mObjectAnimatorX = ObjectAnimator.ofFloat(endView, "scaleX", 0.6f, 1f);
        ObjectAnimator mObjectAnimatorY = ObjectAnimator.ofFloat(endView, "scaleY", 0.6f, 1f);
        mObjectAnimatorX.setInterpolator(new AccelerateInterpolator());
        mObjectAnimatorY.setInterpolator(new AccelerateInterpolator());

        AnimatorSet mAnimatorSet = new AnimatorSet();
        // The badge scales from 0.6 to 1 only after the flight finishes. setDuration on the set
        // gives each child 800 ms, so the whole effect lasts about 1.6 s.
        mAnimatorSet.play(mObjectAnimatorX).with(mObjectAnimatorY).after(anim);
        mAnimatorSet.setDuration(800);
        mAnimatorSet.start();


    }

    public void scrollFirst() {
    }

    //-------------请求数据-----------
    public void freshData() {
        // Does nothing until the fragment has a view, because the panels touched below exist only
        // then. It hides all state panels and the content, and clears the countdown before
        // requesting, so a stale tick cannot repaint old times.
        if ((getView()) == null) {
            return;
        }
        hideLocationEmpty();
        mNoDataView.hide();
        mRefreshLayout.setVisibility(View.GONE);
        location_empty_layout.hide();

        rushCurrentTime = 0;
        handler.removeMessages(RUSH_BUY_TIME);
        getPresenter().requestHomeData(MainActivity.mTwoStoreId);

    }

    /**
     * 到店点位店铺为空
     */
    public void showLocationEmpty() {
        if ((getView()) == null) {
            return;
        }
        mRefreshLayout.setVisibility(View.GONE);
        //显示定位地址为空布局
        location_empty_layout.show();
        // With this flag false, the next onResume runs checkFreshData again.
        isLoadDataSuccess = false;
    }

    public void hideLocationEmpty() {
        if ((getView()) == null) {
            return;
        }
        //隐藏定位地址为空布局
        location_empty_layout.hide();
    }

    /**
     * 设置地址信息
     *
     * @param addressText
     */
    public void setLocationText(String addressText) {
        if ((getView()) == null) {
            return;
        }
        mLocationTxt.setText(addressText);
    }

    /**
     * Bound through the injector for nine ids. The tag is read as a HomePromotionApi, and
     * promotion cases act only after freshView has tagged the slot. Ids without a case reach
     * default and do nothing. Search and column buttons open only when mTwoStoreId is positive.
     */
    @OnClick({R.id.timeTitleRl, R.id.promotion01Ll, R.id.promotion02Ll, R.id.promotion03Ll, R.id.promotion04Ll, R.id.promotion05Ll,
            R.id.locationTxt, R.id.searchImg, R.id.scanImg})
    @Override
    public void onClick(View v) {
        Object object = v.getTag();
        HomePromotionApi advert = (object != null ? (HomePromotionApi) object : null);
        switch (v.getId()) {
            //倒计时
            case R.id.timeTitleRl:
                DiscountActivity.start(getActivity());
                break;
            //优惠爆款
            case R.id.promotion02Ll:
                if (advert != null) {
                    DiscountActivity.start(getActivity());
                }
                break;
            //拼团
            case R.id.promotion03Ll:
                if (advert != null) {
                    PingTuanActivity.start(getActivity());
                }
                break;
            case R.id.promotion05Ll:
                if (advert != null) {
                    CardDinnerListActivity.start(getActivity(), CardDinnerListActivity.FLAG_STORE_CARD_LIST);
                }
                break;
            //地址列表
            case R.id.locationTxt:
                AddressListActivity.start(this, REQUEST_ID_LOCATION);
                break;
            //搜索
            case R.id.searchImg:
                if (MainActivity.mTwoStoreId > 0) {
                    SearchGoodsActivity.start(getActivity());
                }
                break;
            //栏目
            case R.id.scanImg:
                if (MainActivity.mTwoStoreId > 0) {
                    ColumnActivity.start(getActivity(), MainActivity.mTwoStoreId, 0);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    //刷新展示数据
    private void freshView(HomeDataResponse response) {
        // A failed or dataless response shows the empty message and returns before
        // isLoadDataSuccess is set, so onResume will retry. The dialog and the refresh are still
        // closed on this path.
        if (!response.isSuccess() || !response.isExistData()) {
            //数据解析失败
            mNoDataView.showAll(getString(R.string.arrive_home_empty));
            ((BaseActivity) getActivity()).showWaitDlg(false);
            endRefreshLoad();
            return;
        }

        isLoadDataSuccess = true;


        HomeDataApi homeData = response.getDatas();
        List<HomeSliderApi> sliderList = homeData.getSlider();
        List<HomeNavigationApi> navigationList = homeData.getNavigation();
        List<HomeCouponApi> couponList = homeData.getCoupon();
        List<HomeBannerApi> bannerList = homeData.getBanner_ad();
        List<HomeRecommendGoodsApi> goodsList = homeData.getRecommend_goods();
        HomeDiscountApi discountApi = homeData.getDiscount();
        List<HomePromotionApi> promotionList = homeData.getPromotion();

        // When isEmptyData is true, the refresh layout stays hidden behind the empty message; any
        // other response reveals it and rebuilds every section.
        if (homeData.isEmptyData()) {
            mNoDataView.showAll(getString(R.string.arrive_home_empty));
        } else {
            mNoDataView.hide();
            mRefreshLayout.setVisibility(View.VISIBLE);

            //幻灯片
            if (sliderList == null || sliderList.isEmpty()) {
                mSliderView.setVisibility(View.GONE);
            } else {
                mSliderView.setVisibility(View.VISIBLE);
                // The banner inflates view_image_banner for each slide and passes the slide model
                // to fillBannerItem.
                mSliderView.setData(R.layout.view_image_banner, sliderList, null);
            }

            //栏目分类
            if (navigationList == null || navigationList.isEmpty()) {
                // A missing or empty navigation list clears the grid instead of keeping the
                // previous load's items.
                mColumnAdapter.clear();
            } else {
                mColumnAdapter.setData(navigationList);
            }

            //优惠卷列表
            mCouponLayout.showView(couponList);

            //广告数据
            if (promotionList == null || promotionList.isEmpty()) {
                promotionLl.setVisibility(View.GONE);
            } else {
                // Slots fill in list order: n items show the first min(n, 5) slots and hide the
                // rest, and items past the fifth are ignored. For example, 3 items show slots one
                // to three and hide four and five.
                int promotionLength = promotionList.size();
                promotionLl.setVisibility(View.VISIBLE);
                promotion01Ll.setVisibility(View.VISIBLE);
                HomePromotionApi promotion01 = promotionList.get(0);
                promotion01Ll.setTag(promotion01);
                ImageShow.getInstance().displayImageByNoDefault(getActivity(), promotion01.getImage(), promotion01Iv);
                if (promotionLength > 1) {
                    promotion02Ll.setVisibility(View.VISIBLE);
                    HomePromotionApi promotion02 = promotionList.get(1);
                    promotion02Ll.setTag(promotion02);
                    ImageShow.getInstance().displayImageByNoDefault(getActivity(), promotion02.getImage(), promotion02Iv);
                } else {
                    promotion02Ll.setVisibility(View.GONE);
                }
                if (promotionLength > 2) {
                    promotion03Ll.setVisibility(View.VISIBLE);
                    HomePromotionApi promotion03 = promotionList.get(2);
                    promotion03Ll.setTag(promotion03);
                    ImageShow.getInstance().displayImageByNoDefault(getActivity(), promotion03.getImage(), promotion03Iv);
                    // Tiles three and four each take a quarter of the screen width and tile five
                    // takes half; with screenWidth 1080 that is 270, 270 and 540 px. Slots one and
                    // two keep their layout widths.
                    promotion03Ll.getLayoutParams().width = screenWidth / 2 / 2;
                } else {
                    promotion03Ll.setVisibility(View.GONE);
                }
                if (promotionLength > 3) {
                    promotion04Ll.setVisibility(View.VISIBLE);
                    HomePromotionApi promotion04 = promotionList.get(3);
                    promotion04Ll.setTag(promotion04);
                    ImageShow.getInstance().displayImageByNoDefault(getActivity(), promotion04.getImage(), promotion04Iv);
                    promotion04Ll.getLayoutParams().width = screenWidth / 2 / 2;
                } else {
                    promotion04Ll.setVisibility(View.GONE);
                }
                if (promotionLength > 4) {
                    promotion05Ll.setVisibility(View.VISIBLE);
                    HomePromotionApi promotion05 = promotionList.get(4);
                    promotion05Ll.setTag(promotion05);
                    ImageShow.getInstance().displayImageByNoDefault(getActivity(), promotion05.getImage(), promotion05Iv);
                    promotion05Ll.getLayoutParams().width = screenWidth / 2;
                } else {
                    promotion05Ll.setVisibility(View.GONE);
                }
            }

            //大广告
            advertListLayout.showData(bannerList);

            //推荐列表
            goods_Ll.removeAllViews();
            // The goods list is rebuilt from nothing on each load, with all views removed just
            // above. Each item gets a full-width row with this margin on top.
            int margin = getResources().getDimensionPixelSize(R.dimen.arrive_good_margin);
            if (goodsList != null && !goodsList.isEmpty()) {
                for (HomeRecommendGoodsApi httpData : goodsList) {
                    ArriveGoodsLayout moduleLayout = new ArriveGoodsLayout(getActivity());
                    moduleLayout.showData(httpData);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    layoutParams.topMargin = margin;
                    moduleLayout.setOnArriveGoodListener(new ArriveGoodsLayout.OnArriveGoodListener() {
                        @Override
                        public void onBuyGood(View view, long goodId) {
                            // Adding needs a logged-in user and a network. The request asks for a
                            // quantity of 1, and the animation starts without waiting for the
                            // response; a failed response only shows a toast.
                            if (checkStartLogin() && isNetworkOnline(true)) {
                                getPresenter().requestCartAdd(goodId, 1);
                                addBuyAnimator(view);
                            }
                        }
                    });
                    goods_Ll.addView(moduleLayout, layoutParams);
                }
            }

            //秒杀数据
            rushCurrentTime = 0;
            // Any running countdown is stopped before the code decides whether the sale block
            // shows, so a reload never leaves two tick chains posting at once.
            handler.removeMessages(RUSH_BUY_TIME);
            if (discountApi == null || !discountApi.isExistData()) {
                rushBuyView.setVisibility(View.GONE);
                mRushBuyAdapter.clear();
            } else {
                rushBuyView.setVisibility(View.VISIBLE);
                mRushBuyAdapter.setData(discountApi.getGoods_list());
                // next_start_time is counted down as seconds, since the handler subtracts one per
                // 1000 ms tick.
                long time = discountApi.getNext_start_time();
                startRushBuy(time);
            }

        }
        ((BaseActivity) getActivity()).showWaitDlg(false);
        endRefreshLoad();
    }

    //-----------限时抢购倒计时-------------
    private final int RUSH_BUY_TIME = 1;
    private long rushCurrentTime = 0;
    /**
     * Runs on the main looper so it can update the countdown views. Each tick formats
     * rushCurrentTime as two-digit hours, minutes and seconds, lowers it by one and posts itself
     * again a second later. A value of 0, or a finishing fragment, hides the row and ends the
     * chain.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (isFinish() || rushCurrentTime == 0) {
                time_Ll.setVisibility(View.GONE);
                return;
            }
            if (msg.what == RUSH_BUY_TIME) {
                if (rushCurrentTime > 0) {
                    // Example: 3725 s gives hour 1 ("01"), minute 125 / 60 = 2 ("02") and second 5
                    // ("05"). Hours are not wrapped at 24, so 100 hours or more shows three
                    // digits.
                    long hour = rushCurrentTime / 3600;
                    String hourStr = (hour < 10 ? "0" + hour : String.valueOf(hour));
                    time01Txt.setText(hourStr);
                    long minute = rushCurrentTime % 3600 / 60;
                    String minuteString = (minute < 10 ? "0" + minute : String.valueOf(minute));
                    time02Txt.setText(minuteString);
                    long second = rushCurrentTime % 3600 % 60;
                    String secondString = (second < 10 ? "0" + second : String.valueOf(second));
                    time03Txt.setText(secondString);
                    rushCurrentTime -= 1;
                    time_Ll.setVisibility(View.VISIBLE);
                    handler.sendEmptyMessageDelayed(RUSH_BUY_TIME, 1000);
                } else {
                    // This branch is reached only for a negative value, since zero returns above;
                    // it stops and hides the countdown.
                    handler.removeMessages(RUSH_BUY_TIME);
                    time_Ll.setVisibility(View.GONE);
                    rushCurrentTime = 0;
                }
            }
        }
    };

    //开始抢购倒计时
    private void startRushBuy(long time) {
        // A zero time starts nothing. Otherwise the row shows at once, and the digit fields keep
        // their previous text until the first tick one second later.
        if (time == 0) {
            return;
        }
        time_Ll.setVisibility(View.VISIBLE);
        rushCurrentTime = time;
        handler.sendEmptyMessageDelayed(RUSH_BUY_TIME, 1000);
    }

    @Override
    protected void createPresenter() {
        // Both callbacks drop their results once the fragment is finishing, so no view is touched
        // after teardown. Home data goes on to freshView; a cart add reports only failures, as a
        // toast of the server message.
        newPresenter(new MainPresenter(new MainPresenterSimpleListener() {

            @Override
            public void onHomeData(HomeDataResponse response) {
                if (isFinish()) {
                    return;
                }
                freshView(response);
            }

            @Override
            public void onCartAdd(BaseObjectResponse response) {
                if (isFinish()) {
                    return;
                }
                if (!response.isSuccess()) {
                    //加入购物车失败
                    ToastUtil.showMessage(response.getMessage());
                }
            }

        }));
    }


}
