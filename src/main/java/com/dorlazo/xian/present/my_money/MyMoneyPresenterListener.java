/*
 * Callbacks through which MyMoneyPresenter returns each asynchronous result. Log and recharge
 * responses arrive with flag and pay_money already set from the request.
 */
package com.dorlazo.xian.present.my_money;

import com.dorlazo.module.api.response.cart.PayInfoResponse;
import com.dorlazo.module.api.response.me.MeInfoResponse;
import com.dorlazo.module.api.response.me.MyMoneyLogResponse;
import com.dorlazo.module.api.response.me.MyMoneyPaySnResponse;
import com.dorlazo.module.module.presenter.BasePresenterListener;

public interface MyMoneyPresenterListener extends BasePresenterListener {

    /**
     * 我的钱包记录
     */
    void onMyMoneyLogs(MyMoneyLogResponse myMoneyLogResponse);

    /**
     * 充值提交，获取充值单号
     */
    void onMyMoneyPaySn(MyMoneyPaySnResponse myMoneyPaySnResponse);

    /**
     * 支付信息
     */
    void onBuyPayKey(PayInfoResponse payInfoResponse);

    /**
     * 获取会员详情
     */
    void onMeInfo(MeInfoResponse meInfoResponse);
}
