package com.dorlazo.module.api.model;

/**
 * Goods column (category).
 */
public class ColumnApi {
    /**
     * Selection state for the screen only, not taken from the response.
     */
    public boolean isSelected;

    /**
     * Set by the screen for the search result entry, not taken from the response.
     */
    public boolean isSearchResult;

    /**
     * Only gc_id and gc_name come from the response; the two public flags start false.
     */
    private long gc_id;
    private String gc_name;

    public long getGc_id() {
        return gc_id;
    }

    public void setGc_id(long gc_id) {
        this.gc_id = gc_id;
    }

    public String getGc_name() {
        return gc_name;
    }

    public void setGc_name(String gc_name) {
        this.gc_name = gc_name;
    }
}
