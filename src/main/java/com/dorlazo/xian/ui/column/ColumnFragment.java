/*
 * Shows a store's goods by category: a left list of top-level categories, a header grid of child
 * categories, a sort bar, and a paged, pull-to-refresh goods list with add-to-cart. Loading runs
 * as a chain. initData asks the presenter for top-level categories, and onColumns fills the left
 * list, requests the chosen category's children and starts a refresh. The refresh's goods request
 * is answered in onGoodsByColumn and setResultData. The selection state (gc_id, gc_child_id,
 * mSortType, mSortBy, searchKey, storeId) is sent with every goods request, and isLoadGood refuses
 * user changes while one is out.
 */
package com.dorlazo.xian.ui.column;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.graphics.PointF;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.model.ColumnApi;
import com.dorlazo.module.api.model.GoodSimpleApi;
import com.dorlazo.module.api.response.good.ColumnDataResponse;
import com.dorlazo.module.api.response.good.GoodListResponse;
import com.dorlazo.module.event.FreshCartCountEvent;
import com.dorlazo.module.global.GlobalConst;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.module.utils.MLog;
import com.dorlazo.widget.LoadingView;
import com.dorlazo.widget.NoDataView;
import com.dorlazo.widget.NoScrollGridView;
import com.dorlazo.widget.RefreshMoreNoDataView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.good.GoodPresenter;
import com.dorlazo.xian.present.good.GoodPresenterSimpleListener;
import com.dorlazo.xian.ui.adapter.column.ColumnFilterAdapter;
import com.dorlazo.xian.ui.adapter.column.ColumnGoodAdapter;
import com.dorlazo.xian.ui.adapter.column.ColumnTypeAdapter;
import com.dorlazo.xian.ui.base.BaseFragment;
import com.dorlazo.xian.ui.good_detail.GoodDetailActivity;
import com.dorlazo.xian.ui.goods.SearchGoodsActivity;
import com.dorlazo.xian.ui.main.MainActivity;
import com.dorlazo.xian.ui.shopping.ShoppingActivity;
import com.dorlazo.xian.ui.widget.FakeAddImageView;
import com.dorlazo.xian.ui.widget.PointFTypeEvaluator;
import com.dorlazo.xian.utils.widget.ToastUtil;
import com.dorlazo.xian.utils.widget.WidgetUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 商品分类
 */

