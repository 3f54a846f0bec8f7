/*
 * Holds one home slider entry (image string, type code and link), with accessors that store and
 * return values unchanged.
 */
package com.dorlazo.module.api.model.home;

/**
 * Home slider image; type as in HomeBannerApi.
 */
public class HomeSliderApi {
    /**
     * Named img here, not image as in HomeBannerApi.
     */
    private String img;
    private int type;
    private String link;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
