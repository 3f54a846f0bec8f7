/*
 * Serializable holder for a list of coupon API models, so the whole list can be passed as one
 * object.
 */
package com.dorlazo.xian.bean;

import com.dorlazo.module.api.model.coupon.CouponApi;

import java.io.Serializable;
import java.util.List;

public class OrderCouponBean implements Serializable {

    public List<CouponApi> couponList;
}
