package com.dorlazo.xian.event;

//刷新优惠券
public class FreshMyCouponEvent {
}
