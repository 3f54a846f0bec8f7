/*
 * Carries the fields a client needs to start a payment: pay_url on its own, or appid, noncestr,
 * partnerid, packagename, prepayid, timestamp and sign as a set, plus an optional GiveApi. Each
 * field is a plain String or object with unchecked accessors, so which fields are filled depends
 * on the sender.
 */
package com.dorlazo.module.api.model.cart;

/**
 * Payment data: the Alipay order string or the WeChat pay fields.
 */
public class PayInfoApi {
    private String pay_url;
    private String appid;
    private String noncestr;
    private String partnerid;
    private String packagename;
    private String prepayid;
    /**
     * Kept as a String, so its text passes on unchanged and no number conversion can alter it.
     */
    private String timestamp;
    private String sign;
    /**
     * Null until set, so a payment without gift data leaves it null.
     */
    private GiveApi give;

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public String getPackagename() {
        return packagename;
    }

    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public GiveApi getGive() {
        return give;
    }

    public void setGive(GiveApi give) {
        this.give = give;
    }
}
