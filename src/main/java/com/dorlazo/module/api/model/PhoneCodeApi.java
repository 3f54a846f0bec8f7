/*
 * Pairs a mobile number string with an integer sms_time, each behind a plain getter and setter,
 * with no checks on either value.
 */
package com.dorlazo.module.api.model;

public class PhoneCodeApi {
    private String mobile;
    private int sms_time; // 期限

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public int getSms_time() {
        return sms_time;
    }

    public void setSms_time(int sms_time) {
        this.sms_time = sms_time;
    }
}
