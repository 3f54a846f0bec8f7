/*
 * Shows saved address search keys, loaded by AddressPresenter, in a list with a header and a
 * "clear history" footer, and passes the text of a tapped key to a registered listener. onInitView
 * builds the views and adapter, onInitData and freshData ask the presenter for the keys, and the
 * callbacks built in createPresenter fill the adapter and show or hide the footer. Tapping the
 * footer asks the presenter to clear the keys, and the list is emptied only when that clear
 * reports success.
 */
package com.dorlazo.xian.ui.address;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorlazo.widget.RefreshMoreNoDataView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.ContentBean;
import com.dorlazo.xian.present.address.AddressPresenter;
import com.dorlazo.xian.present.address.AddressPresenterSimpleListener;
import com.dorlazo.xian.ui.adapter.common.CommonContentAdapter;
import com.dorlazo.xian.ui.base.BaseListFragment;

import java.util.List;

/**
 * 搜索地址历史记录列表
 */
public class SearchKeyListFragment extends BaseListFragment<AddressPresenter> {

    /**
     * Created in onInitView and used without a null check by the presenter callbacks.
     */
    private CommonContentAdapter contentAdapter;

    public static SearchKeyListFragment create() {
        return new SearchKeyListFragment();
    }

    private OnSearchHistoryKeyListener onSearchHistoryKeyListener;

    /**
     * Footer that acts as the clear-history button; it is shown only while the adapter holds
     * items.
     */
    private RefreshMoreNoDataView clearView;

    @Override
    protected void onInitView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_location_seach_history_head, null);

        clearView = new RefreshMoreNoDataView(getActivity());
        clearView.setFootMoreTxt("清除历史记录");
        clearView.setOnClickListener(v -> {
            getPresenter().requestClearSearchKey();
        });
        // Stays hidden until the first load returns a non-empty list.
        clearView.hide();

        mListView.setBackgroundResource(R.color.white);
        mListView.addHeaderView(headView);
        mListView.addFooterView(clearView);

        // History is shown as one list, so pull-down refresh is off and no next page is expected.
        setPullDownRefreshEnable(false);
        removeMoreNoDataView();
        isExistNextPage = false;

        contentAdapter = new CommonContentAdapter(getActivity());
        newAdapter(contentAdapter);

        mListView.setOnItemClickListener((parent, view, position, id) -> {
            // With a header and footer added, getItemAtPosition returns null for those rows, so
            // the null check ignores taps on them.
            ContentBean content = (ContentBean) parent.getItemAtPosition(position);
            if (content != null && onSearchHistoryKeyListener != null) {
                onSearchHistoryKeyListener.onClickContent(content.getContent());
            }
        });
    }

    /**
     * Reloads the keys the same way as onInitData, for callers outside the fragment.
     */
    public void freshData() {
        getPresenter().requestLocationSearchKey();
    }

    @Override
    protected void onInitData() {
        getPresenter().requestLocationSearchKey();
    }

    @Override
    protected void onNoDataReload() {

    }

    @Override
    protected void onBeginRefreshing(BGARefreshLayout refreshLayout) {

    }

    @Override
    protected void onBeginLoadingMore(BGARefreshLayout refreshLayout) {

    }

    @Override
    protected void createPresenter() {
        newListPresenter(new AddressPresenter(new AddressPresenterSimpleListener() {
            @Override
            public void onLocationSearchKey(List<ContentBean> list) {
                // Skips view updates when the result arrives after the fragment has finished.
                if (!isFinish()) {
                    hideLoadView();
                    contentAdapter.setData(list);
                    if (contentAdapter.isEmpty()) {
                        clearView.hide();
                    } else {
                        clearView.show();
                    }
                }
            }

            @Override
            public void onClearSearchKey(boolean isSuccess) {
                // A failed clear leaves the list and footer unchanged.
                if (!isFinish() && isSuccess) {
                    contentAdapter.clear();
                    clearView.hide();
                }
            }
        }));
    }

    public void setOnSearchHistoryKeyListener(OnSearchHistoryKeyListener onSearchHistoryKeyListener) {
        this.onSearchHistoryKeyListener = onSearchHistoryKeyListener;
    }

    public interface OnSearchHistoryKeyListener {
        void onClickContent(String content);
    }

}
