/*
 * Holds one goods comment (the author's avatar and name, the text, a time, and two lists of image
 * URLs at different sizes) and turns the lists into the arrays a photo browser takes.
 * getImageBigArray uses the big list and falls back to the small one. getImageSmallArray converts
 * the small list as it is.
 */
package com.dorlazo.module.api.model;

import java.util.List;

/**
 * One goods comment with its images.
 */
public class GoodCommentApi {
    private String member_avatar;
    private String geval_frommembername;
    private String geval_content;
    /**
     * Held as a long number; its unit is not fixed here.
     */
    private long geval_addtime;
    private List<String> geval_image_240;
    private List<String> geval_image_1024;

    /**
     * Big images for the photo browser; the small ones stand in when the server sends no big ones.
     */
    public String[] getImageBigArray() {
        // An empty big list counts as missing too: big [] with small [a, b] gives {a, b}, and both
        // lists null gives null.
        List<String> list = geval_image_1024 != null && !geval_image_1024.isEmpty() ? geval_image_1024 : geval_image_240;
        // With the array sized exactly, toArray fills it in place instead of allocating another.
        return list == null ? null : list.toArray(new String[list.size()]);
    }

    /**
     * Small images for the photo browser, or null when there are none.
     */
    public String[] getImageSmallArray() {
        // An empty list gives an empty array, not null.
        return geval_image_240 == null ? null : geval_image_240.toArray(new String[geval_image_240.size()]);
    }

    public String getMember_avatar() {
        return member_avatar;
    }

    public void setMember_avatar(String member_avatar) {
        this.member_avatar = member_avatar;
    }

    public String getGeval_frommembername() {
        return geval_frommembername;
    }

    public void setGeval_frommembername(String geval_frommembername) {
        this.geval_frommembername = geval_frommembername;
    }

    public String getGeval_content() {
        return geval_content;
    }

    public void setGeval_content(String geval_content) {
        this.geval_content = geval_content;
    }

    public long getGeval_addtime() {
        return geval_addtime;
    }

    public void setGeval_addtime(long geval_addtime) {
        this.geval_addtime = geval_addtime;
    }

    public List<String> getGeval_image_240() {
        return geval_image_240;
    }

    public void setGeval_image_240(List<String> geval_image_240) {
        this.geval_image_240 = geval_image_240;
    }

    public List<String> getGeval_image_1024() {
        return geval_image_1024;
    }

    public void setGeval_image_1024(List<String> geval_image_1024) {
        this.geval_image_1024 = geval_image_1024;
    }
}
