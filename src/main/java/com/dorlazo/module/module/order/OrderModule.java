/*
 * Holds the order module's code tables and turns numeric order and reject states into Chinese
 * display labels. The tables cover list-request state keys, payment names and codes, receipt
 * types, refund states, order states and delivery kinds. The module's listener type is fixed to
 * OrderModuleListener through the BaseModule type parameter.
 */
package com.dorlazo.module.module.order;

import com.dorlazo.module.module.BaseModule;

public class OrderModule extends BaseModule<OrderModuleListener> {

    /**
     * These are string keys for order-list states. Code compares against the values or passes them
     * exactly as written.
     */
    public static final String ORDER_REQ_STATE_NEW = "state_new";//新订单
    public static final String ORDER_REQ_STATE_PAY = "state_pay";//待付款
    public static final String ORDER_REQ_STATE_NOEVAL = "state_noeval";//待评价
    public static final String ORDER_REQ_STATE_SENDED = "state_send";//已发货
    public static final String ORDER_REQ_STATE_REJECTED = "state_rejected";//已退款
    public static final String ORDER_REQ_STATE_ALL = "state_all";//所有订单
    public static final String ORDER_REQ_STATE_WAIT_POOLING = "state_wait_pooling";//免邮白条待拼团
    public static final String ORDER_REQ_STATE_WAIT_RECEIVE = "state_wait_receive";//待收货

    public static final String PAY_NAME_OFFLINE = "offline";//线下支付
    public static final String PAY_NAME_ONLINE = "online";//线上支付订单

    public static final String PAY_CODE_ALIPAY = "alipay_mb";//支付宝
    public static final String PAY_CODE_WEIXIN = "wxpay_mb";//微信支付
    public static final String PAY_CODE_BALANCE = "balance_mb";//余额支付
    public static final String PAY_CODE_CARD = "pay_code_card";//卡付款

    public static final String RECEIPT_TYPE_PERSON = "person";//个人发票
    public static final String RECEIPT_TYPE_COMPANY = "company";//集团发票

    /**
     * Refund states run 0 to 2. getOrderRejectStatus does not read these constants and uses its
     * own 1 to 3 numbering.
     */
    public static final int ORDER_REJECT_NONE = 0;//无退货
    public static final int ORDER_REJECT_WAIT = 1;//待处理
    public static final int ORDER_REJECT_COMPLETE = 2;//已完成

    /**
     * Order state codes are spaced by 5 or 10 rather than consecutive. Each of these seven values
     * has a label in getOrderStatus.
     */
    public static final int ORDER_STATE_CANCEL = 0;//已取消
    public static final int ORDER_STATE_WAIT_PAY = 10;//待付款
    public static final int ORDER_STATE_PAY_ED = 20;//已付款
    public static final int ORDER_STATE_SHIPMENT = 25;//已拣货
    public static final int ORDER_STATE_WAIT_RECEIVE = 30;//待收货
    public static final int ORDER_STATE_WAIT_SELF = 35;//待自提
    public static final int ORDER_STATE_COMPLETE = 40;//交易完成

    /**
     * These are delivery kind codes, where 1 is the fast or normal kind and 2 is post only.
     */
    public static final int ORDER_FAST = 1;//可配送//普通订单
    public static final int ORDER_TWO = 2;//仅邮寄

    /**
     * Maps an order state code to its label with a switch. For example, 25 matches
     * ORDER_STATE_SHIPMENT and gives 已拣货. Any value outside the seven state constants matches no
     * case and returns null, so callers must handle null.
     */
    public String getOrderStatus(int status) {
        String value = null;
        switch (status) {
            case ORDER_STATE_COMPLETE:// 已经完成
                value = "已完成";
                break;
            case ORDER_STATE_WAIT_PAY:// 待支付
                value = "待付款";
                break;
            case ORDER_STATE_PAY_ED:
                value = "已付款";
                break;
            case ORDER_STATE_CANCEL:// 取消
                value = "已取消";
                break;
            case ORDER_STATE_WAIT_RECEIVE:
                value = "待收货";
                break;
            case ORDER_STATE_WAIT_SELF:
                value = "待自提";
                break;
            case ORDER_STATE_SHIPMENT:
                value = "已拣货";
                break;
        }
        return value;

    }

    /**
     * Maps an admin processing code of 1, 2 or 3 to a label. Any other value, including 0, returns
     * null.
     */
    public String getOrderRejectStatus(int adminStatus) {
        String rejectValue = null;
        switch (adminStatus) {
            case 1:
                rejectValue = "处理中";
                break;
            case 2:
                rejectValue = "待管理员处理";
                break;
            case 3:
                rejectValue = "已完成";
                break;
        }
        return rejectValue;
    }

}
