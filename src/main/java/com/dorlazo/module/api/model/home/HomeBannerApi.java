/*
 * Describes one home banner: image, its width and height, a type code and a link whose meaning
 * follows the type. Accessors store and return values without checks.
 */
package com.dorlazo.module.api.model.home;

/**
 * Home banner; type 1 link is a web url, 2 a column id, 3 a goods id.
 */
public class HomeBannerApi {
    private String image;
    /**
     * Ints that stay 0 until set; in int math 750 / 300 gives 2, so cast to float to get a ratio
     * of 2.5.
     */
    private int image_width;
    private int image_height;
    private int type;
    private String link;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getImage_width() {
        return image_width;
    }

    public void setImage_width(int image_width) {
        this.image_width = image_width;
    }

    public int getImage_height() {
        return image_height;
    }

    public void setImage_height(int image_height) {
        this.image_height = image_height;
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
