package com.dorlazo.xian.present.common;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.response.ApkVersionResponse;
import com.dorlazo.module.api.response.address.StoreDataResponse;
import com.dorlazo.module.api.response.home.HomeDataResponse;
import com.dorlazo.module.module.presenter.BasePresenterListener;

/**
 * Callbacks through which MainPresenter delivers nearby-store, home-data, add-to-cart and
 * apk-version results to the main screen.
 */
public interface MainPresenterListener extends BasePresenterListener {

    void onStores(StoreDataResponse response);

    void onHomeData(HomeDataResponse response);

    void onCartAdd(BaseObjectResponse response);

    void onUpdateApkResponse(ApkVersionResponse response);
}
