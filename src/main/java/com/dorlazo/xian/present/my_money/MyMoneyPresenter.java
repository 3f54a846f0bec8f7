/*
 * Drives the wallet screen. It fetches member details, wallet log entries by type, a recharge
 * order number for an amount, and payment parameters for a pay_sn, each through ApiManager, and
 * passes every result to a MyMoneyPresenterListener. It holds no state of its own, so
 * registerModule and onDestroy do nothing.
 */
package com.dorlazo.xian.present.my_money;

import com.dorlazo.module.api.ApiManager;
import com.dorlazo.module.api.ResponseDataResult;
import com.dorlazo.module.api.ResponseObjectResult;
import com.dorlazo.module.api.response.cart.PayInfoResponse;
import com.dorlazo.module.api.response.me.MeInfoResponse;
import com.dorlazo.module.api.response.me.MyMoneyLogResponse;
import com.dorlazo.module.api.response.me.MyMoneyPaySnResponse;
import com.dorlazo.module.module.presenter.BasePresenter;

import java.util.Map;

public class MyMoneyPresenter extends BasePresenter<MyMoneyPresenterListener> {
    public MyMoneyPresenter(MyMoneyPresenterListener listener) {
        super(listener);
    }

    @Override
    protected void registerModule() {
    }

    @Override
    protected void onDestroy() {

    }


    /**
     * 获取会员详情
     */
    public void requestMeInfo() {
        // Unlike MePresenter.requestMeInfo, nothing is stored in the login module; the response
        // goes straight to the listener.
        ApiManager.requestObject("act=member_index&op=index", new ResponseObjectResult<MeInfoResponse>() {
            @Override
            public void onResult(MeInfoResponse meInfoResponse) {
                getListener().onMeInfo(meInfoResponse);
            }
        });
    }

    /**
     * 我的钱包记录
     */
    public void requestMyMoneyLogs(int type) {
        Map<String, Object> map = createMap();
        map.put("type", type);
        ApiManager.requestData("act=member_fund&op=amountlog", map, new ResponseDataResult<MyMoneyLogResponse>() {
            @Override
            public void onResult(MyMoneyLogResponse myMoneyLogResponse) {
                // Stamps the requested type, read back from mMap, onto the response as flag, so
                // the listener can match responses when several log types are loaded; a request
                // with type 2 arrives with flag 2.
                myMoneyLogResponse.flag= Integer.parseInt(mMap.get("type").toString());
                getListener().onMyMoneyLogs(myMoneyLogResponse);
            }
        });
    }

    /**
     * 充值提交，获取充值单号
     */
    public void requestMyMoneyPaySn(int pdr_amount) {
        Map<String, Object> map = createMap();
        map.put("pdr_amount", pdr_amount);
        // The amount is echoed back onto the response as pay_money, so the listener has the
        // requested amount next to the returned order number.
        map.put("client", "android");
        ApiManager.requestObject("act=member_fund&op=recharge_add", map, new ResponseObjectResult<MyMoneyPaySnResponse>() {
            @Override
            public void onResult(MyMoneyPaySnResponse myMoneyPaySnResponse) {
                myMoneyPaySnResponse.pay_money = Integer.parseInt(mMap.get("pdr_amount").toString());
                getListener().onMyMoneyPaySn(myMoneyPaySnResponse);
            }
        });
    }

    /**
     * 支付信息
     */
    public void requestBuyPayKey(String payKey, String type) {
        Map<String, Object> map = createMap();
        // payKey is sent as pay_sn and type as payment_code; client is always android.
        map.put("pay_sn", payKey);
        map.put("payment_code", type);
        map.put("client", "android");
        ApiManager.requestObject("act=member_payment&op=pd_order", map, new ResponseObjectResult<PayInfoResponse>() {
            @Override
            public void onResult(PayInfoResponse payInfoResponse) {
                getListener().onBuyPayKey(payInfoResponse);
            }
        });
    }
}
