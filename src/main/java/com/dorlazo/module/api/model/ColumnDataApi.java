/*
 * Wraps a list of ColumnApi entries and adds a check for whether that list holds any entries.
 */
package com.dorlazo.module.api.model;

import java.util.List;

public class ColumnDataApi {

    /**
     * 数据集合
     */
    private List<ColumnApi> class_list;

    /**
     * 是否存在数据
     */
    public boolean isExistData() {
        // A null list and an empty list both give false.
        return class_list != null && !class_list.isEmpty();
    }

    /* ------------- 有关get,set ----------------- */

    public List<ColumnApi> getClass_list() {
        return class_list;
    }

    public void setClass_list(List<ColumnApi> class_list) {
        this.class_list = class_list;
    }
}
