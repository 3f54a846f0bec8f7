/*
 * Base activity for a paged, pull-to-refresh list that uses the activity_listview layout, binds
 * its views and sets up refresh and empty-state retry before running onInitView and then
 * onInitData. The refresh layout calls back to reset paging or load more through abstract hooks.
 * Subclasses pass results to setResultData, which fills mAdapter, advances page and follows the
 * response's has-more flag to decide whether paging continues. page and isExistNextPage are
 * inherited, and newAdapter must run before any result arrives, since setResultData reads
 * mAdapter.
 */
package com.dorlazo.xian.ui.base;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorlazo.module.api.BaseDataResponse;
import com.dorlazo.module.module.presenter.BasePresenter;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.widget.LoadingView;
import com.dorlazo.widget.NoDataView;
import com.dorlazo.widget.RefreshMoreNoDataView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.utils.widget.WidgetUtils;

import java.util.List;

/**
 * Message: 列表Activity
 */
public abstract class BaseListActivity<T extends BasePresenter> extends BaseActivity<BasePresenter> implements BGARefreshLayout.BGARefreshLayoutDelegate {
    private T listPresenter;

    @InjectView(R.id.root_view)
    public RelativeLayout mRootView;

    @InjectView(R.id.marginTopView)
    View marginTopView;

    @InjectView(R.id.refreshLayout)
    public BGARefreshLayout mRefreshLayout;

    @InjectView(R.id.listView)
    public ListView mListView;

    @InjectView(R.id.loadingView)
    public LoadingView mLoadingView;

    @InjectView(R.id.noDataView)
    public NoDataView mNoDataView;

    protected BGAAdapterViewAdapter mAdapter;
    private RefreshMoreNoDataView mMoreNoDataView;
    private boolean isShowMoreNoDataView = true;

    @Override
    protected int getContentViewId() {
        return R.layout.activity_listview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection searches the activity's window, so the content view must already be set here;
        // initView then uses the bound views.
        ButterKnife.inject(this);

        initView();

        onInitData();
    }

    private void initView() {
        WidgetUtils.setBGARefreshLayout(this, mRefreshLayout, this);
        mListView.setFooterDividersEnabled(false);
        mMoreNoDataView = new RefreshMoreNoDataView(this);
        mMoreNoDataView.hide();

        mNoDataView.setOnDataListener(new NoDataView.OnDataListener() {
            @Override
            public void onReLoad() {
                // Retrying from the empty view shows the loading view, removes the end-of-list
                // footer and re-allows paging before the subclass reloads.
                mLoadingView.show();
                // 移除列表底部的无更多结果展示的视图
                mListView.removeFooterView(mMoreNoDataView);
                isExistNextPage = true;
                onNoDataReload();
            }
        });

        // 设置下拉刷新没有数据时默认不能下拉刷新
        setPullDownRefreshEnable(false);
        mLoadingView.show();

        onInitView();
    }

    /**
     * 设置列表间隔10dp
     */
    protected void setListViewSpace() {
        mListView.setDivider(null);
        mListView.setDividerHeight((int) DeviceUtil.dp2px(10f));
        // The footer's line is hidden as well, to match the spaced list style.
        mMoreNoDataView.hideLineView();
    }

    /**
     * 第一条显示顶部线
     */
    protected void setShowTopLine() {
        // Turns the top margin view into a 1-pixel line in the list divider colour; the height
        // change is applied at the next layout pass.
        marginTopView.getLayoutParams().height = 1;
        marginTopView.setBackgroundResource(R.color.list_divider);
    }

    /**
     * 隐藏顶部留白视图
     */
    protected void hideTopMarginView() {
        marginTopView.setVisibility(View.GONE);
    }

    /**
     * 移除更多无数据视图
     */
    protected void removeMoreNoDataView() {
        // Clearing the flag stops load-more from adding the footer back.
        isShowMoreNoDataView = false;
        mListView.removeFooterView(mMoreNoDataView);
    }

    /**
     * 隐藏上拉刷新加载更多没有下一页的view
     */
    protected void hideMoreNoDataView() {
        mMoreNoDataView.hide();
    }

    /**
     * 显示加载
     */
    protected void showLoadView() {
        mNoDataView.hide();
        mLoadingView.show();
    }

    /**
     * 显示没有数据展示
     *
     * @param tip 为空白时使用默认提示语
     */
    protected void showNoDataView(String tip) {
        mNoDataView.show(tip);
    }

    /**
     * 显示没有数据展示
     *
     * @param tip 为空白时使用默认提示语, 忽略父类的无数据列表提示
     */
    protected void showAllNoDataView(String tip) {
        mNoDataView.showAll(tip);
    }

    /**
     * 隐藏加载视图
     */
    protected void hideLoadView() {
        mLoadingView.hide();
    }

