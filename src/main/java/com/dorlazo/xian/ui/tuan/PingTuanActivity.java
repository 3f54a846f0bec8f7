/*
 * Lists PingTuan entries page by page on top of BaseListActivity. The initial load, the reload
 * after an empty result, pull-to-refresh and load-more all ask the presenter for the page the base
 * class holds. The presenter's listener hands each response to setResultData.
 */
package com.dorlazo.xian.ui.tuan;

import android.content.Context;
import android.content.Intent;

import cn.bingoogolapple.refreshlayout.BGARefreshLayout;

import com.dorlazo.module.api.response.pooling.PingTuanResponse;
import com.dorlazo.xian.present.tuan.PingTuanPresenter;
import com.dorlazo.xian.present.tuan.PingTuanPresenterListener;
import com.dorlazo.xian.ui.adapter.ping_tuan.PingTuanAdapter;
import com.dorlazo.xian.ui.base.BaseListActivity;

public class PingTuanActivity extends BaseListActivity<PingTuanPresenter> {

    /**
     * Launches the screen without extras.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, PingTuanActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onInitView() {
        setBackClickFinish();
        setTitleWhiteBackText("拼团");
        setListViewSpace();
        newAdapter(new PingTuanAdapter(this));
    }

    @Override
    protected void onInitData() {
        getPresenter().requestPingTuans(page);
    }

    @Override
    protected void onNoDataReload() {
        getPresenter().requestPingTuans(page);
    }

    @Override
    protected void onBeginRefreshing(BGARefreshLayout refreshLayout) {
        // The page is reset before the request, so a refresh reloads from the reset page instead
        // of the current one.
        resetPage();
        getPresenter().requestPingTuans(page);
    }

    @Override
    protected void onBeginLoadingMore(BGARefreshLayout refreshLayout) {
        // There is no reset here; it requests whatever page the base class currently holds.
        getPresenter().requestPingTuans(page);
    }

    @Override
    protected void createPresenter() {
        newListPresenter(new PingTuanPresenter(new PingTuanPresenterListener() {
            @Override
            public void onPingTuans(PingTuanResponse response) {
                // Responses that arrive after the activity has finished are dropped, so a closed
                // screen's list is never updated.
                if (!isFinished()) {
                    setResultData(response, "拼团");
                }
            }
        }));
    }

}