public class ColumnFragment extends BaseFragment<GoodPresenter> implements BGARefreshLayout.BGARefreshLayoutDelegate, View
        .OnClickListener {
    /**
     * Argument keys written by the two create factories and read back in onCreate.
     */
    public static final String EXTRAS_SEARCH_KEY = "extras_search_key";
    public static final String EXTRAS_STORE_ID = "extras_store_id";
    public static final String EXTRAS_GC_ID = "gc_id";
    /**
     * Root layout; addBuyAnimator adds its flying image here and removes it when the flight ends.
     */
    @InjectView(R.id.column_main_Rl)
    RelativeLayout column_main_Rl;

    @InjectView(R.id.back_iv)
    ImageView back_iv;

    @InjectView(R.id.searchTxt)
    TextView mSearchTxt;
    @InjectView(R.id.keyTv)
    TextView keyTv;

    @InjectView(R.id.typeListView)
    ListView mTypeListView;
    /**
     * Left list of top-level categories; whether it is empty decides whether onNoDataReload starts
     * over from the top-level request.
     */
    private ColumnTypeAdapter mTypeAdapter;

    @InjectView(R.id.sortLl)
    LinearLayout sortLl;
    @InjectView(R.id.synSortTxt)
    TextView mSynSortTxt;
    @InjectView(R.id.salesSortLayout)
    LinearLayout mSalesSortLayout;
    @InjectView(R.id.priceSortLayout)
    LinearLayout mPriceSortLayout;
    @InjectView(R.id.salesSortTxt)
    TextView mSalesSortTxt;
    @InjectView(R.id.salesSortImg)
    ImageView mSalesSortImg;
    @InjectView(R.id.priceSortTxt)
    TextView mPriceSortTxt;
    @InjectView(R.id.priceSortImg)
    ImageView mPriceSortImg;

    @InjectView(R.id.filterLineView)
    View mFilterLineView;
    /**
     * Child category grid inside the list header, built in initFilterView; its measured height
     * places the empty-list view in setResultData.
     */
    private NoScrollGridView mFilterGridView;
    private ColumnFilterAdapter mFilterAdapter;

    @InjectView(R.id.refreshLayout)
    public BGARefreshLayout mRefreshLayout;
    @InjectView(R.id.listView)
    public ListView mListView;
    @InjectView(R.id.loadingView)
    public LoadingView mLoadingView;
    @InjectView(R.id.noDataView)
    public NoDataView mNoDataView;

    /**
     * Goods rows; whether it is empty gates sort taps, scroll handling, the end-of-list footer and
     * pull-down refresh.
     */
    private ColumnGoodAdapter mGoodAdapter;
    /**
     * Footer meaning no further page; it is removed before each goods request and added only when
     * paging has ended.
     */
    private RefreshMoreNoDataView mMoreNoDataView;

    @InjectView(R.id.bottom_coupon_tv)
    TextView bottom_coupon_tv;

    @InjectView(R.id.buyCarLayout)
    RelativeLayout buyCarLayout;

    @InjectView(R.id.buyCountTxt)
    TextView buyCountTxt;

    @InjectView(R.id.sortFilterTv)
    TextView sortFilterTv;


    /**
     * Sent with every category and goods request; reFreshAll replaces it.
     */
    public long storeId;
    /**
     * Selected top-level category id; 0 means none chosen yet, and onColumns then takes the first
     * listed category unless a search key is set.
     */
    private long gc_id;
    /**
     * Selected child category; 0 matches the "all" entry that onColumns puts first in the grid.
     */
    private long gc_child_id;
    /**
     * Child name shown after the sort name in the collapsed label; initData sets it to null, so
     * the label then shows only the sort name.
     */
    private String gc_child_name;

    /**
     * True from sending a goods request until onGoodsByColumn; category, filter and sort taps are
     * refused with a toast meanwhile.
     */
    private boolean isLoadGood = false;
    /**
     * Comes from the search factory's argument; when non-empty it shows keyTv, adds a
     * search-results entry and goes with every goods request.
     */
    private String searchKey;
    /**
     * Sort field sent to the server: default order, sales or price. mSortBy is the direction: none,
     * ascending for the up icon, descending for the down icon.
     */
    private int mSortType = GlobalConst.SORT_TYPE_SYNC;
    private int mSortBy = GlobalConst.SORT_BY_NONE;
    /**
     * Label for the current sort, read by showSortFilterTv; each sort tap and initData keep it in
     * step with mSortType.
     */
    private String mSortTypeName = "综合排序";

    /**
     * Counts child-category answers in onColumns and is never reset, so the == 2 branch there runs
     * once per fragment instance at most.
     */
    private int loadFilterCount = 0;
    /**
     * Used when the filter grid has no measured height: the empty view then sits a third of this
     * value from the top.
     */
    private int screenHeight;
    /**
     * Added to the grid's measured height to get the empty view's top margin.
     */
    private int noDataMarginTop;

    //当前Type
    private ColumnApi currentColumnApi;

    /**
     * Builds a fragment for one store opened on one top-level category; a gc_id of 0 lets
     * onColumns choose the first category.
     */
    public static ColumnFragment create(long storeId, long gc_id){
        ColumnFragment columnFragment = new ColumnFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRAS_STORE_ID, storeId);
        bundle.putLong(EXTRAS_GC_ID, gc_id);
        columnFragment.setArguments(bundle);

        return columnFragment;
    }

    /**
     * Builds a fragment for a search; no gc_id is stored, so onCreate reads the default 0 and
     * onColumns puts a search-results entry first.
     */
    public static ColumnFragment create(long storeId, String searchKey){
        ColumnFragment columnFragment = new ColumnFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRAS_STORE_ID, storeId);
        bundle.putString(EXTRAS_SEARCH_KEY, searchKey);
        columnFragment.setArguments(bundle);

        return columnFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // With no arguments, storeId and gc_id stay 0 and searchKey stays null.
        if(getArguments() != null){
            storeId = getArguments().getLong(EXTRAS_STORE_ID);
            gc_id = getArguments().getLong(EXTRAS_GC_ID);
            searchKey = getArguments().getString(EXTRAS_SEARCH_KEY);
        }

        // Registration lasts from onCreate to onDestroy, longer than the view, which is why
        // onMessageEvent checks isFinish first.
        registerEventBus();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        unRegisterEventBus();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_column, null);
        // Fields are injected before the three init methods, which use them. initFilterView runs
        // before initView, so the header is added before setAdapter, as older ListView versions
        // require.
        ButterKnife.inject(this, view);

        initLeftView();
        initFilterView();
        initView();


        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Inside MainActivity the category comes from its static freshGc_id, which is cleared at
        // once so it applies to this load only.
        if(getActivity() instanceof MainActivity){
            initData(MainActivity.freshGc_id);

            MainActivity.freshGc_id = 0;
        }else{
            initData(gc_id);
        }
    }

    private void initFilterView(){
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_column_head, null);

        mFilterGridView = (NoScrollGridView) headView.findViewById(R.id.filterGridView);
        mFilterAdapter = new ColumnFilterAdapter(getActivity());
        mFilterAdapter.setOnColumnFilterListener(new ColumnFilterAdapter.OnColumnFilterListener() {
            @Override
            public void onClickName(ColumnApi columnApi) {
                // Refused while goods load, so the child id cannot change under a pending request.
                if(isLoadGood){
                    ToastUtil.showMessage(R.string.msg_loading_waiting);
                    return;
                }
                mFilterAdapter.setSelected(columnApi.getGc_id());

                gc_child_id = columnApi.getGc_id();
                gc_child_name = columnApi.getGc_name();

                // 按所选子分类刷新列表
                requestGoods(true);
            }
        });
        mFilterGridView.setAdapter(mFilterAdapter);

        // Added as a list header, so it scrolls with the goods and shifts every list position by
        // one.
        mListView.addHeaderView(headView);
    }

    private void initLeftView(){
        mTypeAdapter = new ColumnTypeAdapter(getActivity());
        mTypeListView.setAdapter(mTypeAdapter);
        mTypeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // currentColumnApi is updated before the loading check; requestFilter later reads
                // its id into gc_id.
                currentColumnApi = (ColumnApi) parent.getItemAtPosition(position);
                if(currentColumnApi != null){
                    if(isLoadGood){
                        ToastUtil.showMessage(R.string.msg_loading_waiting);
                        return;
                    }

                    mTypeAdapter.setSelected(currentColumnApi.getGc_id());
                    // 分类及全部刷新列表
                    requestFilter();
                    // requestFilter has cleared the goods and reset the child filter to "all", so
                    // this loads the new category's first page alongside the child-category
                    // request.
                    requestGoods(true);
                }
            }
        });
    }

    private void initView(){
        noDataMarginTop = getResources().getDimensionPixelSize(R.dimen.column_nodata_top);

        if(getActivity() instanceof MainActivity){
            // Hidden in MainActivity because that host is never finished from here.
            back_iv.setVisibility(View.GONE);
        }else{
            back_iv.setOnClickListener(this);
        }

        screenHeight = DeviceUtil.getScreenHeight();

        mRefreshLayout.setBackgroundResource(R.color.white);
        WidgetUtils.setBGARefreshLayout(getActivity(), mRefreshLayout, this);
        mListView.setFooterDividersEnabled(false);

        // Made once and attached as a footer only when paging ends; hide keeps it blank until
        // then.
        mMoreNoDataView = new RefreshMoreNoDataView(getActivity());
        mMoreNoDataView.hide();

        mNoDataView.setOnDataListener(new NoDataView.OnDataListener() {
            @Override
            public void onReLoad() {
                // Paging is re-enabled and the end footer dropped before reloading, so an earlier
                // "no more" state cannot block the retry.
                mLoadingView.show();
                mListView.removeFooterView(mMoreNoDataView);
                isExistNextPage = true;
                onNoDataReload();
            }
        });

        mGoodAdapter = new ColumnGoodAdapter(getActivity());
        mListView.setAdapter(mGoodAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The header row carries no data, so a tap on it yields null and is ignored.
                GoodSimpleApi goodApi = (GoodSimpleApi) parent.getItemAtPosition(position);
                if(goodApi != null){
                    GoodDetailActivity.start(getActivity(), goodApi.getGoods_id());
                }
            }
        });
        mGoodAdapter.setOnColumnGoodListener(new ColumnGoodAdapter.OnColumnGoodListener() {
            @Override
            public void onAddBuy(View view, int position, long goodId) {
                if(!checkStartLogin()){
                    //未登录不进行
                    return;
                }
                if(!isNetworkOnline(true)){
                    return;
                }

                // One unit per tap; the animation starts at once and does not wait for onCartAdd.
                getPresenter().requestCartAdd(goodId, 1);
                addBuyAnimator(view);
            }
        });
        // Pull-down stays off until setResultData has rows to show.
        setPullDownRefreshEnable(false);

        bottom_coupon_tv.setVisibility(View.GONE);

        mSynSortTxt.setOnClickListener(this);
        mSalesSortLayout.setOnClickListener(this);
        mPriceSortLayout.setOnClickListener(this);
        mSearchTxt.setOnClickListener(this);
        keyTv.setOnClickListener(this);
        buyCarLayout.setOnClickListener(this);
        sortFilterTv.setOnClickListener(this);

        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Top row seen at the last handled call; comparing it with the new top row gives the
            // scroll direction.
            int lastVisibleItemPosition;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if(mGoodAdapter.isEmpty()){
                    return;
                }
                if(firstVisibleItem > lastVisibleItemPosition){
                    // 上滑 如果有filter 就隐藏到sortFilterTv
                    MLog.d("scroll", "上滑");

                    // Example: the top row moves from 0 to 2, so the header is out of view and the
                    // sort bar and grid collapse into sortFilterTv.
                    if(firstVisibleItem > 0 && !sortFilterTv.isShown()){
                        showSortFilterTv();
                   }
                }else if(firstVisibleItem < lastVisibleItemPosition){

                    // 下滑 如果有filter 就把sortFilterTv隐藏起来 显示filter
                    MLog.d("scroll", "下滑");

                    // Back at row 0 with the label showing, the bar and grid return. The early
                    // return skips recording 0, so the next call at row 0 finds the label hidden,
                    // falls through and records it.
                    if(firstVisibleItem == 0 && sortFilterTv.isShown()){
                        showSortAndFilter();
                        return;
                    }
                }

                if (firstVisibleItem != lastVisibleItemPosition) {
                    lastVisibleItemPosition = firstVisibleItem;
                }
            }
        });
    }
    private void showSortAndFilter(){
        MLog.d("Column", "showSortAndFilter");

        sortLl.setVisibility(View.VISIBLE);
        mFilterGridView.setVisibility(View.VISIBLE);
        sortFilterTv.setVisibility(View.GONE);
    }

    /**
     * Example: after a price tap and picking a child named X, the label reads the price sort name,
     * a dash, then X.
     */
    private void showSortFilterTv(){
        MLog.d("Column", "showSortFilterTv");

        sortLl.setVisibility(View.GONE);
        mFilterGridView.setVisibility(View.GONE);
        sortFilterTv.setVisibility(View.VISIBLE);

        StringBuilder str = new StringBuilder();
        if(!TextUtils.isEmpty(mSortTypeName)) {
            str.append(mSortTypeName);
        }

        if(!TextUtils.isEmpty(gc_child_name)) {
            str.append("-");
            str.append(gc_child_name);
        }

        sortFilterTv.setText(str);
    }

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {

        if(!isNetworkOnline(true)){
            return;
        }

        // A pull-down restarts at page 1 and re-allows paging; onBeginRefreshing then requests
        // goods without clearing the current rows.
        page = 1;
        isExistNextPage = true;
        mNoDataView.hide();
        mListView.removeFooterView(mMoreNoDataView);

        onBeginRefreshing();
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        if(!isNetworkOnline(true)){
            return false;
        }

        // The return value is isExistNextPage, so the layout stays in its loading-more state only
        // when a page was really requested.
        if(isExistNextPage){
            mListView.removeFooterView(mMoreNoDataView);
            onBeginLoadingMore();
        }else{
            // The footer-count check keeps repeated pulls from adding the "no more" footer twice;
            // header views are not counted here.
            if(!mGoodAdapter.isEmpty() && mListView.getFooterViewsCount() == 0){
                mListView.addFooterView(mMoreNoDataView);
                mMoreNoDataView.show();
            }
        }
        return isExistNextPage;
    }

    private void addBuyAnimator(View view){
        // Only MainActivity has a cart badge to fly to; in any other host nothing animates.
        if(getActivity() instanceof MainActivity){
            final TextView shoppingView = ((MainActivity)getActivity()).shoppingTabBtn.getmNotifyCnt();

            int[] addLocation = new int[2];
            int[] cartLocation = new int[2];
            int[] recycleLocation = new int[3];

            // 获取view在当前屏幕的位置
            view.getLocationInWindow(addLocation);
            shoppingView.getLocationInWindow(cartLocation);
            mListView.getLocationInWindow(recycleLocation);

            //起始点
            final PointF startP = new PointF();
            //终点
            PointF endP = new PointF();
            //中间点
            PointF controlP = new PointF();

            startP.x = addLocation[0];
            startP.y = addLocation[1] - recycleLocation[2];
            endP.x = cartLocation[0];
            endP.y = cartLocation[1] - recycleLocation[2];
            // The control point takes the end's x and the start's y, so the path bends through
            // that corner instead of running straight.
            controlP.x = endP.x;
            controlP.y = startP.y;

            // 创建动画用使用的图片
            final FakeAddImageView buyImg = new FakeAddImageView(getActivity());
            buyImg.setImageResource(R.mipmap.ic_buy_orange);
            // The image exists only for this flight; onAnimationEnd removes it, so repeated taps
            // do not pile up views in the root.
            column_main_Rl.addView(buyImg);
            buyImg.getLayoutParams().width = this.getResources().getDimensionPixelSize(R.dimen.item_dish_circle_size);
            buyImg.getLayoutParams().height = this.getResources().getDimensionPixelSize(R.dimen.item_dish_circle_size);
            buyImg.setVisibility(View.VISIBLE);

            // 开始动画 第一个动画
            ObjectAnimator addAnimator = ObjectAnimator.ofObject(buyImg, "mPointF", new PointFTypeEvaluator(controlP), startP, endP);
            addAnimator.setInterpolator(new AccelerateInterpolator());
            addAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    buyImg.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    buyImg.setVisibility(View.GONE);
                    column_main_Rl.removeView(buyImg);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            // 开始动画 第二个动画
            ObjectAnimator scaleAnimatorX = ObjectAnimator.ofFloat(shoppingView, "scaleX", 0.6f, 1f);

            ObjectAnimator scaleAnimatorY = ObjectAnimator.ofFloat(shoppingView, "scaleY", 0.6f, 1f);
            scaleAnimatorX.setInterpolator(new AccelerateInterpolator());
            scaleAnimatorY.setInterpolator(new AccelerateInterpolator());

            AnimatorSet animatorSet = new AnimatorSet();
            // The badge scales from 0.6 back to full size only after the flight ends. setDuration
            // on the set gives each child 800 ms, so the whole effect lasts about 1600 ms.
            animatorSet.play(scaleAnimatorX).with(scaleAnimatorY).after(addAnimator);
            animatorSet.setDuration(800);
            animatorSet.start();
        }
    }

    private void setPullDownRefreshEnable(boolean enable){
        mRefreshLayout.setPullDownRefreshEnable(enable);
    }

    private void endRefreshLoad(){
        // Both states are ended because callers do not track whether a pull-down or a load-more
        // began the request.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }

    private void onNoDataReload(){
        // An empty category list means the first load failed, so it starts over from the top-level
        // request. Otherwise it reloads the child grid for gc_id and starts a pull-down refresh
        // for the goods.
        if(mTypeAdapter.isEmpty()){
            getPresenter().requestColumns(storeId, 0, true);
        }else{
            getPresenter().requestColumns(storeId, gc_id, false);
            mRefreshLayout.beginRefreshing();
        }
    }

    private void onBeginRefreshing(){
        if(!isNetworkOnline(true)){
            endRefreshLoad();
        }else{
            requestGoods(false);
        }
    }

    private void onBeginLoadingMore(){
        isLoadGood = true;
        // Unlike requestGoods, it neither clears rows nor resets the page, so it fetches the page
        // left by the last setResultData.
        getPresenter().requestGoodsByColumn(page, mSortBy,
                gc_child_id, gc_id, mSortType, storeId, searchKey);
    }

    public void reFreshAll(long storeId){
        this.storeId = storeId;
        mTypeAdapter.clear();
        mFilterAdapter.clear();
        mGoodAdapter.clear();
        // initData(0) lets onColumns pick the first category of the new store, or the search entry
        // when a key is set.
        initData(0);
    }

    public void freshByType(long gc_id){
        initData(gc_id);
    }

    public void forceFreshList(){
        // Goes through onBGARefreshLayoutBeginRefreshing, so its network check and page reset
        // apply.
        mRefreshLayout.beginRefreshing();
    }

    public void scrollFirst(){
        if(!mGoodAdapter.isEmpty()){
            // Position 0 is the filter header, so this returns to the very top.
            mListView.setSelection(0);
        }
    }

    private void initSortView(){
        // Resets only the visuals; callers then mark the chosen label and set mSortType and
        // mSortBy themselves.
        mSynSortTxt.setSelected(false);
        mSalesSortTxt.setSelected(false);
        mPriceSortTxt.setSelected(false);
        mSalesSortImg.setImageResource(R.mipmap.ic_column_sort);
        mPriceSortImg.setImageResource(R.mipmap.ic_column_sort);
    }

    private void requestGoods(boolean isClearData){
        // True is the user-change path: rows are cleared, the loading view shows and the collapsed
        // label hides. False is the pull-down path, which keeps the old rows until the answer
        // replaces them.
        if(isClearData) {
            sortFilterTv.setVisibility(View.GONE);
            mGoodAdapter.clear();
            mLoadingView.show();
        }
        mNoDataView.hide();

        isLoadGood = true;
        // The page is reset on each call, so any change of category, child or sort starts again
        // from the first page.
        resetPage();
        mListView.removeFooterView(mMoreNoDataView);
        getPresenter().requestGoodsByColumn(page, mSortBy,
                gc_child_id, gc_id, mSortType, storeId, searchKey);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.buyCarLayout:
                ShoppingActivity.start(getActivity());
                break;
            case R.id.back_iv:
                getActivity().finish();
                break;
            case R.id.searchTxt:
                SearchGoodsActivity.start(getActivity());
                // 如果是MainActivity, 是不能finish的
                if(!(getActivity() instanceof MainActivity)) {
                    getActivity().finish();
                }
                break;
            case R.id.keyTv:
                SearchGoodsActivity.start(getActivity());
                // 如果是MainActivity, 是不能finish的
                if(!(getActivity() instanceof MainActivity)) {
                    getActivity().finish();
                }
                break;
            case R.id.synSortTxt:
                if(mGoodAdapter.isEmpty()){
                    return;
                }

                if(mGoodAdapter.isEmpty()){
                    ToastUtil.showMessage(R.string.goods_empty);
                    return;
                }

                if(isNetworkOnline(true)){
                    if(isLoadGood){
                        ToastUtil.showMessage(R.string.msg_loading_waiting);
                        return;
                    }

                    initSortView();

                    mSynSortTxt.setSelected(true);
                    mSortType = GlobalConst.SORT_TYPE_SYNC;
                    mSortTypeName = "综合排序";

                    mSortBy = GlobalConst.SORT_BY_NONE;

                    requestGoods(true);
                }
                break;
            case R.id.salesSortLayout:
                if(mGoodAdapter.isEmpty()){
                    ToastUtil.showMessage(R.string.goods_empty);
                    return;
                }
                if(isNetworkOnline(true)){
                    if(isLoadGood){
                        ToastUtil.showMessage(R.string.msg_loading_waiting);
                        return;
                    }

                    initSortView();

                    mSalesSortTxt.setSelected(true);
                    // Sales toggles: a second tap while sorting by sales switches down to up. Any
                    // other state starts at down.
                    if(mSortType == GlobalConst.SORT_TYPE_SALES && mSortBy != GlobalConst.SORT_BY_ASC){
                        mSalesSortImg.setImageResource(R.mipmap.ic_column_sort_up);
                        mSortBy = GlobalConst.SORT_BY_ASC;
                    }else{
                        mSalesSortImg.setImageResource(R.mipmap.ic_column_sort_down);
                        mSortBy = GlobalConst.SORT_BY_DESC;
                    }

                    mSortType = GlobalConst.SORT_TYPE_SALES;
                    mSortTypeName = "销量排序";

                    requestGoods(true);
                }
                break;
            case R.id.priceSortLayout:
                if(mGoodAdapter.isEmpty()){
                    ToastUtil.showMessage(R.string.goods_empty);
                    return;
                }
                if(isNetworkOnline(true)){
                    if(isLoadGood){
                        ToastUtil.showMessage(R.string.msg_loading_waiting);
                        return;
                    }

                    initSortView();

                    mPriceSortTxt.setSelected(true);
                    // Price toggles the other way: the first tap is up, and a second tap
                    // switches to down.
                    if(mSortType == GlobalConst.SORT_TYPE_PRICE && mSortBy != GlobalConst.SORT_BY_DESC){
                        mPriceSortImg.setImageResource(R.mipmap.ic_column_sort_down);
                        mSortBy = GlobalConst.SORT_BY_DESC;
                    }else{
                        mPriceSortImg.setImageResource(R.mipmap.ic_column_sort_up);
                        mSortBy = GlobalConst.SORT_BY_ASC;
                    }
                    mSortType = GlobalConst.SORT_TYPE_PRICE;
                    mSortTypeName = "价格排序";

                    requestGoods(true);
                }
                break;
            case R.id.sortFilterTv:
                // Brings the bar and grid back and jumps to the top so they are in view.
                showSortAndFilter();
                mListView.setSelection(0);
                break;
            default:
                break;
        }
    }

    private void initData(long gc_id){
        // Returns sort, filter and view state to the defaults and hides the left list, sort bar,
        // label, grid and cart, leaving only the loading view until onColumns reveals them. The
        // argument becomes the preferred category, with 0 meaning the first listed one.
        initSortView();
        resetPage();
        mSortType = GlobalConst.SORT_TYPE_SYNC;
        mSortBy = GlobalConst.SORT_BY_NONE;
        this.gc_id = gc_id;
        gc_child_id = 0;
        gc_child_name = null;
        mSortTypeName = "综合排序";

        mSynSortTxt.setSelected(true);
        if(!TextUtils.isEmpty(searchKey)){
            keyTv.setVisibility(View.VISIBLE);
            keyTv.setText(searchKey);
        }else{
            keyTv.setVisibility(View.GONE);
        }

        mGoodAdapter.clear();
        mTypeAdapter.clear();
        mFilterAdapter.clear();

        setPullDownRefreshEnable(false);
        mTypeListView.setVisibility(View.GONE);
        sortLl.setVisibility(View.GONE);
        sortFilterTv.setVisibility(View.GONE);
        mFilterLineView.setVisibility(View.GONE);
        mFilterGridView.setVisibility(View.GONE);
        mSynSortTxt.setSelected(true);

        mLoadingView.show();
        // Asks for the top-level list (parent flag true, id 0); the child request follows from
        // onColumns.
        getPresenter().requestColumns(storeId, 0, true);

        buyCarLayout.setVisibility(View.GONE);
        buyCountTxt.setText("");
    }

    private void requestFilter(){
        // Moves gc_id to the tapped category and resets the child to "all", clearing the grid and
        // the goods. For the search-results entry no child request is sent and the grid stays
        // hidden; otherwise the bar and label hide until the answers arrive.
        if(currentColumnApi != null){
            gc_id = currentColumnApi.getGc_id();
        }
        gc_child_id = 0;
        gc_child_name = "全部";

        mFilterAdapter.clear();
        mGoodAdapter.clear();

        mFilterLineView.setVisibility(View.GONE);
        mNoDataView.setVisibility(View.GONE);
        mLoadingView.show();

        if(currentColumnApi != null && currentColumnApi.isSearchResult){
            mFilterGridView.setVisibility(View.GONE);
            mFilterLineView.setVisibility(View.GONE);
        }else{
            sortFilterTv.setVisibility(View.GONE);
            sortLl.setVisibility(View.GONE);

            getPresenter().requestColumns(storeId, gc_id, false);
        }
    }

    private void setResultData(GoodListResponse response, String emptyTip){
        mLoadingView.hide();
        // A success with rows replaces the list on the first page, appends on later pages and
        // advances page; an empty success advances nothing. isExistNextPage takes the server's
        // has-more flag on success and is left as it was on failure.
        if(response.isSuccess()){
            List<GoodSimpleApi> goodList = response.getDatas();
            if(goodList != null && !goodList.isEmpty()) {
                if(isFirstPage()){
                    mGoodAdapter.setData(goodList);
                    sortLl.setVisibility(View.VISIBLE);
                }else{
                    mGoodAdapter.addMoreData(goodList);
                }
                page++;
            }
            isExistNextPage = response.isHasmore();
        }

        // With nothing to show, paging stops and the message is placed below the filter grid.
        // Example: a grid measured at 300 px puts it at 300 + noDataMarginTop; an unmeasured grid
        // on a 1920 px screen puts it at 640.
        if(mGoodAdapter.isEmpty()){
            mNoDataView.showAll(getString(R.string.msg_nodata_label) + emptyTip);
            isExistNextPage = false;

            int marginHeight = mFilterGridView.getMeasuredHeight();
            if(marginHeight == 0){
                marginHeight = screenHeight / 3;
            }else{
                marginHeight += noDataMarginTop;
            }
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)mNoDataView.getLayoutParams();
            params.topMargin = marginHeight;
        }else{
            mNoDataView.hide();
        }
        endRefreshLoad();
        // Pull-down is enabled only while there are rows.
        setPullDownRefreshEnable(!mGoodAdapter.isEmpty());
    }

    @Subscribe
    public void onMessageEvent(FreshCartCountEvent event){
        if(isFinish()){
            return;
        }
        // The count is not shown in MainActivity. Elsewhere a count of 0 hides the badge and any
        // other count shows the number.
        if(getActivity() instanceof MainActivity){
            return;
        }

        if(event.getCount() == 0){
            buyCountTxt.setVisibility(View.GONE);
        }else{
            buyCountTxt.setVisibility(View.VISIBLE);
            buyCountTxt.setText(String.valueOf(event.getCount()));
        }
    }


    @Override
    protected void createPresenter() {
        this.newPresenter(new GoodPresenter(new GoodPresenterSimpleListener(){
            @Override
            public void onColumns(ColumnDataResponse response) {
                if(isFinish()){
                    return;
                }
                sortFilterTv.setVisibility(View.GONE);

                // isParentColumn tells the top-level answer from a child answer, since both arrive
                // through this callback.
                if(response.isParentColumn){
                    if(response.isSuccess() && response.isExistData() && response.getDatas().getClass_list() != null
                            && !response.getDatas().getClass_list().isEmpty()){

                        mTypeListView.setVisibility(View.VISIBLE);
                        List<ColumnApi> dataList = response.getDatas().getClass_list();
                        // With a search key, a selected search-results entry with id 0 goes first
                        // and becomes gc_id. The first goods request then searches the store by
                        // key, and no child request is sent.
                        if(!TextUtils.isEmpty(searchKey)){
                            ColumnApi searchColumnApi = new ColumnApi();
                            searchColumnApi.setGc_id(0);
                            searchColumnApi.isSelected = true;
                            searchColumnApi.isSearchResult = true;
                            searchColumnApi.setGc_name("搜索结果");

                            dataList.add(0, searchColumnApi);

                            gc_id = 0;
                        }
                        mTypeAdapter.setData(dataList);

                        // Without a search key, a gc_id of 0 is replaced by the first listed
                        // category's id.
                        if(gc_id == 0 && TextUtils.isEmpty(searchKey)){
                            gc_id = mTypeAdapter.getItem(0).getGc_id();
                        }
                        if(TextUtils.isEmpty(searchKey)){
                            mTypeAdapter.setSelected(gc_id);
                            getPresenter().requestColumns(storeId, gc_id, false);
                        }
                        // Starts the goods load through the pull-down path, which runs the network
                        // check and the page reset.
                        mRefreshLayout.beginRefreshing();
                    }else{
                        mLoadingView.hide();
                        // If categories are already listed, a failed answer changes nothing
                        // visible; otherwise the message depends on whether the network is up.
                        if(mTypeAdapter.isEmpty()){
                            mNoDataView.setVisibility(View.VISIBLE);
                            if(isNetworkOnline()){
                                mNoDataView.showAll("暂无商品分类信息");
                            }else{
                                mNoDataView.showAll(getString(R.string.msg_net_error));
                            }
                        }
                    }
                }else{
                    if(response.isSuccess() && response.isExistData()){
                        // The entry put first with id 0 matches gc_child_id 0, the default of all
                        // children.
                        List<ColumnApi> filterList = response.getDatas().getClass_list();
                        if(filterList != null && !filterList.isEmpty()) {
                            // 添加一个全部
                            ColumnApi all = new ColumnApi();
                            all.setGc_id(0);
                            all.setGc_name(getString(R.string.common_all));
                            all.isSelected = true;
                            filterList.add(0, all);

                            mFilterAdapter.setData(filterList);
                        }
                    }else{
                        mFilterAdapter.clear();
                    }
                    // Example: the first child answer shows or hides the grid by its contents. The
                    // second runs requestFilter, which resets the child filter and asks for
                    // children again, and reloads goods if none are pending. The third and later
                    // answers fall to the show/hide branches.
                    loadFilterCount++;
                    if(loadFilterCount == 2){
                        requestFilter();
                        // requestFilter empties the goods; when their page has already come, it is asked again
                        if(!isLoadGood) requestGoods(true);
                    }else if(!mFilterAdapter.isEmpty()){
                        mFilterGridView.setVisibility(View.VISIBLE);
                        mFilterLineView.setVisibility(View.VISIBLE);
                    }else{
                        mFilterGridView.setVisibility(View.GONE);
                        mFilterLineView.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void onGoodsByColumn(GoodListResponse response) {
                if(isFinish()){
                    return;
                }
                // Cleared before setResultData, so taps are accepted again even when the answer
                // failed.
                isLoadGood = false;
                setResultData(response, "商品");
            }

            @Override
            public void onCartAdd(BaseObjectResponse response) {
                if(isFinish()){
                    return;
                }
                // A failure shows the server's message; a success toasts only outside
                // MainActivity, where the badge animation gives the feedback instead.
                if(!response.isSuccess()){
                    ToastUtil.showMessage(response.getMessage());
                }else{
                    if(!(getActivity() instanceof MainActivity)){
                        ToastUtil.showMessage(R.string.cart_add_success);
                    }
                }
            }
        }));
    }

}
