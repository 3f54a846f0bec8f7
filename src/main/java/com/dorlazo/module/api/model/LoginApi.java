/*
 * Plain record of a login result: the token in key, the user's name and numeric id, and an int
 * flag for whether a mobile number is bound.
 */
package com.dorlazo.module.api.model;

/**
 * Login result; key is the login token.
 */
public class LoginApi {
    /**
     * The token string exactly as received; nothing here stores or checks it.
     */
    private String key;
    private String username;
    private long userid;
    private int member_mobile_bind;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getUserid() {
        return userid;
    }

    public void setUserid(long userid) {
        this.userid = userid;
    }

    public int getMember_mobile_bind() {
        return member_mobile_bind;
    }

    public void setMember_mobile_bind(int member_mobile_bind) {
        this.member_mobile_bind = member_mobile_bind;
    }
}
