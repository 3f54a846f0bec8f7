package com.dorlazo.module.api.model;

import java.util.List;

/**
 * One area level (province, city or district) with its child areas in subs.
 */
public class AreaApi {
    private long id;
    private String name;
    /**
     * Null when the key is missing; each sub may hold its own subs, so walks over the tree must
     * recurse.
     */
    private List<AreaApi> subs;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<AreaApi> getSubs() {
        return subs;
    }

    public void setSubs(List<AreaApi> subs) {
        this.subs = subs;
    }
}
