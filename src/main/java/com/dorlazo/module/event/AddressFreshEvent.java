package com.dorlazo.module.event;

/**
 * 更新地址列表
 */
public class AddressFreshEvent {
}
