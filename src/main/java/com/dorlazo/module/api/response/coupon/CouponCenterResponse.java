/*
 * Binds BaseDataResponse to the CouponCenterApi item type and declares no members.
 */
package com.dorlazo.module.api.response.coupon;

import com.dorlazo.module.api.BaseDataResponse;
import com.dorlazo.module.api.model.coupon.CouponCenterApi;

public class CouponCenterResponse extends BaseDataResponse<CouponCenterApi> {

}
