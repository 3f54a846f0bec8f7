/*
 * Holds the image string of one home promotion with a plain getter and setter.
 */
package com.dorlazo.module.api.model.home;

/**
 * Home promotion image.
 */
public class HomePromotionApi {
    private String image;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
