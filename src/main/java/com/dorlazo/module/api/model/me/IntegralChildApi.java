/*
 * Carries one points log entry (id, points, stage text and add-time text) through plain unchecked
 * accessors.
 */
package com.dorlazo.module.api.model.me;

/**
 * One points log entry.
 */
public class IntegralChildApi {
    private long pl_id;
    /**
     * An int the class does not constrain, so any sign is accepted; stage and time are kept as
     * display text, not parsed.
     */
    private int pl_points;
    private String stagetext;
    private String addtimetext;

    public long getPl_id() {
        return pl_id;
    }

    public void setPl_id(long pl_id) {
        this.pl_id = pl_id;
    }

    public int getPl_points() {
        return pl_points;
    }

    public void setPl_points(int pl_points) {
        this.pl_points = pl_points;
    }

    public String getStagetext() {
        return stagetext;
    }

    public void setStagetext(String stagetext) {
        this.stagetext = stagetext;
    }

    public String getAddtimetext() {
        return addtimetext;
    }

    public void setAddtimetext(String addtimetext) {
        this.addtimetext = addtimetext;
    }
}
