/*
 * Shows one kind of points history in an expandable list, with the kind fixed by the flag passed
 * to create. It requests a page when its view is built, and the host activity forwards refresh and
 * load-more events to it along with the shared refresh layout. Each accepted response goes through
 * setResultData, which replaces or appends rows and advances the inherited page counter. It also
 * decides whether another page exists, stops the layout's spinners and expands every group.
 */
package com.dorlazo.xian.ui.integral;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorlazo.module.api.response.me.IntegralsResponse;
import com.dorlazo.widget.RefreshMoreNoDataView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.integral.IntegralPresenter;
import com.dorlazo.xian.present.integral.IntegralPresenterListener;
import com.dorlazo.xian.ui.adapter.integral.IntegralAdapter;
import com.dorlazo.xian.ui.base.BaseFragment;

public class IntegralListFragment extends BaseFragment<IntegralPresenter> {
    @InjectView(R.id.listView)
    ExpandableListView mListView;

    public static final String EXTRAS_FLAG = "extras_flag";

    private int mFlag = 0;
    private BGARefreshLayout mRefreshLayout;
    private IntegralAdapter mAdapter;
    private RefreshMoreNoDataView mMoreNoDataView;
    /**
     * The flag travels in the arguments bundle, so it survives the system recreating the fragment.
     */
    public static IntegralListFragment create(int flag) {
        IntegralListFragment fragment = new IntegralListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(EXTRAS_FLAG, flag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mFlag = getArguments().getInt(EXTRAS_FLAG, 0);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_integral_list, null);
        ButterKnife.inject(this, view);

        initView();
        mAdapter = new IntegralAdapter(getActivity());
        mListView.setAdapter(mAdapter);

        getPresenter().requestIntegrals(mFlag,page);

        return view;
    }

    private void initView() {
        mListView.setGroupIndicator(null);
        mListView.setFooterDividersEnabled(false);

        mMoreNoDataView = new RefreshMoreNoDataView(getActivity());
        mMoreNoDataView.hideLineView();
        mMoreNoDataView.hide();
    }

    /**
     * Restarts paging at page 1 and removes the no-more footer before requesting again; the layout
     * is kept so endRefreshLoad can stop it when data arrives.
     */
    public void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout) {
        mRefreshLayout = refreshLayout;
        page = 1;
        isExistNextPage = true;
        mListView.removeFooterView(mMoreNoDataView);
        getPresenter().requestIntegrals(mFlag,page);
    }

    public boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout) {
        mRefreshLayout = refreshLayout;
        // Without a next page no request is sent, and the isShown check keeps the footer from
        // being added twice.
        if (isExistNextPage) {
            getPresenter().requestIntegrals(mFlag,page);
        } else {
            if (!mMoreNoDataView.isShown()) {
                mListView.addFooterView(mMoreNoDataView);
                mMoreNoDataView.show();
            }
        }
        return isExistNextPage;
    }

    public void endRefreshLoad() {
        // Stays null until the activity forwards a refresh or load-more call, so the response to
        // the first request stops nothing.
        if (mRefreshLayout != null) {
            mRefreshLayout.endRefreshing();
            mRefreshLayout.endLoadingMore();
        }
    }

    public void setResultData(IntegralsResponse response) {
        if (response.isSuccess()) {//判断响应是否成功
            if (response.isExistData()) {//判断是否存在数据
                if (isFirstPage()) {//判断是否是第一页数据
                    mAdapter.setData(response.getDatas());//填充保存数据，替换掉旧的数据
                } else {
                    mAdapter.addMoreData(response.getDatas());//填充保存数据，添加更多数据
                }
                page++;//增加页数
            } else {
                if (isFirstPage()) {
                    mAdapter.clear();//清除掉旧的数据
                }
            }
            // A page of 10 or more rows counts as a sign that more may follow: 10 rows sets the
            // flag and 7 clears it, while a failed response leaves it as it was.
            isExistNextPage = response.getDatas().size() >= 10;
        }

        // An empty adapter forces isExistNextPage to false, so later load-more calls send no
        // request.
        if (mAdapter.isEmpty()) {//是否存在旧的数据
            mMoreNoDataView.hide();//去掉 更多视图,没有数据时也不显示 “加载更多” 或者 “更多的数据” 视图
            isExistNextPage = false;
        }
        endRefreshLoad();//停止控制下拉刷新

        // Every group is expanded after each response, so rows never start out collapsed.
        int groupCount = mListView.getExpandableListAdapter().getGroupCount();
        for (int i = 0; i < groupCount; i++) {
            mListView.expandGroup(i);
        }
    }

    @Override
    protected void createPresenter() {
        newPresenter(new IntegralPresenter(new IntegralPresenterListener() {

            @Override
            public void onIntegrals(IntegralsResponse response) {
                // Drops a response once the fragment is finished or when its flag differs from
                // this fragment's, so a reply for the other tab never lands in this list.
                if (isFinish() || mFlag != response.flag) {//处理Fragment切换请求相同接口问题
                    return;
                }
                setResultData(response);
            }
        }));
    }

}
