/*
 * Integer codes for goods review filters, numbered 1 to 5, and promotion types, where 0 means no
 * promotion.
 */
package com.dorlazo.module.global;

public class GlobalGoods {

    public static final int GOODS_COMMENT_GOOD = 1;
    public static final int GOODS_COMMENT_NORMAL = 2;
    public static final int GOODS_COMMENT_BAD = 3;
    public static final int GOODS_COMMENT_IMAGE = 4;
    public static final int GOODS_COMMENT_CONTENT = 5;

    public static final int GOODS_PROMOTION_TYPE_NONE = 0; // 无促销（默认）
    public static final int GOODS_PROMOTION_TYPE_AGAINST = 1; //促销符号为-1
    public static final int GOODS_PROMOTION_TYPE_DISCOUNT = 2; //促销符号为打折0.8

}
