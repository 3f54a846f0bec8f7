/*
 * Holds the server addresses and request fragments the app uses to reach its backend. Base URLs
 * are picked by the MyBuildConfig.DEBUG flag once, when the class is initialized. Most constants
 * are bare "act=...&op=..." query fragments meant to be appended to SERVER_API, whose value ends
 * in "?". A few constants already include SERVER_API and are complete URLs, so callers must tell
 * the two kinds apart before adding a prefix.
 */
package com.dorlazo.module.global;

/**
 * Only static fields are declared, and each one is set during class initialization, so any value
 * built from another field is fixed at that moment.
 */
public class GlobalServerUrl {

    /**
     * Charset name kept as a plain string, written in lower case.
     */
    public static final String SERVER_ENCODE = "utf-8";

    /**
     * Site root, ending in "/". Debug builds get the http scheme and other builds get https.
     */
    public static final String SERVER_URL = MyBuildConfig.DEBUG ? "http://server.example/" : "https://server.example/";

    /**
     * Not final, so it can be reassigned at run time. Fields below that concatenate it have
     * already captured its value at initialization and will keep the old address.
     */
    public static String SERVER_API = MyBuildConfig.DEBUG ? "http://server.example/mobile/index.php?" : "https://server.example/mobile/index.php?";

    public static String SERVER_APP_DOWN = MyBuildConfig.DEBUG ?  "http://server.example/wap/down/index.html" : "http://server.example/wap/down/index.html";

    public static String SERVER_APP_DOWN_ICON = MyBuildConfig.DEBUG ? "http://server.example/wap/down/picture/bg.jpg" : "http://server.example/wap/down/picture/bg.jpg";

    /**
     * Fixed http endpoint that ignores the debug flag, unlike SERVER_API.
     */
    public static final String SERVER_API_IP_OUT = "http://server.example/mobile/index.php?";

    public static final String SERVER_API_IP_TEST = "http://server.example/mobile/index.php?";

    public static final String SERVER_URL_LOGIN_PROTOCOL = SERVER_API + "act=document&op=description"; // 登录服务协议

    /**
     * Complete URL built from SERVER_API, like the protocol link above, and frozen at class
     * initialization.
     */
    public static final String SERVER_URL_SINCE = SERVER_API + "act=document&op=since";

    public static final String SERVER_URL_DINNER_CARD = SERVER_API + "act=document&op=dinner_card";

    // common
    public static final String SERVER_API_BING_SENDMSG = "act=connect&op=bind_mobile_step1"; // 绑定的获取验证码
    public static final String SERVER_API_BING_BING = "act=connect&op=bind_mobile_step2"; // 绑定
    /**
     * Path-style fragment with no act/op pair. Appended to SERVER_API it gives
     * "...index.php?user/update", so the path ends up inside the query string.
     */
    public static final String SERVER_API_EDIT_REALNAME = "user/update"; // 修改真实姓名
    public static final String SERVER_API_SMS_SENDCODE = "act=connect&op=get_sms_captcha"; // 登录的获取验证码
    /**
     * Path-style fragment as well, so it does not follow the act/op shape of its neighbours.
     */
    public static final String SERVER_API_SMS_TESTCODE = "sms/testCode"; // 测试

    /**
     * Already prefixed with SERVER_API. Prepending the base again would duplicate it.
     */
    public static final String SERVER_API_UPLOAD_IMAGE_COMMENT = SERVER_API + "act=sns_album&op=file_upload"; // 上传评论的image
    /**
     * Full URL, like the comment-image upload above; it differs only in its act/op pair.
     */
    public static final String SERVER_API_UPLOAD_IMAGE_REJECT = SERVER_API + "act=member_refund&op=upload_pic"; // 上传退货的image

    // user
    public static final String SERVER_API_REGISTER = "act=connect&op=sms_register"; // 注册
    public static final String SERVER_API_USER_LOGIN = "act=login&op=index"; // 用户登陆
    public static final String SERVER_API_USER_LOGIN_CODE = "act=connect&op=login_sms"; // 验证码登陆
    public static final String SERVER_API_USER_LOGOUT = "act=logout&op=index"; // 用户登出
    /**
     * Path-style fragment; append it to SERVER_API directly with no extra separator.
     */
    public static final String SERVER_API_USER_MY = "user/my"; // 我的主页
    /**
     * Full URL using the path style after the "?" of SERVER_API, the same way as the cover-image
     * constant below.
     */
    public static final String SERVER_API_USER_UPDATEHEADIMG = SERVER_API + "user/updateHeadimg"; // 更新用户头像
    public static final String SERVER_API_USER_UPDATECOVER = SERVER_API + "user/updateCover"; // 更新用户封面
    public static final String SERVER_API_WEIXIN_LOGIN = "act=connect&op=get_wx_info"; //微信登陆
    /**
     * Query fragment for the member_points act, with a camel-case op value.
     */
    public static final String SERVER_API_POINT_LOGS = "act=member_points&op=monthlyPointslog"; // 积分充值列表

