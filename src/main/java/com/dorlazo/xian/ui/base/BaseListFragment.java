/*
 * Base for fragments that show a paged ListView with pull-to-refresh, a loading view and a no-data
 * view. onCreateView inflates the layout, binds the views and sets them up, then calls the
 * subclass's onInitView and onInitData. The refresh layout calls back into the delegate methods,
 * which reset or check paging state and hand off to onBeginRefreshing or onBeginLoadingMore. The
 * subclass then passes its results to setResultData, which fills the adapter, advances page,
 * records whether a next page exists and switches between the loading, empty and no-more footer
 * views. newAdapter must run before any result arrives, because setResultData reads mAdapter.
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
 * 带下拉刷新的ListView
 */
public abstract class BaseListFragment<T extends BasePresenter> extends BaseFragment<BasePresenter>
        implements BGARefreshLayout.BGARefreshLayoutDelegate {

    /**
     * These fields are public because the generated injector assigns them directly;
     * ButterKnife.inject fills them in onCreateView.
     */
    @InjectView(R.id.refreshLayout)
    public BGARefreshLayout mRefreshLayout;
    @InjectView(R.id.listView)
    public ListView mListView;
    @InjectView(R.id.loadingView)
    public LoadingView mLoadingView;
    @InjectView(R.id.noDataView)
    public NoDataView mNoDataView;

    /**
     * Set by newAdapter; setResultData calls it without a null check.
     */
    protected BGAAdapterViewAdapter mAdapter;
    /**
     * Footer for the end of the list; it is added to the ListView only when loading more finds no
     * next page, and it is removed on refresh, on reload and by removeMoreNoDataView.
     */
    protected RefreshMoreNoDataView mMoreNoDataView;

    /**
     * Only removeMoreNoDataView sets this, and once it is false the footer is never added again.
     */
    private boolean isShowMoreNoDataView = true;//是否显示没有更多了

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_listview_line, null);
        // The views must be bound before initView touches any of them.
        ButterKnife.inject(this, view);
        initView();
        onInitData();
        return view;
    }

    /**
     * 初始化视图
     */
    private void initView() {
        WidgetUtils.setBGARefreshLayout(getActivity(), mRefreshLayout, this);
        mListView.setFooterDividersEnabled(false);

        // Created hidden and not attached; it becomes a footer only in
        // onBGARefreshLayoutBeginLoadingMore.
        mMoreNoDataView = new RefreshMoreNoDataView(getActivity());
        mMoreNoDataView.hide();

        mNoDataView.setOnDataListener(new NoDataView.OnDataListener() {
            @Override
            public void onReLoad() {
                // Reload shows the loading view, drops the footer and allows paging again before
                // the subclass fetches.
                mLoadingView.show();
                mListView.removeFooterView(mMoreNoDataView);
                isExistNextPage = true;
                onNoDataReload();
            }
        });

        // Pull-down stays off until setResultData finds data, so an empty list cannot be pulled to
        // refresh.
        setPullDownRefreshEnable(false);
        mLoadingView.show();

        onInitView();
    }

    /**
     * 设置ListView空余界面
     */
    protected void setListViewSpace() {
        mListView.setDivider(null);
        // Dividers are removed and replaced by a 10 dp gap between rows.
        mListView.setDividerHeight((int) DeviceUtil.dp2px(10));
    }

    /**
     * 不显示更多没有数据
     */
    protected void removeMoreNoDataView() {
        isShowMoreNoDataView = false;
        mListView.removeFooterView(mMoreNoDataView);
    }

    /**
     * 隐藏更多没有数据界面
     */
    protected void hideMoreNoDataView() {
        mMoreNoDataView.hide();
    }

    /**
     * 显示加载界面
     */
    protected void showLoadView() {
        mNoDataView.hide();
        mLoadingView.show();
    }

    /**
     * 显示无数据界面
     */
    protected void showNoDataView(String emptyTip) {
        mNoDataView.show(emptyTip);
    }

    /**
     * 显示无数据界面
     */
    protected void showAllNoDataView(String emptyTip) {
        mNoDataView.showAll(emptyTip);
    }

    /**
     * 隐藏加载界面
     */
    protected void hideLoadView() {
        mLoadingView.hide();
    }

    /**
     * 隐藏无数据界面
     */
    protected void hideNoDataView() {
        mNoDataView.hide();
    }

    /**
     * 绑定Adapter
     */
    protected void newAdapter(BGAAdapterViewAdapter adapter) {
        this.mAdapter = adapter;
        mListView.setAdapter(mAdapter);
    }

    /**
     * 开始刷新
     */
    @Override
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        // Refresh puts paging back to page 1 and clears the no-data view and footer before the
        // subclass fetches.
        page = 1;
        isExistNextPage = true;
        mNoDataView.hide();
        mListView.removeFooterView(mMoreNoDataView);
        onBeginRefreshing(refreshLayout);
    }

    protected abstract void onBeginRefreshing(BGARefreshLayout refreshLayout);

    /**
     * 加载更多
     */
    @Override
    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // Returning false tells the refresh layout there is nothing more to load. In that case the
        // footer is attached and shown instead, and the isShown check keeps repeated scrolls from
        // adding it twice.
        if (isExistNextPage) {
            if (isShowMoreNoDataView) {
                mMoreNoDataView.hide();
            }
            onBeginLoadingMore(refreshLayout);
        } else {
            if (isShowMoreNoDataView) {
                if (!mMoreNoDataView.isShown()) {
                    mListView.addFooterView(mMoreNoDataView);
                    mMoreNoDataView.show();
                }
            }
        }

        return isExistNextPage;
    }

    protected abstract void onBeginLoadingMore(BGARefreshLayout refreshLayout);

    public void startPullRefresh() {
        mRefreshLayout.beginRefreshing();
    }

    public void setPullDownRefreshEnable(boolean enable) {
        mRefreshLayout.setPullDownRefreshEnable(enable);
    }

    public void endRefreshLoad() {
        mRefreshLayout.endRefreshing();
        mRefreshLayout.endLoadingMore();
    }

    public void setResultData(BaseDataResponse response, String emptyTip) {
        setResultData(response, false, emptyTip);
    }

    public void setResultData(BaseDataResponse response, boolean isShowAllTip, String emptyTip) {
        setResultData(response, 10, isShowAllTip, emptyTip);
    }

    public void setResultData(BaseDataResponse response, int pageSize, String emptyTip) {
        setResultData(response, pageSize, false, emptyTip);
    }

    /**
     * Example: after a refresh with page at 1, a successful response with data replaces the
     * adapter's data and moves page to 2; the next one with data appends and moves page to 3. A
     * failed response leaves the adapter, page and isExistNextPage as they were, and only the
     * empty check below runs.
     */
    public void setResultData(BaseDataResponse response, int pageSize, boolean isShowAllTip, String emptyTip) {
        hideLoadView();
        if (response.isSuccess()) {
            if (response.isExistData()) {
                if (isFirstPage()) {
                    mAdapter.setData(response.getDatas());
                } else {
                    mAdapter.addMoreData(response.getDatas());
                }
                page++;
            } else {
                if (isFirstPage()) {
                    mAdapter.clear();
                }
            }
            // Whether another page exists comes only from the response's hasmore flag, whether or
            // not this page had data.
            isExistNextPage = response.isHasmore();
        }

        // An empty adapter shows the no-data view, hides the footer and stops paging. isShowAllTip
        // chooses whether emptyTip is shown alone or after the no-data label.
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
        // Pull-down is enabled only while the list has rows.
        setPullDownRefreshEnable(!mAdapter.isEmpty());
    }

    /**
     * 设置ListView数据
     */
    public void setResultData(List list, String emptyTip) {
        // Shows a whole list with no paging. A null or empty list clears the adapter, and
        // isExistNextPage is set false in both cases, so loading more only shows the footer.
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

    protected abstract void onInitData();

    protected abstract void onInitView();

    protected abstract void onNoDataReload();

    /**
     * Held apart from BaseFragment's presenter type; getPresenter returns null until
     * newListPresenter is called.
     */
    private T listPresenter;

    @Override
    protected T getPresenter() {
        return listPresenter;
    }

    public void newListPresenter(T presenter) {
        listPresenter = presenter;
    }

}
