/*
 * Callbacks through which MePresenter delivers each asynchronous result, one per request type. For
 * the two upload callbacks, the message argument holds a success text when isSuccess is true.
 */
package com.dorlazo.xian.present.me;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.response.me.MeInfoResponse;
import com.dorlazo.module.api.response.me.ShopResponse;
import com.dorlazo.module.module.presenter.BasePresenterListener;

public interface MePresenterListener extends BasePresenterListener {

    /**
     * 上传用户头像结果返回
     */
    void onUpdateAvatarImage(boolean isSuccess, String errMsg);

    /**
     * 上传封面结果返回
     */
    void onUpdateCoverImage(boolean isSuccess, String errMsg);

    /**
     * 获取会员详情
     */
    void onMeInfo(MeInfoResponse meInfoResponse);

    /**
     * 店铺列表
     */
    void onStoreList(ShopResponse response);

    /**
     * 申请入驻
     */
    void onShopAdd(BaseObjectResponse shopAddResponse);
}
