/*
 * Stores one invoice record: ids for the invoice and the member, an int state, and strings for
 * title, content, taxpayer code and title type. All of it is read and written through plain
 * accessors with no validation.
 */
package com.dorlazo.module.api.model.cart.step;

public class ReceiptApi {
    private long inv_id;
    private long member_id;
    /**
     * An int; this class defines no constants and no range checks for its values.
     */
    private int inv_state;
    private String inv_title;      // 发票抬头
    private String inv_content;    // 发票内容
    private String inv_code;       // 纳税人识别号
    /**
     * Held as a String rather than an enum, so any text is accepted here.
     */
    private String inv_title_select; // 发票类型

    public long getInv_id() {
        return inv_id;
    }

    public void setInv_id(long inv_id) {
        this.inv_id = inv_id;
    }

    public long getMember_id() {
        return member_id;
    }

    public void setMember_id(long member_id) {
        this.member_id = member_id;
    }

    public int getInv_state() {
        return inv_state;
    }

    public void setInv_state(int inv_state) {
        this.inv_state = inv_state;
    }

    public String getInv_title() {
        return inv_title;
    }

    public void setInv_title(String inv_title) {
        this.inv_title = inv_title;
    }

    public String getInv_content() {
        return inv_content;
    }

    public void setInv_content(String inv_content) {
        this.inv_content = inv_content;
    }

    public String getInv_code() {
        return inv_code;
    }

    public void setInv_code(String inv_code) {
        this.inv_code = inv_code;
    }

    public String getInv_title_select() {
        return inv_title_select;
    }

    public void setInv_title_select(String inv_title_select) {
        this.inv_title_select = inv_title_select;
    }
}
