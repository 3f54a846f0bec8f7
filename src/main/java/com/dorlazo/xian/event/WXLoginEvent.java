/*
 * Immutable result of a login attempt: a success flag, a message, and the access token, openid and
 * code strings. The constructor takes success, message, token, openid and then code, which differs
 * from the field order, so arguments must follow the parameter list.
 */
package com.dorlazo.xian.event;

public class WXLoginEvent {
    private boolean isSuccess;
    private String access_token;
    private String openid;
    private String message;
    private String code;

    public WXLoginEvent(boolean isSuccess, String message, String access_token, String openid, String code) {
        this.isSuccess = isSuccess;
        this.message = message;
        this.access_token = access_token;
        this.openid = openid;
        this.code = code;
    }

    public boolean isSuccess() {
        return isSuccess;
    }

    public String getMessage() {
        return message;
    }

    public String getCode() {
        return code;
    }

    public String getAccess_token() {
        return access_token;
    }

    public String getOpenid() {
        return openid;
    }

}
