/*
 * Plain record of one pickup point: its id, display name and address, plus a public selection flag
 * for the screen.
 */
package com.dorlazo.module.api.model;

/**
 * Self pickup point.
 */
public class DeliveryPointListApi {
    /**
     * Selection state for the screen only, not taken from the response.
     */
    public boolean isSelected;

    /**
     * A primitive long, so it reads as 0 when never set.
     */
    private long dlyp_id;
    private String dlyp_address_name;
    private String dlyp_address;

    public long getDlyp_id() {
        return dlyp_id;
    }

    public void setDlyp_id(long dlyp_id) {
        this.dlyp_id = dlyp_id;
    }

    public String getDlyp_address_name() {
        return dlyp_address_name;
    }

    public void setDlyp_address_name(String dlyp_address_name) {
        this.dlyp_address_name = dlyp_address_name;
    }

    public String getDlyp_address() {
        return dlyp_address;
    }

    public void setDlyp_address(String dlyp_address) {
        this.dlyp_address = dlyp_address;
    }
}
