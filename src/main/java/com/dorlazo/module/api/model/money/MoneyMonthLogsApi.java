/*
 * Carries one balance log entry in five private fields; each getter and setter only reads or
 * writes its field, and accessor names keep the field spelling, as in getAdd_time_text.
 */
package com.dorlazo.module.api.model.money;

/**
 * One balance log entry.
 */
public class MoneyMonthLogsApi {
    private long id;
    private String description;
    /**
     * Arrives already as text; no raw time is kept, so this class cannot sort or reformat entries
     * by time.
     */
    private String add_time_text;
    private int type;
    private float amount;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAdd_time_text() {
        return add_time_text;
    }

    public void setAdd_time_text(String add_time_text) {
        this.add_time_text = add_time_text;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public float getAmount() {
        return amount;
    }

    public void setAmount(float amount) {
        this.amount = amount;
    }
}
