/*
 * Fetches one page of group-buy products for the cached store id through ApiManager.requestData
 * and forwards the parsed PingTuanResponse to the listener given at construction. The presenter
 * keeps no paging state, so the caller decides which page to ask for next.
 */
package com.dorlazo.xian.present.tuan;

import com.dorlazo.module.api.ApiManager;
import com.dorlazo.module.api.ResponseDataResult;
import com.dorlazo.module.api.response.pooling.PingTuanResponse;
import com.dorlazo.module.module.presenter.BasePresenter;
import com.dorlazo.module.utils.DataCacheUtils;

import java.util.Map;

/**
 * Describe:拼团Presenter
 */

public class PingTuanPresenter extends BasePresenter<PingTuanPresenterListener> {

    public PingTuanPresenter(PingTuanPresenterListener listener) {
        super(listener);

    }

    @Override
    protected void registerModule() {

    }

    @Override
    protected void onDestroy() {

    }

    /**
     * 获取拼团数据
     */
    public void requestPingTuans(int curPage) {
        Map<String, Object> map = createMap();
        // Each request sends the store id from DataCacheUtils, a fixed 20 under "page" and the
        // caller's page number under "curpage".
        map.put("store_id", DataCacheUtils.getStoreTwoId());
        map.put("page", 20);
        map.put("curpage", curPage);
        ApiManager.requestData("act=pooling&op=products", map, new ResponseDataResult<PingTuanResponse>() {
            @Override
            public void onResult(PingTuanResponse result) {
                getListener().onPingTuans(result);
            }
        });
    }


}
