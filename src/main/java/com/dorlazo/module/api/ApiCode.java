/*
 * Integer status codes shared by API calls: success, failure, login valid or expired, and token
 * timeout.
 */
package com.dorlazo.module.api;

public class ApiCode {
    public static final int CODE_OK = 200; // 成功
    public static final int CODE_FAIL = -1; // 失败
    public static final int CODE_LOGIN_VALID = 1; // 登录有效
    public static final int CODE_LOGIN_EXPIRE = 0; // 登录过期
    public static final int CODE_TOKEN_TIMEOUT = -100; // token过期

}
