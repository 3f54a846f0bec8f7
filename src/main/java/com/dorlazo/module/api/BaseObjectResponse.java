package com.dorlazo.module.api;

/**
 * Response envelope whose datas is one object. The keys follow the fields: code, message, datas,
 * hasmore and login.
 */
public class BaseObjectResponse<T> {
    private int code;
    private String message;
    private T datas;
    private boolean hasmore;
    /**
     * Separate login flag; it stays valid when the key is not sent.
     */
    private int login = ApiCode.CODE_LOGIN_VALID;

    public boolean isSuccess() {
        return code == ApiCode.CODE_OK;
    }

    /**
     * Only presence counts; an object with every field empty is still data.
     */
    public boolean isExistData() {
        return datas != null;
    }

    /**
     * True when the token timed out or the login flag says the login expired.
     */
    public boolean isLoginExpire() {
        // Either signal is enough, so a success code can still come with an expired login.
        return code == ApiCode.CODE_TOKEN_TIMEOUT || login == ApiCode.CODE_LOGIN_EXPIRE;
    }

    /**
     * Marks a response that could not be had or read as failed.
     */
    public void setFail() {
        // Only the code changes; message and datas keep whatever they held.
        code = ApiCode.CODE_FAIL;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getDatas() {
        return datas;
    }

    public void setDatas(T datas) {
        this.datas = datas;
    }

    public boolean isHasmore() {
        return hasmore;
    }
}
