/*
 * Groups a list of StoreApi entries under just_store with one separate StoreApi under
 * two_hours_store; each stays null until its setter is called.
 */
package com.dorlazo.module.api.model;

import java.util.List;

public class StoreDataApi {

    private List<StoreApi> just_store;

    private StoreApi two_hours_store;

    public List<StoreApi> getJust_store() {
        return just_store;
    }

    public void setJust_store(List<StoreApi> just_store) {
        this.just_store = just_store;
    }

    public StoreApi getTwo_hours_store() {
        return two_hours_store;
    }

    public void setTwo_hours_store(StoreApi two_hours_store) {
        this.two_hours_store = two_hours_store;
    }
}
