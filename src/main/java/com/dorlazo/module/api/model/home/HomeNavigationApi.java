/*
 * Describes one home navigation entry with image, title, type code, a param string and a store id,
 * all with plain unchecked accessors.
 */
package com.dorlazo.module.api.model.home;

/**
 * Home navigation entry; type as in HomeBannerApi, param holds the url or id.
 */
public class HomeNavigationApi {
    private String image;
    private String title;
    private int type;
    /**
     * Kept as a String even when it holds an id, so callers parse it themselves, for example
     * Long.parseLong("12") gives 12.
     */
    private String param;
    private long store_id;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public long getStore_id() {
        return store_id;
    }

    public void setStore_id(long store_id) {
        this.store_id = store_id;
    }
}
