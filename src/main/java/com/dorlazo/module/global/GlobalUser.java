/*
 * Codes for user sex and account status, where a closed account is negative, plus square avatar
 * crop dimensions.
 */
package com.dorlazo.module.global;

public class GlobalUser {

    public static final int SEX_MALE = 1;
    public static final int SEX_FEMALE = 2;

    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_CLOSED = -1;//用户已经被封号

    public static final int AVATAR_CROP_WIDTH = 400;
    public static final int AVATAR_CROP_HEIGHT = 400;

}
