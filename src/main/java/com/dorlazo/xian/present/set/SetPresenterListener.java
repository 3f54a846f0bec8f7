package com.dorlazo.xian.present.set;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.module.presenter.BasePresenterListener;

/**
 * Describe: 设置相关接口数据返回监听
 */
public interface SetPresenterListener extends BasePresenterListener {

    /**
     * 注销登录
     */
    void onLogout(BaseObjectResponse response);

    /**
     * 添加意见反馈
     */
    void onFeedBackAdd(BaseObjectResponse response);
}