    /**
     * 隐藏无数据展示
     */
    protected void hideNoDataView() {
        mNoDataView.hide();
    }

    /**
     * 设置 Adapter
     */
    protected void newAdapter(BGAAdapterViewAdapter adapter) {
        mAdapter = adapter;
        mListView.setAdapter(mAdapter);
    }

    protected abstract void onInitData();

    protected abstract void onInitView();

    // ----------------- BGARefreshLayout -------------

    // 开始刷新
    protected abstract void onBeginRefreshing(BGARefreshLayout refreshLayout);

    // 加载更多
    protected abstract void onBeginLoadingMore(BGARefreshLayout refreshLayout);

    // 重新加载
    protected abstract void onNoDataReload();

    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // A refresh resets page to 0 and re-allows paging before the subclass reloads; the
        // isFirstPage test used by setResultData is inherited.
        page = 0;
        isExistNextPage = true;
        mNoDataView.hide();
        // 移除底部mMoreNoDataView
        mListView.removeFooterView(mMoreNoDataView);
        onBeginRefreshing(refreshLayout);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returns whether a load began; with no next page no request is made, and the end-of-list
        // footer is added once, with the isShown check preventing a second add.
        if (isExistNextPage) {
            if (isShowMoreNoDataView) {
                mMoreNoDataView.hide();
            }
            onBeginLoadingMore(refreshLayout);
        } else {
            if (isShowMoreNoDataView && !mMoreNoDataView.isShown()) {
                mListView.addFooterView(mMoreNoDataView);
                mMoreNoDataView.show();
            }
        }
        return isExistNextPage;
    }

    public void startPullRefresh() {
        mRefreshLayout.beginRefreshing();
    }

    /**
     * 设置是否下拉刷新
     */
    public void setPullDownRefreshEnable(boolean enable) {
        mRefreshLayout.setPullDownRefreshEnable(enable);
    }

    /**
     * 结束加载刷新
     */
    public void endRefreshLoad() {
        // Both states are ended because a result may answer either a refresh or a load-more.
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }

    /**
     * 刷新列表
     *
     * @param emptyTip 没有列表数据默认的提示语
     */
    public void setResultData(BaseDataResponse response, String emptyTip) {
        hideLoadView();

        // A failed response leaves the adapter, page and isExistNextPage untouched; a successful
        // one sets isExistNextPage from the has-more flag, not from the item count.
        if (response.isSuccess()) {
            if (response.isExistData()) {
                if (isFirstPage()) {
                    mAdapter.setData(response.getDatas());
                } else {
                    mAdapter.addMoreData(response.getDatas());
                }
                page++;
            } else {
                // A successful but empty first page clears the old rows, so the empty view
                // appears; an empty later page keeps them, and page only advances when data
                // arrived.
                if (isFirstPage()) {
                    mAdapter.clear();
                }
            }

            // 判断是否下一页
            isExistNextPage = response.isHasmore();
        }

        // With no rows, the full-screen empty view shows emptyTip appended to the default no-data
        // label, the footer is hidden, paging stops and pull-down refresh is then disabled.
        if (mAdapter.isEmpty()) {
            showAllNoDataView(getString(R.string.msg_nodata_label) + emptyTip);
            hideMoreNoDataView();
            isExistNextPage = false;
        } else {
            hideNoDataView();
        }

        endRefreshLoad();
        setPullDownRefreshEnable(!mAdapter.isEmpty());
    }

    /**
     * 本地数据处理的时候使用
     */
    public void setResultData(List list, String emptyTip) {
        // Local data replaces the adapter wholesale; a null or empty list clears it and shows the
        // empty view, and paging always stops because nothing more can be fetched.
        hideLoadView();
        if (list == null || list.isEmpty()) {
            mAdapter.clear();
            showAllNoDataView(getString(R.string.msg_nodata_label) + emptyTip);
            hideMoreNoDataView();
        } else {
            mAdapter.setData(list);
            hideNoDataView();
        }
        isExistNextPage = false;

        endRefreshLoad();
        setPullDownRefreshEnable(!mAdapter.isEmpty());
    }

    /**
     * 向根布局添加视图
     */
    protected void addRootView(View view, RelativeLayout.LayoutParams params) {
        // Adds a view to the root RelativeLayout alongside the list, positioned by params.
        mRootView.addView(view, params);
    }

    /**
     * 获取统一的presenter
     */
    @Override
    protected T getPresenter() {
        // Overrides the inherited getter, so code calling getPresenter sees the listPresenter set
        // through newListPresenter.
        return listPresenter;
    }

    /**
     * 设置统一的presenter
     */
    public void newListPresenter(T presenter) {
        listPresenter = presenter;
    }
}
