/*
 * No-op implementation of every CouponPresenterListener callback, so a caller can subclass it and
 * override only the replies it handles; the rest are ignored without effect.
 */
package com.dorlazo.xian.present.coupon;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.response.coupon.CouponApiResponse;
import com.dorlazo.module.api.response.coupon.CouponCenterResponse;

public class CouponPresenterSimpleListener implements CouponPresenterListener {
    @Override
    public void onCouponList(CouponApiResponse apiResponse) {

    }

    @Override
    public void onGetCoupons(CouponCenterResponse couponCenterResponse) {

    }

    @Override
    public void onCouponfree(long tid, BaseObjectResponse baseObjectResponse) {
        
    }
}
