/*
 * Groups three values of the same type, StoreDesccreditApi, each with a plain getter and setter;
 * because the types match, the compiler cannot catch one being passed to the wrong setter.
 */
package com.dorlazo.module.api.model.good;

/**
 * 店铺服务等
 */
public class StoreCreditApi {

    /**
     * All three fields are null until set, so callers must check them before reading through them.
     */
    private StoreDesccreditApi store_desccredit;
    private StoreDesccreditApi store_servicecredit;
    private StoreDesccreditApi store_deliverycredit;

    public StoreDesccreditApi getStore_desccredit() {
        return store_desccredit;
    }

    public void setStore_desccredit(StoreDesccreditApi store_desccredit) {
        this.store_desccredit = store_desccredit;
    }

    public StoreDesccreditApi getStore_servicecredit() {
        return store_servicecredit;
    }

    public void setStore_servicecredit(StoreDesccreditApi store_servicecredit) {
        this.store_servicecredit = store_servicecredit;
    }

    public StoreDesccreditApi getStore_deliverycredit() {
        return store_deliverycredit;
    }

    public void setStore_deliverycredit(StoreDesccreditApi store_deliverycredit) {
        this.store_deliverycredit = store_deliverycredit;
    }
}