    /**
     * Three member_fund and member_payment fragments used for account detail and top-up requests.
     */
    public static final String SERVER_API_MY_MONEY_LOG = "act=member_fund&op=amountlog"; // 我的账户明细
    public static final String SERVER_API_MY_MONEY_PAY_SN = "act=member_fund&op=recharge_add";
    public static final String SERVER_API_MY_MONEY_SUBMIT = "act=member_payment&op=pd_order";
    public static final String SERVER_API_AREAS = "act=area&op=all"; // 区域列表
    public static final String SERVER_API_FEEDBACK_ADD = "act=member_feedback&op=feedback_add"; // 意见反馈


    // cart
    public static final String SERVER_API_CART_COUNT = "act=member_cart&op=cart_count"; // toast商品总数量
    /**
     * Cart fragments all share act=member_cart and differ only in op.
     */
    public static final String SERVER_API_CART_LIST = "act=member_cart&op=cart_list"; // 购物车商品列表
    public static final String SERVER_API_CART_ADD = "act=member_cart&op=cart_add"; // 添加购物车商品数量
    public static final String SERVER_API_CART_BATCH_ADD = "act=member_cart&op=cart_batchadd"; // 加购操作
    public static final String SERVER_API_CART_DELETE = "act=member_cart&op=cart_multidel"; // 批量删除购物车商品
    public static final String SERVER_API_CART_UPDATE_COUNT = "act=member_cart&op=cart_edit_quantity"; // 添加购物车商品数量
    /**
     * Address-book fragments share act=member_address.
     */
    public static final String SERVER_API_ADDRESS_LIST = "act=member_address&op=address_list"; // 收货人地址列表
    public static final String SERVER_API_ADDRESS_DEL = "act=member_address&op=address_del"; // 收货人地址 删除
    public static final String SERVER_API_ADDRESS_SET_DEFAULT = "act=member_address&op=address_default"; // 收货人地址设置默认
    public static final String SERVER_API_ADDRESS_ADD = "act=member_address&op=address_add"; // 收货人地址添加
    public static final String SERVER_API_ADDRESS_EDIT = "act=member_address&op=address_edit"; // 收货人地址编辑

    // buy  step 购物流程
    public static final String SERVER_API_BUY_STEP_1 = "act=member_buy&op=buy_step1"; // buy_step1
    /**
     * The op value is the only thing that separates this from the step-1 fragment.
     */
    public static final String SERVER_API_BUY_STEP_2 = "act=member_buy&op=buy_step2"; // buy_step2
    public static final String SERVER_API_BUY_PAY = "act=member_buy&op=pay"; // 创建订单
    public static final String SERVER_API_REMIND = "act=goods&op=remind"; // 到货通知

    /**
     * Pooled-buy fragments use act=pooling_buy with the same op names as the member_buy steps
     * above.
     */
    public static final String SERVER_API_PINGTUAN_BUY_STEP1 = "act=pooling_buy&op=buy_step1"; // 拼团下单
    public static final String SERVER_API_PINGTUAN_BUY_STEP2 = "act=pooling_buy&op=buy_step2"; // 拼团下单

    // 发票
    public static final String SERVER_API_RECEIPT = "act=member_invoice&op=invoice_user"; // 我的发票信息
    /**
     * Both invoice fragments share act=member_invoice.
     */
    public static final String SERVER_API_RECEIPT_ADD = "act=member_invoice&op=invoice_add"; // 添加发票信息

    //检查新版本
    public static final String SERVER_API_APK_VERSION = "act=index&op=apk_version"; // 获取版本号

    // 忘记密码
    public static final String SERVER_API_FORGET = "act=connect&op=find_password"; // 发送修改密码短信
    /**
     * The numbers in these constant names do not match their op values (step2, step3, step5), so
     * rely on the string rather than the name.
     */
    public static final String SERVER_API_PWD_SET_STEP1 = "act=member_account&op=modify_password_step2"; //  修改密码发送短信验证码
    public static final String SERVER_API_PWD_SET_STEP2 = "act=member_account&op=modify_password_step3"; //  修改密码验证验证码
    public static final String SERVER_API_PWD_SET_STEP3 = "act=member_account&op=modify_password_step5"; //  修改密码

    //会员卡
    public static final String SERVER_API_MEMBER_CARD_LIST = "act=member_card&op=card_list";//会员卡列表
    /**
     * Card-binding fragments share act=member_card with the card list above.
     */
    public static final String SERVER_API_MEMBER_CARD_BIND = "act=member_card&op=card_bind";//绑定会员卡
    public static final String SERVER_API_MEMBER_CARD_BIND_SMS = "act=member_card&op=bind_sms";//会员卡发送手机验证码

