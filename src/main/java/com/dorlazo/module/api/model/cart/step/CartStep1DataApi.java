/*
 * Holds the first checkout step's data: per-store cart lists, address, hash strings, share text,
 * order amount and delivery-date options. Three derived getters read only the first entry of
 * store_cart_list, for freight, goods total and voucher count. Each returns 0 when the list is
 * null or empty, and all of them ignore any later stores. Everything else is a plain getter and
 * setter pair.
 */
package com.dorlazo.module.api.model.cart.step;

import com.dorlazo.module.api.model.AddressApi;
import com.dorlazo.module.api.model.coupon.CouponApi;

import java.util.List;

public class CartStep1DataApi {
    private List<StoreCartListApi> store_cart_list;
    private AddressApi address_info;
    private String freight_hash;
    private boolean ifshow_offpay;
    private String vat_hash;
    /**
     * Despite its name, holds a CartOffPayHash rather than an AddressApi; go by the type when
     * reading it.
     */
    private CartOffPayHash address_api;
    private String shareUrl;
    private String shareTitle;
    private String shareDescription;
    private float order_amount;
    private String give_share_url;
    private String goods_give;
    /**
     * An int flag, not a boolean; this class gives no meaning to particular values and does no
     * check on them.
     */
    private int delivery_time_hide; // 管理后台送货日期开关
    private ReceiveTimeDays receive_time_days;

    public String getShareDescription() {
        return shareDescription;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setShareDescription(String shareDescription) {
        this.shareDescription = shareDescription;
    }

    /**
     * Returns the first store's freight, an int from StoreCartListApi widened to float. Stores
     * with freight 8 and 5 give 8.0, not 13.
     */
    public float getFreight() {
        if (store_cart_list == null || store_cart_list.isEmpty()) {
            return 0;
        }
        return store_cart_list.get(0).getFreight();
    }

    /**
     * Follows the same first-store rule as getFreight, so totals of 30.5 and 12 across two stores
     * return 30.5. It neither sums stores nor reads order_amount.
     */
    public float getStore_goods_total() {
        if (store_cart_list == null || store_cart_list.isEmpty()) {
            return 0;
        }
        return store_cart_list.get(0).getStore_goods_total();
    }

    /**
     * Counts the first store's voucher list and treats null the same as empty, so three vouchers
     * give 3. The isEmpty test yields the same 0 that size() would.
     */
    public int getCouponCount() {
        if (store_cart_list == null || store_cart_list.isEmpty()) {
            return 0;
        }
        List<CouponApi> vouchers = store_cart_list.get(0).getStore_voucher_list();
        return vouchers == null || vouchers.isEmpty() ? 0 : vouchers.size();
    }

    public int getDelivery_time_hide() {
        return delivery_time_hide;
    }

    public void setDelivery_time_hide(int delivery_time_hide) {
        this.delivery_time_hide = delivery_time_hide;
    }

    public String getGoods_give() {
        return goods_give;
    }

    public void setGoods_give(String goods_give) {
        this.goods_give = goods_give;
    }

    public String getGive_share_url() {
        return give_share_url;
    }

    public void setGive_share_url(String give_share_url) {
        this.give_share_url = give_share_url;
    }

    public List<StoreCartListApi> getStore_cart_list() {
        return store_cart_list;
    }

    public void setStore_cart_list(List<StoreCartListApi> store_cart_list) {
        this.store_cart_list = store_cart_list;
    }

    public AddressApi getAddress_info() {
        return address_info;
    }

    public void setAddress_info(AddressApi address_info) {
        this.address_info = address_info;
    }

    public String getFreight_hash() {
        return freight_hash;
    }

    public void setFreight_hash(String freight_hash) {
        this.freight_hash = freight_hash;
    }

    public boolean isIfshow_offpay() {
        return ifshow_offpay;
    }

    public void setIfshow_offpay(boolean ifshow_offpay) {
        this.ifshow_offpay = ifshow_offpay;
    }

    public String getVat_hash() {
        return vat_hash;
    }

    public void setVat_hash(String vat_hash) {
        this.vat_hash = vat_hash;
    }

    public CartOffPayHash getAddress_api() {
        return address_api;
    }

    public void setAddress_api(CartOffPayHash address_api) {
        this.address_api = address_api;
    }

    public float getOrder_amount() {
        return order_amount;
    }

    public void setOrder_amount(float order_amount) {
        this.order_amount = order_amount;
    }

    public ReceiveTimeDays getReceive_time_days() {
        return receive_time_days;
    }

    public void setReceive_time_days(ReceiveTimeDays receive_time_days) {
        this.receive_time_days = receive_time_days;
    }
}
