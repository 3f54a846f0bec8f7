/*
 * Base fragment for a paged, pull-to-refresh list that inflates a fixed layout, binds its views
 * and sets up refresh and empty-state retry before running the subclass hooks onInitView and then
 * onInitData. The refresh layout calls back here to reset paging or load more, and the work is
 * handed on to abstract hooks. Subclasses pass results to setResultData, which fills mAdapter,
 * advances page, decides whether another page exists and switches the loading, empty and
 * end-of-list views. page and isExistNextPage are inherited from BaseFragment, and newAdapter must
 * run before any result arrives.
 */
package com.dorlazo.xian.ui.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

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
 * Message: 列表Fragment
 */
public abstract class BaseDragListFragment<T extends BasePresenter> extends BaseFragment<BasePresenter> implements BGARefreshLayout.BGARefreshLayoutDelegate {
    /**
     * Kept apart from BaseFragment's presenter and returned by the getPresenter override, so
     * BaseFragment.onCreate only reaches it if createPresenter calls newListPresenter.
     */
    private T listPresenter;

    @InjectView(R.id.refreshLayout)
    public BGARefreshLayout mRefreshLayout;

    @InjectView(R.id.listView)
    public ListView mListView;

    @InjectView(R.id.loadingView)
    public LoadingView mLoadingView;

    @InjectView(R.id.noDataView)
    public NoDataView mNoDataView;

    protected BGAAdapterViewAdapter mAdapter;
    /**
     * End-of-list footer shown when load-more finds no next page; it is built once, then added to
     * and removed from the list as paging state changes.
     */
    private RefreshMoreNoDataView mMoreNoDataView;
    private boolean isShowMoreNoDataView = true;// 是否显示 上拉刷新没有更多的view

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_listview_line, null);
        // Injection must come before initView, which uses the bound views.
        ButterKnife.inject(this, view);
        initView();
        onInitData();
        return view;
    }

    private void initView() {
        WidgetUtils.setBGARefreshLayout(getActivity(), mRefreshLayout, this);
        mListView.setFooterDividersEnabled(false);
        mMoreNoDataView = new RefreshMoreNoDataView(getActivity());
        mMoreNoDataView.hide();

        mNoDataView.setOnDataListener(new NoDataView.OnDataListener() {
            @Override
            public void onReLoad() {
                // Retrying from the empty view shows the loading view, drops any end-of-list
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
    }

    /**
     * 移除更多无数据视图
     */
    protected void removeMoreNoDataView() {
        // Clearing the flag stops load-more from adding the footer back later.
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
        // Restarting at page 1 makes the next setResultData replace the adapter data rather than
        // append to it.
        page = 1;
        isExistNextPage = true;
        mNoDataView.hide();
        // 移除列表底部的无更多结果展示的视图
        mListView.removeFooterView(mMoreNoDataView);
        onBeginRefreshing(refreshLayout);
    }

    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // The return value tells the refresh layout whether loading more began; with no next page
        // no request is made, and the isShown check keeps the footer from being added twice.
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
     * 设置是否可以下拉刷新
     */
    public void setPullDownRefreshEnable(boolean enable) {
        mRefreshLayout.setPullDownRefreshEnable(enable);
    }

    /**
     * 结束加载刷新
     */
    public void endRefreshLoad() {
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }

    /**
     * 设置没有数据的默认提示
     */
    public void setResultData(BaseDataResponse response, String emptyTip) {
        setResultData(response, false, emptyTip);
    }

    /**
     * @param isShowAllTip 指定全屏没有数据的提示语
     */
    public void setResultData(BaseDataResponse response, boolean isShowAllTip, String emptyTip) {
        // Uses a page size of 10, so a page with fewer than 10 items ends paging.
        setResultData(response, 10, isShowAllTip, emptyTip);
    }

    /**
     * 设置数据是否大于 pagesize 判断是否下一页
     */
    public void setResultData(BaseDataResponse response, int pageSize, String emptyTip) {
        setResultData(response, pageSize, false, emptyTip);
    }

    /**
     * 刷新列表
     */
    public void setResultData(BaseDataResponse response, int pageSize, boolean isShowAllTip, String emptyTip) {
        hideLoadView();

        // A failed response leaves the adapter, page and isExistNextPage unchanged, and only the
        // empty check below runs.
        if (response.isSuccess()) {
            // Any successful response sets isExistNextPage from the item count; with pageSize 10,
            // 10 items keep it true and 7 set it false.
            if (response.isExistData()) {
                // page is 1 only for the first response after a refresh, and that response
                // replaces the rows. It then advances to 2, so later pages append; an empty
                // response leaves page unchanged.
                if (isFirstPage()) {
                    mAdapter.setData(response.getDatas());
                } else {
                    mAdapter.addMoreData(response.getDatas());
                }

                page++;
            }
            // 判断是否下一页
            isExistNextPage = response.getDatas().size() >= pageSize;
        }

        // With no rows, the full-screen empty view shows either emptyTip alone or emptyTip
        // appended to the default no-data label, the footer is hidden and paging stops.
        if (mAdapter.isEmpty()) {
            if (isShowAllTip) {
                showAllNoDataView(emptyTip);
            } else {
                showAllNoDataView(getString(R.string.msg_nodata_label) + emptyTip);
            }
            hideMoreNoDataView();
            isExistNextPage = false;
        } else {
            hideNoDataView();
        }

        endRefreshLoad();
        // Pull-down refresh is enabled only while the list has rows.
        setPullDownRefreshEnable(!mAdapter.isEmpty());
    }

    /**
     * 用于本地数据
     */
    public void setResultData(List list, String emptyTip) {
        // Local data replaces the adapter contents wholesale; a null or empty list clears it, and
        // paging always stops because there is no next page to fetch.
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
     * 获取统一的presenter
     */
    @Override
    protected T getPresenter() {
        // Overrides the inherited getter, so presenter calls in BaseFragment use listPresenter.
        return listPresenter;
    }

    /**
     * 设置统一的presenter
     */
    public void newListPresenter(T presenter) {
        listPresenter = presenter;
    }
}
