package com.dorlazo.module.event;

/**
 * 退出登录
 */
public class LogoutEvent {
}
