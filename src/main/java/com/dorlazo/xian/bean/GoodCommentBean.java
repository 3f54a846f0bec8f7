/*
 * Mutable holder for one good's draft comment with plain getters and setters and no checks. Both
 * lists start empty rather than null. imageList has only a getter, so callers fill the returned
 * list in place.
 */
package com.dorlazo.xian.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * One good's comment while it is being written: the photos picked for it and, after upload, their
 * URLs in the same order.
 */
public class GoodCommentBean {

    /** 选择的图片 */
    public List<SelectPhotoBean> selectPhotoList = new ArrayList<>();

    private long goodId;
    private String goodName;
    private String goodImgUrl;
    private String content;
    private boolean anonymity;
    /** 已上传图片的地址 */
    private List<String> imageList = new ArrayList<>();

    public long getGoodId() {
        return goodId;
    }

    public void setGoodId(long goodId) {
        this.goodId = goodId;
    }

    public String getGoodName() {
        return goodName;
    }

    public void setGoodName(String goodName) {
        this.goodName = goodName;
    }

    public String getGoodImgUrl() {
        return goodImgUrl;
    }

    public void setGoodImgUrl(String goodImgUrl) {
        this.goodImgUrl = goodImgUrl;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public boolean isAnonymity() {
        return anonymity;
    }

    public void setAnonymity(boolean anonymity) {
        this.anonymity = anonymity;
    }

    /**
     * Returns the bean's own list, so adding to it changes this comment.
     */
    public List<String> getImageList() {
        return imageList;
    }
}
