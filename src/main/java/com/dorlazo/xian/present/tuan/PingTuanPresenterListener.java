/*
 * Callback through which PingTuanPresenter delivers each fetched page of group-buy data to its
 * view.
 */
package com.dorlazo.xian.present.tuan;

import com.dorlazo.module.api.response.pooling.PingTuanResponse;
import com.dorlazo.module.module.presenter.BasePresenterListener;

public interface PingTuanPresenterListener extends BasePresenterListener {
    /**
     * 获取拼团数据
     */
    void onPingTuans(PingTuanResponse result);
}
