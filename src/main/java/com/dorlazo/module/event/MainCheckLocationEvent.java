package com.dorlazo.module.event;

/**
 * 首页定位刷新
 */
public class MainCheckLocationEvent {
}
