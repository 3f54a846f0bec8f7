/*
 * Callbacks that CouponPresenter invokes with each parsed reply: the coupon list with its flag
 * set, the claimable coupons, and a claim result paired with the tid it was for.
 */
package com.dorlazo.xian.present.coupon;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.response.coupon.CouponApiResponse;
import com.dorlazo.module.api.response.coupon.CouponCenterResponse;
import com.dorlazo.module.module.presenter.BasePresenterListener;

public interface CouponPresenterListener extends BasePresenterListener {

    void onCouponList(CouponApiResponse apiResponse);

    void onGetCoupons(CouponCenterResponse couponCenterResponse);
    void onCouponfree(long tid, BaseObjectResponse baseObjectResponse);
}
