package com.dorlazo.module.event;

/**
 * 刷新购物车列表
 */
public class FreshCartListEvent {
}
