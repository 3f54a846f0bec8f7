package com.dorlazo.module.api.model.good;

import java.util.List;

/**
 * One spec (e.g. colour) of a goods with its values.
 */
public class GoodSpecNameApi {
    private String name;
    /**
     * Null when unset.
     */
    private List<GoodSpecListBean> list;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<GoodSpecListBean> getList() {
        return list;
    }

    public void setList(List<GoodSpecListBean> list) {
        this.list = list;
    }

    /**
     * One value of the spec. The public fields are screen state, set by the spec layout.
     */
    public static class GoodSpecListBean {
        private String name;
        /**
         * These give the index of the owning spec and of this value, so a selection can be traced
         * back. Both read 0 until set.
         */
        public int parentPosition;
        public int position;
        public boolean isSelected;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
