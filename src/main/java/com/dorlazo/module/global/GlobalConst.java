/*
 * Holds app-wide constants and does no work of its own. They cover storage folder names, image
 * size and byte limits, message send states, and integer codes for coupons, sorting, balance and
 * points logs, home links, profile menu entries and membership cards. Callers compare their own
 * values against these codes, so the numbers within each group must stay distinct.
 */
package com.dorlazo.module.global;

public class GlobalConst {

    public static final String DB_NAME = "db_dorlazo";

    /**
     * Each folder segment starts with a slash, so it can be joined to a base path by plain string
     * concatenation.
     */
    public static final String SDCARD_APP_PATH = "/huapu";

    public static final String SDCARD_CACHEIMAGE_PATH = "/cacheImage";//头像存储目录
    public static final String SDCARD_SAVE_IMAGE_PATH = "/saveImage";//修改头像存储目录
    public static final String SDCARD_LOG_PATH = "/log";
    public static final String SDCARD_TEMP_PATH = "/temp";
    public static final String SDCARD_VOICE_PATH = "/voice";
    public static final String SDCARD_VIDEO_PATH = "/video";

    public static final String PARAM_UID = "myHomeurl";

    /**大图压缩比例*/
    public final static int SIZE_PHOTO_COMPRESS = 1920;
    /**小图压缩比例*/
    public final static int SIZE_PHOTO_SMALL_WIDTH = 180;
    public final static int SIZE_PHOTO_SMALL_HEIGHT = 300;
    // 图片默认最大宽度
    public final static int SIZE_PHOTO_NORMAL_WIDTH = 1080;
    /**头像的大小*/
    public final static int SIZE_AVATAR_HD = 300;
    public final static int SIZE_AVATAR_SMALL = 132;
    /**封面的大小*/
    public final static int SIZE_COVER_HD = 300;
    /**图片的大小*/
    public final static int SIZE_PHOTO_PNG_COMPRESS = 700;
    public final static int SIZE_PHOTO_PNG_SMALL_COMPRESS = 500;
    /**群图片的大小*/
    public final static int SIZE_GROUP_PHOTO_HD = 800;

    /**
     * This URI scheme prefix is placed before an address to build a mail link.
     */
    public final static String MAILTO = "mailto:";

    /**
     * Zero marks a still photo and one marks a GIF.
     */
    public final static int SNS_DATA_PHOTO = 0;
    public final static int SNS_DATA_GIF = 1;

    /**
     * Failure is negative, sending is zero and success is positive, so a sign check tells the
     * three states apart.
     */
    public static final int STATUS_SEND_FAILED = -1;             //发送失败
    public static final int STATUS_SEND_ING = 0;              //发送中
    public static final int STATUS_SEND_SUCCESS = 1;              //发送成功

    /**
     * Custom-scheme URI, where the scheme is the part before "://".
     */
    public static final String MENTIONS_SCHEMA = "com.dorlazo.xian://message_private_url";

    /**
     * Folder names are case-sensitive and match Android's standard DCIM/Camera layout.
     */
    public static final String ALBUM_CAMERA_NAME = "Camera";
    public static final String ALBUM_DCIM_NAME = "DCIM";

    /**
     * Byte limits: 250 * 1024 is 256000 and 800 * 1024 is 819200, computed as int and widened to
     * long.
     */
    public static final long IMAGE_FILE_ZIZE = 250 * 1024;
    public static final long IMAGE_LONG_FILE_ZIZE = 800 * 1024;
    /**
     * 50 * 1024 is 51200 bytes, and 70 * 1024 is 71680 bytes.
     */
    public static final long IMAGE_SMALL_FILE_SIZE = 50 * 1024;
    public static final long IMAGE_SMALL_LONG_FILE_SIZE = 70 * 1024;

    /**
     * A carriage return separates mentioned users, so text split on it must not carry its own
     * carriage returns.
     */
    public static final String USER_AT_SEPARATOR = "\r";

