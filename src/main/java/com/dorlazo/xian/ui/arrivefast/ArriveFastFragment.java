/*
 * Shows a store's home page inside MainActivity: a pull-to-refresh scroll view holding a slide
 * banner, a grid of navigation entries, coupons, adverts and a list of recommended goods. A load
 * starts from initData or onResume when MainActivity.mFastStoreId is positive, from freshData,
 * from pull-to-refresh, or from the no-data reload, and each of these calls the presenter's
 * requestHomeData. The presenter's listener hands the response to freshView, which fills or hides
 * each section, then closes the wait dialog and ends the refresh. isLoadDataSuccess is set once a
 * response succeeds with data, and onResume keeps reloading until that happens. Tapping buy on a
 * goods row adds one item to the cart and flies a small icon to the cart tab.
 */
package com.dorlazo.xian.ui.arrivefast;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import com.dorlazo.module.api.model.home.HomeNavigationApi;
import com.dorlazo.module.api.model.home.HomeRecommendGoodsApi;
import com.dorlazo.module.api.model.home.HomeSliderApi;
import com.dorlazo.module.api.response.home.HomeDataResponse;
import com.dorlazo.module.global.GlobalConst;
import com.dorlazo.module.utils.DataCacheUtils;
import com.dorlazo.widget.NoDataView;
import com.dorlazo.widget.NoScrollGridView;
import com.dorlazo.widget.PressedImageView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.common.MainPresenter;
import com.dorlazo.xian.present.common.MainPresenterSimpleListener;
import com.dorlazo.xian.ui.adapter.arrive.ArriveColumnAdapter;
import com.dorlazo.xian.ui.address.AddressListActivity;
import com.dorlazo.xian.ui.base.BaseActivity;
import com.dorlazo.xian.ui.base.BaseFragment;
import com.dorlazo.xian.ui.browser.BrowserWebActivity;
import com.dorlazo.xian.ui.column.ColumnActivity;
import com.dorlazo.xian.ui.good_detail.GoodDetailActivity;
import com.dorlazo.xian.ui.goods.SearchGoodsActivity;
import com.dorlazo.xian.ui.main.MainActivity;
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
 * 首页Fragment
 */
