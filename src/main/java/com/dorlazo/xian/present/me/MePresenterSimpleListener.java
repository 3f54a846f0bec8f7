/*
 * No-op implementation of every MePresenterListener callback, so a caller can subclass it and
 * override only the results it needs.
 */
package com.dorlazo.xian.present.me;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.response.me.MeInfoResponse;
import com.dorlazo.module.api.response.me.ShopResponse;

public class MePresenterSimpleListener implements MePresenterListener {

    @Override
    public void onUpdateAvatarImage(boolean isSuccess, String errMsg) {

    }

    @Override
    public void onUpdateCoverImage(boolean isSuccess, String errMsg) {

    }

    @Override
    public void onMeInfo(MeInfoResponse meInfoResponse) {

    }

    @Override
    public void onShopAdd(BaseObjectResponse shopAddResponse) {

    }

    @Override
    public void onStoreList(ShopResponse response) {

    }
}
