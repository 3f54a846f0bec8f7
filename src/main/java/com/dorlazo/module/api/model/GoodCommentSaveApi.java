package com.dorlazo.module.api.model;

import java.util.List;

/**
 * One goods comment to send; a list of these is sent as JSON, so the field names are the keys.
 */
public class GoodCommentSaveApi {
    /**
     * The list is serialized from these names, so renaming a field changes the JSON key sent.
     */
    private long goods_id;
    private int score;
    /**
     * An int flag, not a boolean, so it is sent as a number.
     */
    private int anony;
    private List<String> evaluate_image;
    private String comment;

    public long getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(long goods_id) {
        this.goods_id = goods_id;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getAnony() {
        return anony;
    }

    public void setAnony(int anony) {
        this.anony = anony;
    }

    public List<String> getEvaluate_image() {
        return evaluate_image;
    }

    public void setEvaluate_image(List<String> evaluate_image) {
        this.evaluate_image = evaluate_image;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
