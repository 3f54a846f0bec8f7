/*
 * Loads pages of points records and hands each page to an IntegralPresenterListener, stamped with
 * the type number the request was made with.
 */
package com.dorlazo.xian.present.integral;

import com.dorlazo.module.api.ApiManager;
import com.dorlazo.module.api.ResponseDataResult;
import com.dorlazo.module.api.response.me.IntegralsResponse;
import com.dorlazo.module.module.presenter.BasePresenter;

import java.util.Map;

public class IntegralPresenter extends BasePresenter<IntegralPresenterListener> {

    public IntegralPresenter(IntegralPresenterListener listener) {
        super(listener);
    }

    @Override
    protected void registerModule() {

    }

    @Override
    protected void onDestroy() {

    }

    /**
     * Sends type and curpage as request parameters and reports the data response through
     * onIntegrals.
     */
    public void requestIntegrals(int type, int page) {
        Map<String, Object> map = createMap();
        map.put("type", type);
        map.put("curpage", page);
        ApiManager.requestData("act=member_points&op=monthlyPointslog", map, new ResponseDataResult<IntegralsResponse>() {
            @Override
            public void onResult(IntegralsResponse bean) {
                // flag is set by parsing the string form of mMap's "type" value, so a missing or
                // non-numeric entry throws here before the listener is called.
                bean.flag =  Integer.parseInt(mMap.get("type").toString());
                getListener().onIntegrals(bean);
            }
        });
    }

}
