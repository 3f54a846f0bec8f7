/*
 * Holds the full detail of one order as received, with plain accessors and two derived reads.
 * getGoodAllPrice multiplies each OrderDetailGoodApi's price by its count and adds the results,
 * while isExistChainCode tests chain_code for text. Money fields such as shipping_fee,
 * voucher_price and real_pay_amount are stored as given and are not checked against the goods
 * total. Times stay as strings and are never parsed here, and pooling_info and goods_list stay
 * null until set.
 */
package com.dorlazo.module.api.model.order;

import android.text.TextUtils;

import java.util.List;

/**
 * Order detail.
 */
public class OrderDetailApi {
    private long order_id;
    private long store_id;
    private String store_name;
    private String pay_sn;
    private String add_time;
    /**
     * Times are plain strings; no parsing or formatting happens in this class.
     */
    private String finnshed_time;
    private String receive_time_day;
    private String payment_name;
    /**
     * The invoice and order_message fields are free text passed through unchanged.
     */
    private String invoice;
    private String order_message;
    /**
     * Receiver fields are plain strings with no format checks.
     */
    private String reciver_name;
    private String reciver_phone;
    private String reciver_addr;
    /**
     * Stored as sent; getGoodAllPrice does not add it.
     */
    private float shipping_fee;
    /**
     * Stored as sent; getGoodAllPrice ignores it too.
     */
    private float voucher_price;
    /**
     * Taken from the data; it is not computed here from goods, shipping and voucher.
     */
    private float real_pay_amount;
    /**
     * order_state and order_type stay raw ints; this class gives them no meaning.
     */
    private int order_state;
    private int order_type;
    /**
     * Read only by isExistChainCode here; its content is not validated.
     */
    private String chain_code;
    /**
     * Action flags are stored as received and are not derived from order_state.
     */
    private boolean if_pay;
    private boolean if_cancel;
    private boolean if_refund_cancel;
    private boolean if_receive;
    private boolean if_evaluation;
    /**
     * Null until set; PoolingInfoApi exists only for group-buy orders, so check it before use.
     */
    private PoolingInfoApi pooling_info;
    /**
     * Uses its own line type, OrderDetailGoodApi, which has one image_url, unlike the list line
     * type MyOrderGoodApi.
     */
    private List<OrderDetailGoodApi> goods_list;

    /**
     * Goods total of the order: unit price times count, added up over the goods; 0 without goods.
     */
    public float getGoodAllPrice() {
        // A float total starting at 0, so a null or empty list returns 0. Example: a line of 12.5
        // × 2 and one of 3 × 1 give 25 + 3 = 28.
        float price = 0;
        if (goods_list != null) {
            for (OrderDetailGoodApi good : goods_list) {
                // The int count is widened to float before multiplying; each entry is
                // dereferenced, so the list must not hold nulls.
                price += good.getGoods_price() * good.getGoods_num();
            }
        }
        return price;
    }

    /**
     * True when the order has a self pickup code, so it is picked up rather than received.
     */
    public boolean isExistChainCode() {
        // Empty and null both give false through TextUtils.isEmpty; any other text, even blanks,
        // gives true.
        return !TextUtils.isEmpty(chain_code);
    }

    public long getOrder_id() {
        return order_id;
    }

    public void setOrder_id(long order_id) {
        this.order_id = order_id;
    }

    public long getStore_id() {
        return store_id;
    }

    public void setStore_id(long store_id) {
        this.store_id = store_id;
    }

    public String getStore_name() {
        return store_name;
    }

    public void setStore_name(String store_name) {
        this.store_name = store_name;
    }

    public String getPay_sn() {
        return pay_sn;
    }

    public void setPay_sn(String pay_sn) {
        this.pay_sn = pay_sn;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getFinnshed_time() {
        return finnshed_time;
    }

    public void setFinnshed_time(String finnshed_time) {
        this.finnshed_time = finnshed_time;
    }

    public String getReceive_time_day() {
        return receive_time_day;
    }

    public void setReceive_time_day(String receive_time_day) {
        this.receive_time_day = receive_time_day;
    }

    public String getPayment_name() {
        return payment_name;
    }

    public void setPayment_name(String payment_name) {
        this.payment_name = payment_name;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }

    public String getOrder_message() {
        return order_message;
    }

    public void setOrder_message(String order_message) {
        this.order_message = order_message;
    }

    public String getReciver_name() {
        return reciver_name;
    }

    public void setReciver_name(String reciver_name) {
        this.reciver_name = reciver_name;
    }

    public String getReciver_phone() {
        return reciver_phone;
    }

    public void setReciver_phone(String reciver_phone) {
        this.reciver_phone = reciver_phone;
    }

    public String getReciver_addr() {
        return reciver_addr;
    }

    public void setReciver_addr(String reciver_addr) {
        this.reciver_addr = reciver_addr;
    }

    public float getShipping_fee() {
        return shipping_fee;
    }

    public void setShipping_fee(float shipping_fee) {
        this.shipping_fee = shipping_fee;
    }

    public float getVoucher_price() {
        return voucher_price;
    }

    public void setVoucher_price(float voucher_price) {
        this.voucher_price = voucher_price;
    }

    public float getReal_pay_amount() {
        return real_pay_amount;
    }

    public void setReal_pay_amount(float real_pay_amount) {
        this.real_pay_amount = real_pay_amount;
    }

    public int getOrder_state() {
        return order_state;
    }

    public void setOrder_state(int order_state) {
        this.order_state = order_state;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public String getChain_code() {
        return chain_code;
    }

    public void setChain_code(String chain_code) {
        this.chain_code = chain_code;
    }

    public boolean isIf_pay() {
        return if_pay;
    }

    public void setIf_pay(boolean if_pay) {
        this.if_pay = if_pay;
    }

    public boolean isIf_cancel() {
        return if_cancel;
    }

    public void setIf_cancel(boolean if_cancel) {
        this.if_cancel = if_cancel;
    }

    public boolean isIf_refund_cancel() {
        return if_refund_cancel;
    }

    public void setIf_refund_cancel(boolean if_refund_cancel) {
        this.if_refund_cancel = if_refund_cancel;
    }

    public boolean isIf_receive() {
        return if_receive;
    }

    public void setIf_receive(boolean if_receive) {
        this.if_receive = if_receive;
    }

    public boolean isIf_evaluation() {
        return if_evaluation;
    }

    public void setIf_evaluation(boolean if_evaluation) {
        this.if_evaluation = if_evaluation;
    }

    public PoolingInfoApi getPooling_info() {
        return pooling_info;
    }

    public void setPooling_info(PoolingInfoApi pooling_info) {
        this.pooling_info = pooling_info;
    }

    public List<OrderDetailGoodApi> getGoods_list() {
        return goods_list;
    }

    public void setGoods_list(List<OrderDetailGoodApi> goods_list) {
        this.goods_list = goods_list;
    }
}
