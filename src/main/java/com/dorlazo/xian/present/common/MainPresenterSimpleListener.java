package com.dorlazo.xian.present.common;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.response.ApkVersionResponse;
import com.dorlazo.module.api.response.address.StoreDataResponse;
import com.dorlazo.module.api.response.home.HomeDataResponse;

/**
 * Gives all four main-screen callbacks empty bodies, so a screen can extend it and override only
 * the results it needs, not the whole interface.
 */
public class MainPresenterSimpleListener implements MainPresenterListener {
    @Override
    public void onStores(StoreDataResponse response) {

    }

    @Override
    public void onHomeData(HomeDataResponse response) {

    }

    @Override
    public void onCartAdd(BaseObjectResponse response) {

    }

    @Override
    public void onUpdateApkResponse(ApkVersionResponse response) {

    }
}