public class ArriveFastFragment
        extends BaseFragment<MainPresenter>
        implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Root container; addBuyAnimator also adds its flying icon here and removes it when the flight
     * ends.
     */
    @InjectView(R.id.fast_roo_rl)
    RelativeLayout fast_root_rl;

    /**
     * Only its window position is read, in addBuyAnimator.
     */
    @InjectView(R.id.scrollView)
    ScrollView scrollView;
    /**
     * Kept hidden while a load is pending or the location is missing; only freshView makes it
     * visible, and only when the data is not empty.
     */
    @InjectView(R.id.refreshLayout)
    BGARefreshLayout mRefreshLayout;
    /**
     * Shows the empty-page message; its reload callback starts a new home-data request.
     */
    @InjectView(R.id.noDataView)
    public NoDataView mNoDataView;
    /**
     * Shown by showLocationEmpty and hidden by freshData; tapping it asks MainActivity to check
     * the location.
     */
    @InjectView(R.id.location_empty_layout)
    HomeLocationEmptyLayout location_empty_layout;

    @InjectView(R.id.sliderView)
    BGABanner mSliderView;

    @InjectView(R.id.locationTxt)
    TextView mLocationTxt;
    @InjectView(R.id.searchImg)
    PressedImageView mSearchImg;
    @InjectView(R.id.scanImg)
    PressedImageView mScanImg;

    @InjectView(R.id.columnGridView)
    NoScrollGridView mColumnGridView;
    /**
     * Created in initView and filled or cleared by freshView from the navigation list.
     */
    private ArriveColumnAdapter mColumnAdapter;

    @InjectView(R.id.couponLayout)
    ArriveCouponLayout mCouponLayout;

    @InjectView(R.id.advertListLayout)
    AdvertListLayout advertListLayout;

    @InjectView(R.id.goods_Ll)
    LinearLayout goods_Ll;

    /**
     * Request code passed when the location text opens AddressListActivity.
     */
    private final int REQUEST_ID_LOCATION = 1;

    /**
     * Set true in freshView when a response succeeds with data, even if that data is empty; reset
     * to false by showLocationEmpty; read by onResume.
     */
    public boolean isLoadDataSuccess = false;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_arrive_fast, null);
        // Injection must come before initView, because initView uses the injected fields straight
        // away.
        ButterKnife.inject(this, view);
        initView();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so every injected view exists when initData hides the content
        // and possibly starts the first load.
        initData();
    }

    private void initView() {
        initRefreshLayout();
        initBannerView();
        mScanImg.setVisibility(View.GONE);
        mColumnAdapter = new ArriveColumnAdapter(getActivity());
        mColumnGridView.setAdapter(mColumnAdapter);
        mColumnGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item's type decides how param is used: URL opens a browser, column parses
                // param as a long and switches MainActivity to that column fragment, and good
                // opens that goods id. A null item, an empty param or any other type does nothing.
                HomeNavigationApi data = (HomeNavigationApi) adapterView.getItemAtPosition(i);
                if (data != null && !TextUtils.isEmpty(data.getParam())) {
                    if (data.getType() == GlobalConst.HOME_FORWARD_TYPE_URL) {
                        BrowserWebActivity.startBrowserWebActivity(getActivity(), null, data.getParam());
                    } else if (data.getType() == GlobalConst.HOME_FORWARD_TYPE_COLUMN) {
                        ((MainActivity) getActivity()).showColumnFragment(Long.parseLong(data.getParam()));
                    } else if (data.getType() == GlobalConst.HOME_FORWARD_TYPE_GOOD) {
                        GoodDetailActivity.start(getActivity(), Long.parseLong(data.getParam()), 0L);
                    }
                }
            }
        });
        // The host is cast to MainActivity here and in the other callbacks, so this fragment
        // relies on being hosted by MainActivity.
        location_empty_layout.setOnLocationEmptyListener(new HomeLocationEmptyLayout.OnLocationEmptyListener() {
            @Override
            public void onClickLocation() {
                ((MainActivity) getActivity()).checkLocation();
            }
        });
        mNoDataView.setOnDataListener(new NoDataView.OnDataListener() {
            @Override
            public void onReLoad() {
                // Reloads only when online; the wait dialog shown here is closed by freshView once
                // the response arrives.
                if (isNetworkOnline(true)) {
                    ((BaseActivity) getActivity()).showWaitDlg(true);
                    getPresenter().requestHomeData(MainActivity.mFastStoreId);
                }
            }		/* onReLoad */
        });
        // Advert taps switch MainActivity to the chosen category's column fragment.
        advertListLayout.setOnAdvertListener(new AdvertListLayout.OnAdvertListener() {
            @Override
            public void onShowColumn(long categoryId) {
                ((MainActivity) getActivity()).showColumnFragment(categoryId);
            }
        });

    }

    /**
     * 初始化刷新控件
     */
    private void initRefreshLayout() {
        // Passing this as the delegate routes a pull-down to onBGARefreshLayoutBeginRefreshing.
        WidgetUtils.setBGARefreshLayout(getActivity(), mRefreshLayout, this);
        // Loading-more is switched off, matching onBGARefreshLayoutBeginLoadingMore, which always
        // returns false.
        mRefreshLayout.setIsShowLoadingMoreView(false);
    }

    /**
     * 初始化广告图片轮播控件
     */
    private void initBannerView() {
        mSliderView.setAdapter(new BGABanner.Adapter<ImageView, HomeSliderApi>() {
            @Override
            public void fillBannerItem(BGABanner banner, ImageView imageView, HomeSliderApi model, int i) {
                // A null slide model leaves the reused ImageView as it was.
                if (model != null) {
                    ImageShow.getInstance().displayImageByNoDefault(banner.getContext(), model.getImg(), imageView);
                }
            }
        });
        mSliderView.setDelegate(new BGABanner.Delegate<View, HomeSliderApi>() {
            @Override
            public void onBannerItemClick(BGABanner banner, View view, HomeSliderApi model, int position) {
                // link is read according to type, like the grid's param; column slides open a
                // separate ColumnActivity for the current store instead of switching fragments.
                if (model == null) return;
                try {
                    if (!TextUtils.isEmpty(model.getLink())) {
                        if (model.getType() == GlobalConst.HOME_FORWARD_TYPE_URL) {
                            BrowserWebActivity.startBrowserWebActivity(getActivity(), null, model.getLink());
                        } else if (model.getType() == GlobalConst.HOME_FORWARD_TYPE_COLUMN) {
                            ColumnActivity.start(getActivity(), MainActivity.mFastStoreId, Long.parseLong(model.getLink()));
                        } else if (model.getType() == GlobalConst.HOME_FORWARD_TYPE_GOOD) {
                            GoodDetailActivity.start(getActivity(), Long.parseLong(model.getLink()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout bgaRefreshLayout) {
        // When offline, the spinner is stopped at once; when online, it keeps spinning until
        // freshView calls endRefreshLoad.
        if (isNetworkOnline(true)) {
            getPresenter().requestHomeData(MainActivity.mFastStoreId);
        } else {
            endRefreshLoad();
        }
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout bgaRefreshLayout) {
        // Returning false tells the layout no more pages are loading.
        return false;
    }

    public void startPullRefresh() {
        // Starting a refresh from code triggers the same delegate callback as a manual pull.
        mRefreshLayout.beginRefreshing();
    }

    public void setPullDownRefreshEnable(boolean enable) {
        mRefreshLayout.setPullDownRefreshEnable(enable);
    }

    public void endRefreshLoad() {
        // Ends both states, so freshView and the offline branch can stop whichever indicator is
        // showing.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Retries on each resume until a load succeeds, and refreshes the location label first.
        // Example: the first response fails, the flag stays false, and the next resume requests
        // again; after a success the flag is true and resume does nothing.
        if (!isLoadDataSuccess && MainActivity.mFastStoreId > 0) {
            setLocationText(DataCacheUtils.getLocationName());
            freshData();
        }
    }

    private void initData() {
        // Content stays hidden until freshView has data; with no store id (zero or less), nothing
        // is requested here.
        mRefreshLayout.setVisibility(View.GONE);
        if (MainActivity.mFastStoreId > 0) {
            setLocationText(DataCacheUtils.getLocationName());
            freshData();
        }
    }

    /**
     * 实现抛物线动画
     */
    private void addBuyAnimator(View buyView) {
        // The flight ends at MainActivity's cart tab badge, so no animation runs under any other
        // host.
        if (getActivity() instanceof MainActivity) {
            int[] startLocation = new int[2];
            int[] endLocation = new int[2];
            // Only contentLocation[2] is read below, and getLocationInWindow fills just indexes 0
            // and 1, so index 2 stays 0 and the y offsets subtract nothing.
            int[] contentLocation = new int[3];

            // Both points are window coordinates, so the icon's path is measured in one frame of
            // reference.
            buyView.getLocationInWindow(startLocation);
            final TextView shoppingView = ((MainActivity) getActivity()).shoppingTabBtn.getmNotifyCnt();
            shoppingView.getLocationInWindow(endLocation);
            scrollView.getLocationInWindow(contentLocation);
            //start，end做动画的两个坐标
            PointF startF = new PointF();
            PointF endF = new PointF();
            PointF controlF = new PointF();
            startF.x = startLocation[0];
            // Both start and end y take away the same contentLocation[2], so the offset never
            // changes the shape of the path, only where it sits.
            startF.y = startLocation[1] - contentLocation[2];
            endF.x = endLocation[0];
            endF.y = endLocation[1] - contentLocation[2];
            //确定抛物线的中间点，通过比较xy值，控制动画的幅度
            controlF.x = endF.x;
            // The control point handed to PointFTypeEvaluator takes x from the end point and y
            // from the start point. Example: start (100, 800) and end (600, 1700) give control
            // (600, 800).
            controlF.y = startF.y;
            //小球view
            final FakeAddImageView buyImg = new FakeAddImageView(getActivity());
            buyImg.setImageResource(R.mipmap.ic_buy_orange);
            // addView gives the icon layout params, so getLayoutParams is non-null only after this
            // line.
            fast_root_rl.addView(buyImg);
            buyImg.getLayoutParams().width = getResources().getDimensionPixelSize(R.dimen.item_dish_circle_size);
            buyImg.getLayoutParams().height = getResources().getDimensionPixelSize(R.dimen.item_dish_circle_size);
            buyImg.setVisibility(View.VISIBLE);
            // The property name "mPointF" makes ObjectAnimator call FakeAddImageView's matching
            // setter on each frame with the evaluated point.
            ObjectAnimator addAnimator = ObjectAnimator.ofObject(buyImg, "mPointF", new PointFTypeEvaluator(controlF), startF, endF);
            addAnimator.setInterpolator(new AccelerateInterpolator());
            addAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {
                    buyImg.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // Removing the icon once it lands keeps repeated buys from piling up views in
                    // the root.
                    buyImg.setVisibility(View.GONE);
                    fast_root_rl.removeView(buyImg);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            // The cart badge pulses from 60% back to full size on both axes.
            ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(shoppingView, "scaleX", 0.6f, 1f);

            ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(shoppingView, "scaleY", 0.6f, 1f);
            scaleAnimatorX.setInterpolator(new AccelerateInterpolator());
            scaleAnimatorY.setInterpolator(new AccelerateInterpolator());
            AnimatorSet set = new AnimatorSet();
            // The badge pulse waits until the flight ends; the X and Y scales run together.
            set.play(scaleAnimatorX).with(scaleAnimatorY).after(addAnimator);
            // AnimatorSet.setDuration applies to each child animator, so the flight takes 800 ms
            // and the pulse takes another 800 ms, about 1600 ms in all.
            set.setDuration(800);
            set.start();
        }
    }


    @OnClick({R.id.titleTxt, R.id.locationTxt, R.id.searchImg, R.id.scanImg})
    public void onClick(View v) {
        // Dispatches on the view id; an id with no case does nothing.
        switch (v.getId()) {
            case R.id.titleTxt://选择门店
                ((MainActivity) getActivity()).showStoreDialog();
                break;
            case R.id.locationTxt://跳转到送货地址
                // REQUEST_ID_LOCATION identifies this request when the address list returns.
                AddressListActivity.start(this, REQUEST_ID_LOCATION);
                break;
            case R.id.searchImg://跳转到搜索
                // Search stays inactive until a store id is set.
                if (MainActivity.mFastStoreId > 0) {
                    SearchGoodsActivity.start(getActivity());
                }
                break;
        }
    }

    public void scrollFirst() {

    }

    /**
     * 刷新数据
     */
    public void freshData() {
        // getView() is null before onCreateView and after the view is destroyed; the guard keeps
        // the injected views from being touched then.
        if (getView() != null) {
            mRefreshLayout.setVisibility(View.GONE);
            hideLocationEmpty();
            getPresenter().requestHomeData(MainActivity.mFastStoreId);
        }
    }

    /**
     * 隐藏显示没有定位
     */
    public void hideLocationEmpty() {
        if (getView() == null) return;
        location_empty_layout.hide();
    }

    /**
     * 显示没有定位
     */
    public void showLocationEmpty() {
        // Clearing the flag lets the next onResume reload once a store id is set.
        if (getView() == null) return;
        mRefreshLayout.setVisibility(View.GONE);
        location_empty_layout.show();
        isLoadDataSuccess = false;
    }

    /**
     * 设置顶部地址
     */
    public void setLocationText(String text) {
        if (getView() == null) return;
        mLocationTxt.setText(text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 显示部分
     */
    private void freshView(HomeDataResponse response) {
        // Only a successful response with data sets the flag; a failed response shows the empty
        // message and leaves the flag as it was.
        if (response.isSuccess() && response.isExistData()) {
            isLoadDataSuccess = true;
            HomeDataApi homeData = response.getDatas();
            List<HomeSliderApi> sliderList = homeData.getSlider();//幻灯
            List<HomeNavigationApi> navList = homeData.getNavigation();//导航
            List<HomeCouponApi> couponList = homeData.getCoupon();//优惠券
            List<HomeBannerApi> bannerList = homeData.getBanner_ad();//广告位
            List<HomeRecommendGoodsApi> goodsList = homeData.getRecommend_goods();//推荐商品
            if (homeData.isEmptyData()) {
                // The refresh layout stays hidden here, yet the flag is already true, so onResume
                // will not retry.
                mNoDataView.showAll(getString(R.string.arrive_home_empty));
            } else {
                //有数据
                mNoDataView.hide();
                mRefreshLayout.setVisibility(View.VISIBLE);
                // A null or empty slider list hides the banner rather than showing old slides.
                if (sliderList == null || sliderList.isEmpty()) {
                    mSliderView.setVisibility(View.GONE);
                } else {
                    mSliderView.setData(R.layout.view_image_banner, sliderList, null);
                    mSliderView.setVisibility(View.VISIBLE);
                }
                if (navList == null || navList.isEmpty()) {
                    // Clearing drops entries left over from an earlier store's data.
                    mColumnAdapter.clear();
                } else {
                    mColumnAdapter.setData(navList);
                }
                mCouponLayout.showView(couponList);
                advertListLayout.showData(bannerList);
                // Old rows are removed first so that each refresh rebuilds the list instead of
                // appending duplicates.
                goods_Ll.removeAllViews();
                // The margin is read once, and every row gets it as its top margin, including the
                // first row.
                final int goodMargin = getResources().getDimensionPixelSize(R.dimen.arrive_good_margin);
                if (goodsList != null && !goodsList.isEmpty()) {
                    for (HomeRecommendGoodsApi data : goodsList) {
                        ArriveGoodsLayout goodsLayout = new ArriveGoodsLayout(getActivity());
                        goodsLayout.showData(data);
                        LinearLayout.LayoutParams lp
                                = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.topMargin = goodMargin;
                        goodsLayout.setOnArriveGoodListener(new ArriveGoodsLayout.OnArriveGoodListener() {
                            @Override
                            public void onBuyGood(View view, long goodId) {
                                // A buy needs checkStartLogin() to return true and the network to
                                // be online. One item is requested, and the animation starts at
                                // once without waiting for the server; a failure is shown later by
                                // onCartAdd.
                                if (checkStartLogin() && isNetworkOnline(true)) {
                                    getPresenter().requestCartAdd(goodId, 1);
                                    addBuyAnimator(view);
                                }
                            }
                        });
                        goods_Ll.addView(goodsLayout, lp);
                    }
                }
            }
        } else {
            mNoDataView.showAll(getString(R.string.arrive_home_empty));
        }
        ((BaseActivity) getActivity()).showWaitDlg(false);
        endRefreshLoad();
    }

    @Override
    protected void createPresenter() {
        // Each callback returns early when isFinish() is true, so a late response never touches
        // the views.
        newPresenter(new MainPresenter(new MainPresenterSimpleListener() {
            @Override
            public void onHomeData(HomeDataResponse response) {
                if (isFinish()) return;
                freshView(response);
            }

            @Override
            public void onCartAdd(BaseObjectResponse response) {
                if (isFinish()) return;
                // Only failures are reported, as a toast carrying the server's message; success is
                // silent.
                if (!response.isSuccess()) {
                    ToastUtil.showMessage(response.getMessage());
                }
            }
        }));
    }
}
