package com.dorlazo.module.api;

/**
 * 请求
 */
public class BaseRequest {
}
