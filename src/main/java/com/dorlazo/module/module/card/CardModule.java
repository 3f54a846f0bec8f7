/*
 * Holds the integer codes for card status and for card color type. It defines no requests of its
 * own.
 */
package com.dorlazo.module.module.card;

import com.dorlazo.module.module.BaseModule;

public class CardModule extends BaseModule<CardModuleListener> {
    /**
     * 卡状态
     **/
    public static final int STATUS_NOT_USED = 0;
    public static final int STATUS_ACTIVATION = 1;
    public static final int STATUS_DONATION = 2;

    /**
     * 类型：0：红卡；1：黄卡；2：绿卡；3：紫卡
     **/
    public static final int TYPE_RED = 0;
    public static final int TYPE_YELLOW = 1;
    public static final int TYPE_GREEN = 2;
    public static final int TYPE_VIOLET = 3;
}
