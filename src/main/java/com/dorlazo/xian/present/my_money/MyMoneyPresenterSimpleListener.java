/*
 * Empty implementation of all four MyMoneyPresenterListener callbacks, letting callers override
 * only the ones they use.
 */
package com.dorlazo.xian.present.my_money;

import com.dorlazo.module.api.response.cart.PayInfoResponse;
import com.dorlazo.module.api.response.me.MeInfoResponse;
import com.dorlazo.module.api.response.me.MyMoneyLogResponse;
import com.dorlazo.module.api.response.me.MyMoneyPaySnResponse;

public class MyMoneyPresenterSimpleListener implements MyMoneyPresenterListener {
    @Override
    public void onMyMoneyLogs(MyMoneyLogResponse myMoneyLogResponse) {

    }

    @Override
    public void onMyMoneyPaySn(MyMoneyPaySnResponse myMoneyPaySnResponse) {

    }

    @Override
    public void onBuyPayKey(PayInfoResponse payInfoResponse) {

    }

    @Override
    public void onMeInfo(MeInfoResponse meInfoResponse) {

    }
}
