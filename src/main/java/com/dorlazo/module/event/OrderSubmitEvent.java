package com.dorlazo.module.event;

/**
 * 提交订单
 */
public class OrderSubmitEvent {
}
