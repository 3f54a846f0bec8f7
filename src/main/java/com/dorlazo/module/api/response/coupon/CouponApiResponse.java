/*
 * Binds BaseDataResponse to the CouponApi item type and adds an integer flag.
 */
package com.dorlazo.module.api.response.coupon;

import com.dorlazo.module.api.BaseDataResponse;
import com.dorlazo.module.api.model.coupon.CouponApi;

public class CouponApiResponse extends BaseDataResponse<CouponApi> {
    public int flag;
}
