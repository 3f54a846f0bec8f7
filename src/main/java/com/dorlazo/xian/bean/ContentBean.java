package com.dorlazo.xian.bean;

/**
 * A list row with an id, title, content text and an icon; isSelected marks the chosen button.
 */
public class ContentBean {

    /**
     * This is a public field with no accessor. It starts false, so a new row is unselected.
     */
    public boolean isSelected;

    private int id;
    private String title;
    private String content;
    /**
     * It is 0 until set, and 0 is never a valid Android resource id.
     */
    private int imgResId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getImgResId() {
        return imgResId;
    }

    public void setImgResId(int imgResId) {
        this.imgResId = imgResId;
    }
}
