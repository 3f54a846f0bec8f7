/*
 * Immutable event carrying a single comment count that is set at construction.
 */
package com.dorlazo.xian.event;

public class GoodCommentsEvent {

    private int commentCount;

    public GoodCommentsEvent(int commentCount){
        this.commentCount = commentCount;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