    //订单操作
    public static final String SERVER_API_ORDER_LIST = "act=member_order&op=order_list"; // 订单列表
    /**
     * Order fragments use act=member_order; the evaluate line below uses a different act.
     */
    public static final String SERVER_API_ORDER_CANCEL = "act=member_order&op=order_cancel"; // 取消订单
    public static final String SERVER_API_ORDER_DETAIL = "act=member_order&op=order_info"; // 订单详情
    public static final String SERVER_API_ORDER_RECEIVE = "act=member_order&op=order_receive"; // 收货
    public static final String SERVER_API_EVALUATE_SAVE = "act=member_evaluate&op=save"; // 提交订单评论
    /**
     * Pooled orders come from the same member_order act under a separate op.
     */
    public static final String SERVER_API_ORDER_PING = "act=member_order&op=pooling_order_list"; // 拼团订单列表

    // 驿点配送
    public static final String SERVER_API_DELIVERY_POINT = "act=member_buy&op=near_delivery"; // 附近驿点

    // 门店列表
    public static final String SERVER_API_STORE_LIST = "act=shop&op=index"; // 门店列表
    /**
     * Store-entry fragment, under a different act (member_settled) from the store list above it.
     */
    public static final String SERVER_API_STORE_ADD = "act=member_settled&op=settled_add"; // 入驻

    // good
    public static final String SERVER_API_GOODS_LIST = "act=goods&op=goods_list"; // 商品列表
    /**
     * Product fragments mix the goods and goods_class acts.
     */
    public static final String SERVER_API_GOOD_COLUMN = "act=goods_class&op=index"; // 商品栏目列表
    public static final String SERVER_API_GOODS_SEARCH = "act=goods&op=goods_search"; // 商品搜索

    // pay
    public static final String SERVER_API_PAY_KEY = "act=member_payment&op=pay_new"; // 支付

    // home
    public static final String SERVER_API_HOME = "act=index&op=index"; // 首页
    /**
     * Home-screen fragments reuse the goods act with different op values.
     */
    public static final String SERVER_API_GOODS_COMMEND = "act=goods&op=hot_goods"; // 热门推荐
    public static final String SERVER_API_DISCOUNT = "act=goods&op=goods_xianshi"; // 限时折扣
    /*拼团*/
    public static final String SERVER_API_POOLING_PRODUCTS = "act=pooling&op=products"; // 拼团会员

    // detail
    public static final String SERVER_API_GOOD_DETAIL = "act=goods&op=goods_detail"; // 商品详情
    /**
     * Detail-screen fragments are all served by the goods act.
     */
    public static final String SERVER_API_GOOD_COMMENTS = "act=goods&op=goods_evaluate";
    public static final String SERVER_API_GOOD_SHARE = "act=goods&op=share"; // 商品分享

    //定位
    public static final String SERVER_API_LOCATION_SHOP = "act=intime_shop&op=get_near"; // 获取即时配送门店

    /**
     * Refund fragments from here down all use act=member_refund.
     */
    public static final String SERVER_API_ORDER_REFUND_REASONS = "act=member_refund&op=refund_all_form"; // 获取退货理由

    public static final String SERVER_API_ORDER_REJECT_ADD = "act=member_refund&op=refund_post"; // 提交退款/退货订单

    public static final String SERVER_API_ORDER_REJECT_DETAIL = "act=member_refund&op=get_refund_info"; // 获取退货详情

    public static final String SERVER_API_ORDER_REJECT_CANCEL = "act=member_refund&op=cancel"; // 取消申请

    public static final String SERVER_API_ORDER_REJECT = "act=member_refund&op=get_refund_list"; // 退款/退货列表

    /**
     * Pooled refunds get their own op under the same act.
     */
    public static final String SERVER_API_ORDER_REJECT_PINGTUAN = "act=member_refund&op=get_pooling_refund_list"; // 拼团退款/退货列表

    // 抵扣卡
    public static final String SERVER_API_CARD_STORE_LIST = "act=package_card&op=card_list";
    /**
     * Card-store fragments switch between act=package_card and act=member_package_card, and one
     * payment line uses member_payment.
     */
    public static final String SERVER_API_CARD_STORE_GOODS = "act=package_card&op=product_list";
    public static final String SERVER_API_CARD_STORE_BUY = "act=package_card&op=recharge_add";
    public static final String SERVER_API_CARD_STORE_PAY = "act=member_payment&op=package_card";
    public static final String SERVER_API_CARD_MY_LIST = "act=member_package_card&op=card_list";
    public static final String SERVER_API_CARD_MY_GOODS = "act=member_package_card&op=product_list";
    public static final String SERVER_API_CARD_DINNER_GOODS_BUY = "act=member_package_card&op=pay";

    /**
     * Voucher fragments switch between act=voucher and act=member_voucher.
     */
    public static final String SERVER_API_COUPON_CENTER = "act=voucher&op=voucher_tpl_list"; // 优惠券中心

    public static final String SERVER_API_COUPON_MY_LIST = "act=member_voucher&op=voucher_list"; // 我的优惠券列表

    /**
     * Fragment under act=member_voucher, appended to SERVER_API like the others.
     */
    public static final String SERVER_API_COUPON_ADD = "act=member_voucher&op=voucher_freeex"; // 兑换优惠券
}