    /**
     * These list filters are separate from the per-coupon status codes below.
     */
    public static final int COUPON_MY_TYPE_VALID = 1;//有效
    public static final int COUPON_MY_TYPE_HISTORY = 2;//过期

    public static final int COUPON_MY_STATUS_NO_USE = 1;//未使用
    public static final int COUPON_MY_STATUS_USED = 2;//已使用
    public static final int COUPON_MY_STATUS_OVERDUE = 3;//已过期
    /**
     * Rejected continues the status numbering after overdue.
     */
    public static final int COUPON_MY_REJECT = 4;

    /**
     * Zero means no coupon, which equals the default of an unset int field.
     */
    public static final int COUPON_TYPE_NONE = 0;  //未使用优惠券
    public static final int COUPON_TYPE_CASH = 1;  //现金券
    public static final int COUPON_TYPE_DISCOUNT = 2; //折扣券

    /**
     * These values reuse 1 to 3 from the COUPON_MY_STATUS group, so the two sets must not be
     * compared against each other.
     */
    public static final int COUPON_STATUS_VALID = 1;// 未使用
    public static final int COUPON_STATUS_EMPTY = 2;// 已使用
    public static final int COUPON_STATUS_OVERDUE = 3;// 过期

    /**
     * Zero is the no-sort default for both direction and sort type.
     */
    public static final int SORT_BY_NONE = 0;           //默认无排序
    public static final int SORT_BY_ASC = 1;            //升序
    public static final int SORT_BY_DESC = 2;           //降序

    public static final int SORT_TYPE_SYNC = 0;        //同步排序
    public static final int SORT_TYPE_SALES = 1;        //销量
    public static final int SORT_TYPE_BROWSE = 2;       //浏览量
    public static final int SORT_TYPE_PRICE = 3;        //价格

    /**
     * In both log filters, zero selects all entries.
     */
    public static final int MY_MONEY_LOG_TYPE_ALL = 0; //全部
    public static final int MY_MONEY_LOG_TYPE_RECHARGE = 1; //充值
    public static final int MY_MONEY_LOG_TYPE_USE = 2; //消费

    public static final int MY_INTEGRAL_ALL = 0; //全部
    public static final int MY_INTEGRAL_GET = 1; //收入
    public static final int MY_INTEGRAL_USE = 2; //支出

    public static final int MY_MONEY_OPER_TYPE=1;//1:添加/2:取出
    public static final int MY_MONEY_OPER_DRAW=2;//取出
    public static final int MY_MONEY_OPER_ADD=3;//添加

    //首页
    public static final int HOME_FORWARD_TYPE_URL = 1;//请求产品列表
    public static final int HOME_FORWARD_TYPE_COLUMN = 2;
    public static final int HOME_FORWARD_TYPE_GOOD= 3;//商品

    /**
     * Profile menu codes run from 1 to 8 with no gaps.
     */
    public static final int ME_OTHER_TUAN = 1;//我的拼团
    public static final int ME_OTHER_ADDRESS = 2;//我的地址
    public static final int ME_OTHER_RECEIPT = 3;//我的发票
    public static final int ME_OTHER_INVITE = 4;//邀请有礼
    public static final int ME_OTHER_ONLINE = 5;//在线咨询
    public static final int ME_OTHER_SHOP =6;//意见反馈
    public static final int ME_OTHER_HELP = 7;//联系我们
    public static final int ME_OTHER_SHOP_ADD = 8;//我学习要入住

    //会员卡
    public static final int CARD_STATUS_VALID = 1;//有效卡
    public static final int CARD_STATUS_NO_START = 2;//未设置密码
    public static final int CARD_STATUS_OVERDUE =3;//过期

    //卡类型
    public static final int CARD_PC_TYPE_MONTH = 1;//月卡
    public static final int CARD_PC_TYPE_SEASON = 2;//季卡
    public static final int CARD_PC_TYPE_YEAR = 3;//年卡
}
