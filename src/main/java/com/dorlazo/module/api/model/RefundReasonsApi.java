/*
 * Serializable holder for one reason entry: an id, its text, a sort value and an update time
 * behind accessors, plus a public selection flag.
 */
package com.dorlazo.module.api.model;

import java.io.Serializable;

public class RefundReasonsApi implements Serializable{
    /**
     * A public field with no accessor; it starts false and is read and written directly on the
     * object.
     */
    public boolean isSelect;

    private long reason_id;
    private String reason_info;
    private int sort;
    private long update_time;

    public long getReason_id() {
        return reason_id;
    }

    public void setReason_id(long reason_id) {
        this.reason_id = reason_id;
    }

    public String getReason_info() {
        return reason_info;
    }

    public void setReason_info(String reason_info) {
        this.reason_info = reason_info;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public long getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(long update_time) {
        this.update_time = update_time;
    }
}
