package com.dorlazo.module.api.model.card;

import com.dorlazo.module.global.GlobalConst;
import com.dorlazo.module.utils.TimeUtil;

/**
 * Card as offered by the store, before purchase; it has no purchase id or member.
 */
public class CardStoreApi {
    private long pc_id;
    private String pc_name;
    private int pc_type;
    private int pc_total_price;
    private long pc_add_date;
    private long store_id;
    private int pc_day_limit;

    /**
     * Builds a purchased-card view from the offer: start is pc_add_date and end is pc_day_limit
     * days after it, for example 30 days gives start + 30 days.
     */
    public CardDinnerApi getCardDinnerApi(){
        CardDinnerApi dinnerApi = new CardDinnerApi();
        dinnerApi.setPc_id(pc_id);
        dinnerApi.setPc_name(pc_name);
        dinnerApi.setPc_type(pc_type);
        // Marked as valid because an offer shown for purchase counts as usable.
        dinnerApi.setMpc_date_status(GlobalConst.CARD_STATUS_VALID);
        dinnerApi.setPc_total_price(pc_total_price);
        dinnerApi.setMpc_start_date(pc_add_date);
        dinnerApi.setStore_id(store_id);
        // The end date is computed on the same path as getDateScope, so both agree on the range.
        dinnerApi.setMpc_end_date(TimeUtil.addDay(pc_add_date,pc_day_limit));
        return dinnerApi;
    }

    /**
     * Same range text as CardDinnerApi.getDateScope, but the end date is derived from the day
     * limit instead of being stored.
     */
    public String getDateScope() {
        String start = TimeUtil.getTimeByDate(pc_add_date);
        String end = TimeUtil.getTimeByDate(TimeUtil.addDay(pc_add_date,pc_day_limit));
        return start + "至" + end;
    }



    /* ------------- 有关get,set ------------ */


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

    public long getPc_add_date() {
        return pc_add_date;
    }

    public void setPc_add_date(long pc_add_date) {
        this.pc_add_date = pc_add_date;
    }

    public long getStore_id() {
        return store_id;
    }

    public void setStore_id(long store_id) {
        this.store_id = store_id;
    }

    public int getPc_day_limit() {
        return pc_day_limit;
    }

    public void setPc_day_limit(int pc_day_limit) {
        this.pc_day_limit = pc_day_limit;
    }
}
