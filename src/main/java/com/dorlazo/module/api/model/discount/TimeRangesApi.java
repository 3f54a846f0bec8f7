/*
 * Describes one flash-sale time slot: xianshi_id, xianshi_name, a state code with its text, start
 * and end times, and the screen-only isSelected flag. The private fields have plain unchecked
 * accessors.
 */
package com.dorlazo.module.api.model.discount;

/**
 * Flash sale time slot; start and end are unix seconds.
 */
public class TimeRangesApi {
    /**
     * Selection state for the screen only, not taken from the response.
     */
    public boolean isSelected;

    private long xianshi_id;
    private String xianshi_name;
    /**
     * The int code and its text are set separately, so nothing keeps them in step.
     */
    private int xianshi_state;
    private String xianshi_state_text;
    /**
     * Seconds must be multiplied by 1000 before use with java.util.Date or
     * System.currentTimeMillis, so 60 becomes 60000. Nothing checks that start_time is not after
     * end_time.
     */
    private long start_time;
    private long end_time;

    public long getXianshi_id() {
        return xianshi_id;
    }

    public void setXianshi_id(long xianshi_id) {
        this.xianshi_id = xianshi_id;
    }

    public String getXianshi_name() {
        return xianshi_name;
    }

    public void setXianshi_name(String xianshi_name) {
        this.xianshi_name = xianshi_name;
    }

    public int getXianshi_state() {
        return xianshi_state;
    }

    public void setXianshi_state(int xianshi_state) {
        this.xianshi_state = xianshi_state;
    }

    public String getXianshi_state_text() {
        return xianshi_state_text;
    }

    public void setXianshi_state_text(String xianshi_state_text) {
        this.xianshi_state_text = xianshi_state_text;
    }

    public long getStart_time() {
        return start_time;
    }

    public void setStart_time(long start_time) {
        this.start_time = start_time;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }
}
