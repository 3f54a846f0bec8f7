package com.dorlazo.module.api;

import java.util.List;

/**
 * Response envelope whose datas is a list. The keys follow the fields: code, message, datas,
 * hasmore, page_total and login.
 */
public class BaseDataResponse<T> {
    /**
     * Checked against ApiCode.CODE_OK for success and CODE_TOKEN_TIMEOUT for an expired token.
     */
    private int code;
    private String message;
    /**
     * Null when the key is missing; isExistData treats null and empty the same.
     */
    private List<T> datas;
    private boolean hasmore;
    /**
     * The field keeps the key's snake_case name; renaming it breaks the mapping.
     */
    private int page_total;
    /**
     * Separate login flag; it stays valid when the key is not sent.
     */
    private int login = ApiCode.CODE_LOGIN_VALID;

    public boolean isSuccess() {
        return code == ApiCode.CODE_OK;
    }

    /**
     * True only for a non-null list holding at least one item.
     */
    public boolean isExistData() {
        return datas != null && !datas.isEmpty();
    }

    /**
     * True when the token timed out or the login flag says the login expired.
     */
    public boolean isLoginExpire() {
        // Either signal is enough, so a success code can still come with an expired login.
        return code == ApiCode.CODE_TOKEN_TIMEOUT || login == ApiCode.CODE_LOGIN_EXPIRE;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<T> getDatas() {
        return datas;
    }

    public void setDatas(List<T> datas) {
        this.datas = datas;
    }

    public boolean isHasmore() {
        return hasmore;
    }

    public void setHasmore(boolean hasmore) {
        this.hasmore = hasmore;
    }

    public int getPage_total() {
        return page_total;
    }

    public void setPage_total(int page_total) {
        this.page_total = page_total;
    }
}
