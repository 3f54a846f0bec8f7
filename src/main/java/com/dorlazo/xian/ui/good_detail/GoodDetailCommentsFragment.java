/*
 * Shows the comment list for one good, under a header with the comment count and a grid of filter
 * columns. Arguments from create are read in onCreate, onInitView builds the header and adapters,
 * and onInitData fills the header and sends the first request. Every load path asks the
 * presenter's requestComments for the good id, the inherited page and the current filter type. The
 * presenter's callback passes each response to setResultData. Picking a filter clears the list,
 * resets paging and loads again.
 */
package com.dorlazo.xian.ui.good_detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorlazo.module.api.model.ColumnApi;
import com.dorlazo.module.api.response.good.GoodCommentsResponse;
import com.dorlazo.module.global.GlobalGoods;
import com.dorlazo.widget.NoScrollGridView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.present.good_detail.GoodDetailPresenter;
import com.dorlazo.xian.present.good_detail.GoodDetailPresenterSimpleListener;
import com.dorlazo.xian.ui.adapter.column.ColumnFilterAdapter;
import com.dorlazo.xian.ui.adapter.goods.GoodCommentAdapter;
import com.dorlazo.xian.ui.base.BaseListFragment;

public class GoodDetailCommentsFragment extends BaseListFragment<GoodDetailPresenter> {

    public final static String EXTRAS_GOOD_ID = "extras_good_id";
    public final static String EXTRAS_COMMENT_COUNT = "extras_comment_count";

    private long mGoodId;
    private int commentCount;
    /**
     * Filter sent with every request and used to choose the tip text; it stays 0 until a filter
     * column is tapped.
     */
    private int type;

    private TextView commentCountTxt;
    private NoScrollGridView mFilterGridView;

    private ColumnFilterAdapter mFilterAdapter;

    /**
     * The values go into the arguments Bundle so that onCreate can read them back, including when
     * Android recreates the fragment.
     */
    public static GoodDetailCommentsFragment create(long goodId, int commentCount) {
        GoodDetailCommentsFragment fragment = new GoodDetailCommentsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong(EXTRAS_GOOD_ID, goodId);
        bundle.putInt(EXTRAS_COMMENT_COUNT, commentCount);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Relies on the fragment having been built through create, since the arguments are read
        // without a null check.
        mGoodId = getArguments().getLong(EXTRAS_GOOD_ID);
        commentCount = getArguments().getInt(EXTRAS_COMMENT_COUNT);
    }

    @Override
    protected void onInitView() {
        View headView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_good_detail_comment_head, null);
        commentCountTxt = headView.findViewById(R.id.commentCountTxt);
        mFilterGridView = headView.findViewById(R.id.filterGridView);
        // As a list header, the count and filter grid scroll together with the comments.
        mListView.addHeaderView(headView);

        newAdapter(new GoodCommentAdapter(getActivity()));
        mNoDataView.setImage(0);

        mFilterAdapter = new ColumnFilterAdapter(getActivity());
        mFilterGridView.setAdapter(mFilterAdapter);
        mFilterGridView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(android.widget.AdapterView<?> parent, View view, int position, long id) {
                // The grid's adapter supplies ColumnApi items, so a tap yields the column whose
                // gc_id becomes the new filter.
                ColumnApi columnApi = (ColumnApi) parent.getItemAtPosition(position);
                if (columnApi != null) {
                    mFilterAdapter.setSelected(columnApi.getGc_id());
                    type = (int) columnApi.getGc_id();
                    // Clearing the rows and resetting the page makes the filtered results start
                    // again from the first page rather than being appended to the old filter's
                    // rows.
                    mAdapter.clear();
                    resetPage();
                    hideMoreNoDataView();
                    showLoadView();
                    getPresenter().requestComments(mGoodId, page, type);
                }
            }
        });
    }

    @Override
    protected void onInitData() {
        // The count comes from the creation arguments, not from any comments response.
        commentCountTxt.setText(getString(R.string.good_detail_comment_count, String.valueOf(commentCount)));
        // Filter columns come straight from the presenter, not from a request.
        mFilterAdapter.setData(getPresenter().getCommentColumns());
        getPresenter().requestComments(mGoodId, page, type);
    }

    @Override
    protected void onNoDataReload() {
        getPresenter().requestComments(mGoodId, page, type);
    }

    @Override
    protected void onBeginRefreshing(BGARefreshLayout refreshLayout) {
        getPresenter().requestComments(mGoodId, page, type);
    }

    @Override
    protected void onBeginLoadingMore(BGARefreshLayout refreshLayout) {
        getPresenter().requestComments(mGoodId, page, type);
    }

    @Override
    protected void createPresenter() {
        newListPresenter(new GoodDetailPresenter(new GoodDetailPresenterSimpleListener() {
            @Override
            public void onGoodDetailComments(GoodCommentsResponse response) {
                // Drops responses that arrive after the fragment has finished.
                if (!isFinish()) {
                    String tip;
                    // The tip depends on the filter type at the moment the response arrives. For
                    // example, the image filter gets its own tip, and any other type gets the
                    // general one.
                    if (type == GlobalGoods.GOODS_COMMENT_GOOD) {
                        tip = "还没有人给出好的评论～";
                    } else if (type == GlobalGoods.GOODS_COMMENT_IMAGE) {
                        tip = "暂无有图的评论～";
                    } else {
                        tip = "还没有评论～";
                    }
                    setResultData(response, true, tip);
                }
            }
        }));
    }
}
