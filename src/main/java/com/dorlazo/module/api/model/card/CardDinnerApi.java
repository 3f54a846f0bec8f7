/*
 * Describes one card entry with ids, a name, a type, a price, a status code and three timestamps.
 * getDateScope turns the start and end timestamps into a display range. It formats each bound
 * through TimeUtil.getTimeByDate and joins the two, so both dates should be set before it is
 * called. The remaining members are plain accessors.
 */
package com.dorlazo.module.api.model.card;

import com.dorlazo.module.utils.TimeUtil;

public class CardDinnerApi {

    /**
     * 返回状态, 1: 有效，可以使用
     */
    private int mpc_date_status;
    private long mpc_id;
    /**
     * 用户id
     */
    private long mpc_member_id;
    /**
     * 店铺id
     */
    private long store_id;
    /**
     * 套餐卡ID
     */
    private long pc_id;
    /**
     * 套餐卡名称
     */
    private String pc_name;
    /**
     * 套餐卡类型
     */
    private int pc_type;
    /**
     * 套餐卡费用
     */
    private int pc_total_price;
    /**
     * Start of the card's valid range; paired with mpc_end_date in getDateScope.
     */
    private long mpc_start_date;
    /**
     * 套餐卡结束日期
     */
    private long mpc_end_date;
    /**
     * Not used by getDateScope, which reads only the start and end dates.
     */
    private long mpc_add_date;

    /**
     * Builds the text from the two stored timestamps only. A field that was never set is 0 and is
     * formatted as whatever TimeUtil gives for 0, not skipped.
     */
    public String getDateScope() {
        // Both bounds go through the same formatter, so they share one format; nothing checks that
        // the start comes before the end.
        String start = TimeUtil.getTimeByDate(mpc_start_date);
        String end = TimeUtil.getTimeByDate(mpc_end_date);
        // For example, a start formatted as A and an end formatted as B give "A至B", with no spaces
        // added.
        return start + "至" + end;
    }

    /* ------------- 有关get,set-------------- */


    public int getMpc_date_status() {
        // Only the value 1 is documented, meaning usable; any other code is passed through
        // unchecked.
        return mpc_date_status;
    }

    public void setMpc_date_status(int mpc_date_status) {
        this.mpc_date_status = mpc_date_status;
    }

    public long getMpc_id() {
        return mpc_id;
    }

    public void setMpc_id(long mpc_id) {
        this.mpc_id = mpc_id;
    }

    public long getMpc_member_id() {
        return mpc_member_id;
    }

    public void setMpc_member_id(long mpc_member_id) {
        this.mpc_member_id = mpc_member_id;
    }

    public long getStore_id() {
        return store_id;
    }

    public void setStore_id(long store_id) {
        this.store_id = store_id;
    }

    public long getPc_id() {
        return pc_id;
    }

    public void setPc_id(long pc_id) {
        this.pc_id = pc_id;
    }

    public String getPc_name() {
        return pc_name;
    }

    public void setPc_name(String pc_name) {
        this.pc_name = pc_name;
    }

    public int getPc_type() {
        return pc_type;
    }

    public void setPc_type(int pc_type) {
        this.pc_type = pc_type;
    }

    public int getPc_total_price() {
        return pc_total_price;
    }

    public void setPc_total_price(int pc_total_price) {
        this.pc_total_price = pc_total_price;
    }

    public long getMpc_start_date() {
        return mpc_start_date;
    }

    public void setMpc_start_date(long mpc_start_date) {
        this.mpc_start_date = mpc_start_date;
    }

    public long getMpc_end_date() {
        return mpc_end_date;
    }

    public void setMpc_end_date(long mpc_end_date) {
        this.mpc_end_date = mpc_end_date;
    }

    public long getMpc_add_date() {
        return mpc_add_date;
    }

    public void setMpc_add_date(long mpc_add_date) {
        this.mpc_add_date = mpc_add_date;
    }
}
