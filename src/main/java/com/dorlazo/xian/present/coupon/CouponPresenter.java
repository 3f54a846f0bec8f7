/*
 * Wraps the coupon endpoints of ApiManager: each request method builds a parameter map, sends it,
 * and forwards the parsed reply to the CouponPresenterListener given at construction. The list and
 * claim callbacks read their request values back out of mMap before notifying, so the listener can
 * tell which filter or tid a reply belongs to. A successful claim also posts FreshMyCouponEvent on
 * the default EventBus.
 */
package com.dorlazo.xian.present.coupon;

import com.dorlazo.module.api.ApiManager;
import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.ResponseDataResult;
import com.dorlazo.module.api.ResponseObjectResult;
import com.dorlazo.module.api.response.coupon.CouponApiResponse;
import com.dorlazo.module.api.response.coupon.CouponCenterResponse;
import com.dorlazo.module.module.presenter.BasePresenter;
import com.dorlazo.xian.event.FreshMyCouponEvent;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CouponPresenter extends BasePresenter<CouponPresenterListener> {

    public CouponPresenter(CouponPresenterListener listener) {
        super(listener);
    }

    @Override
    protected void registerModule() {
    }

    @Override
    protected void onDestroy() {

    }

    /**
     * @param flag 优惠券状态筛选
     */
    public void requestCouponList(int flag) {

        Map<String, Object> map = createMap();
        map.put("voucher_state_filter", flag);

        ApiManager.requestData("act=member_voucher&op=voucher_list", map, new ResponseDataResult<CouponApiResponse>() {
            @Override
            public void onResult(CouponApiResponse couponApiResponse) {
                // The filter is read back under the same key it was sent with and stamped onto the
                // response as flag, so a listener that asked for several filters can tell the
                // replies apart.
                couponApiResponse.flag = Integer.parseInt(mMap.get("voucher_state_filter").toString());
                getListener().onCouponList(couponApiResponse);
            }
        });
    }

    /**
     * @param store_id 店铺id，大于0时才传
     */
    public void requestGetCoupons(long store_id) {
        Map<String, Object> map = createMap();
        // A store_id of 0 or below sends no store_id key at all; for example, 0 sends an empty map
        // and 42 sends store_id=42.
        if (store_id > 0) {
            map.put("store_id", store_id);
        }
        ApiManager.requestData("act=voucher&op=voucher_tpl_list", map, new ResponseDataResult<CouponCenterResponse>() {
            @Override
            public void onResult(CouponCenterResponse couponCenterResponse) {
                getListener().onGetCoupons(couponCenterResponse);
            }
        });
    }

    public void requestCouponfree(long tid) {

        Map<String, Object> map = createMap();

        map.put("tid", tid);

        ApiManager.requestObject("act=member_voucher&op=voucher_freeex", map, new ResponseObjectResult<BaseObjectResponse>() {
            @Override
            public void onResult(BaseObjectResponse baseObjectResponse) {
                long tid = Long.parseLong(mMap.get("tid").toString());
                // The event is posted only on success and before the listener call; the listener
                // is notified either way with the tid that was claimed.
                if (baseObjectResponse.isSuccess()) {
                    EventBus.getDefault().post(new FreshMyCouponEvent());
                }
                getListener().onCouponfree(tid,baseObjectResponse);

            }
        });
    }
}
