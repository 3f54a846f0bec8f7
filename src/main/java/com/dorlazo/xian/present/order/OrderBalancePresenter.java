/*
 * Drives the checkout screen's server calls. Each request method builds a parameter map, sends it
 * through ApiManager to an act/op endpoint, and hands the parsed response to the matching
 * OrderBalancePresenterListener callback. The two step-1 requests also rebuild orderGoodList from
 * the first store's goods. getOrderGoodTop and getOrderGoodAll read that list, so they only
 * reflect the most recent step-1 response. Step 2 submits the order, and on success it refreshes
 * cart data and posts OrderSubmitEvent. The pay requests then work from a pay_sn.
 */
package com.dorlazo.xian.present.order;

import android.text.TextUtils;

import com.dorlazo.module.MainModule;
import com.dorlazo.module.api.ApiManager;
import com.dorlazo.module.api.ResponseDataResult;
import com.dorlazo.module.api.ResponseObjectResult;
import com.dorlazo.module.api.model.cart.CartGoodApi;
import com.dorlazo.module.api.model.cart.step.CartStep1DataApi;
import com.dorlazo.module.api.model.cart.step.StoreCartListApi;
import com.dorlazo.module.api.response.cart.CartPayResponse;
import com.dorlazo.module.api.response.cart.CartStep1DataResponse;
import com.dorlazo.module.api.response.cart.CartStep2DataResponse;
import com.dorlazo.module.api.response.cart.PayInfoResponse;
import com.dorlazo.module.api.response.cart.ReceiptResponse;
import com.dorlazo.module.api.response.good.GoodListResponse;
import com.dorlazo.module.event.OrderSubmitEvent;
import com.dorlazo.module.module.presenter.BasePresenter;
import com.dorlazo.xian.bean.OrderDetailGoodBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class OrderBalancePresenter extends BasePresenter<OrderBalancePresenterListener> {

    /**
     * Goods of the first store in the latest step-1 response. Only the step-1 callbacks fill it,
     * and getOrderGoodAll returns this same instance to callers.
     */
    private List<OrderDetailGoodBean> orderGoodList = new ArrayList<>();

    public OrderBalancePresenter(OrderBalancePresenterListener listener) {
        super(listener);
    }

    /**
     * Left empty: this presenter registers nothing here.
     */
    @Override
    protected void registerModule() {

    }

    /**
     * Left empty: there is nothing of its own to release on destroy.
     */
    @Override
    protected void onDestroy() {

    }

    /**
     * Copies the fields the order goods list shows (id, first image, name, spec, quantity, total)
     * from one cart good into a new bean.
     */
    private OrderDetailGoodBean getOrderDetailGood(CartGoodApi good) {
        OrderDetailGoodBean bean = new OrderDetailGoodBean();
        bean.setGoodId(good.getGoods_id());
        bean.setImgUrl(good.getFirstImageUrl());
        bean.setName(good.getGoods_name());
        bean.setSpec(good.getGoods_spec());
        bean.setNum(good.getGoods_num());
        bean.setTotal(good.getGoods_total());

        return bean;
    }

    /**
     * Fetches the member's invoice information and passes the response unchanged to onReceipt.
     */
    public void requestReceipt() {
        ApiManager.requestObject("act=member_invoice&op=invoice_user", new ResponseObjectResult<ReceiptResponse>() {
            @Override
            public void onResult(ReceiptResponse response) {
                getListener().onReceipt(response);
            }
        });
    }

    /**
     * Requests the order summary for a cart checkout. ifcart is always sent as 1 here, unlike the
     * pooling variant, and cartIds is passed through as given.
     */
    public void requestBuyStep1(long addressId, String cartIds) {
        Map<String, Object> params = createMap();
        params.put("ifcart", 1);
        params.put("address_id", addressId);
        params.put("cart_id", cartIds);
        ApiManager.requestObject("act=member_buy&op=buy_step1",
                params, new ResponseObjectResult<CartStep1DataResponse>() {
                    @Override
                    public void onResult(CartStep1DataResponse response) {
                        // Cleared before the success check, so a failed or empty response leaves
                        // no stale goods from an earlier call.
                        orderGoodList.clear();
                        CartStep1DataApi data = response.getDatas();
                        if (response.isSuccess() && data != null) {
                            List<StoreCartListApi> storeCartList = data.getStore_cart_list();
                            if (storeCartList != null && !storeCartList.isEmpty()) {
                                // Only the first store's goods are kept. For example, stores with
                                // 3 and 2 goods yield 3 entries, and the second store's items are
                                // dropped.
                                List<CartGoodApi> goods = storeCartList.get(0).getGoods_list();
                                if (goods != null && !goods.isEmpty()) {
                                    for (CartGoodApi good : goods) {
                                        orderGoodList.add(getOrderDetailGood(good));
                                    }
                                }
                            }
                        }

                        // Runs whether or not the response succeeded, and after orderGoodList is
                        // rebuilt, so the listener can already read the goods.
                        getListener().onBuyStep1(response);
                    }
                });
    }

    /**
     * Same flow as requestBuyStep1 but against the pooling_buy endpoint, without the ifcart flag
     * and with a single cartId.
     */
    public void requestPingTuanBuyStep1(long addressId, String cartId) {
        Map<String, Object> params = createMap();
        params.put("address_id", addressId);
        params.put("cart_id", cartId);
        ApiManager.requestObject("act=pooling_buy&op=buy_step1",
                params, new ResponseObjectResult<CartStep1DataResponse>() {
                    @Override
                    public void onResult(CartStep1DataResponse response) {
                        // Same reset-then-fill as the cart variant: only the first store's goods
                        // survive, and a failure leaves the list empty.
                        orderGoodList.clear();
                        CartStep1DataApi data = response.getDatas();
                        if (response.isSuccess() && data != null) {
                            List<StoreCartListApi> storeCartList = data.getStore_cart_list();
                            if (storeCartList != null && !storeCartList.isEmpty()) {
                                List<CartGoodApi> goods = storeCartList.get(0).getGoods_list();
                                if (goods != null && !goods.isEmpty()) {
                                    for (CartGoodApi good : goods) {
                                        orderGoodList.add(getOrderDetailGood(good));
                                    }
                                }
                            }
                        }

                        getListener().onBuyStep1(response);
                    }
                });
    }

    /**
     * Submits the order. Some values are added only when present: voucher, cartId and payMessage
     * when non-empty, and inv_id when above 0. Everything else, including ifcart=1, dlypId and
     * both receive-time fields, is always sent.
     */
    public void requestBuyStep2(String offpayHashBatch, String vatHash,
                                String offpayHash, long addressId, String voucher,
                                long inv_id, String cartId, String payMessage,
                                int receiveTimeType, String receiveTimeDay,
                                long dlypId, boolean isPingTuan) {
        Map<String, Object> params = createMap();
        params.put("vat_hash", vatHash);
        //送货方式标识
        params.put("offpay_hash", offpayHash);
        //店铺运费计算批次
        params.put("offpay_hash_batch", offpayHashBatch);
        //选中的收货地址id
        params.put("address_id", addressId);
        //代金券信息,有优惠券时需要
        if (!TextUtils.isEmpty(voucher)) {
            params.put("voucher", voucher);
        }
        if (!TextUtils.isEmpty(cartId)) {
            params.put("cart_id", cartId);
        }
        //如果需要发票，则传递该参数为发票id，否则不传递
        if (inv_id > 0) {
            params.put("invoice_id", inv_id);
        }
        params.put("ifcart", 1);
        //订单留言
        if (!TextUtils.isEmpty(payMessage)) {
            params.put("pay_message", payMessage);
        }
        //支付方式
        params.put("pay_name", "online");
        //自提点标识
        params.put("dlyp_id", dlypId);
        //预定配送时间
        params.put("receive_time_type", receiveTimeType);
        //预定配送日期
        params.put("receive_time_day", receiveTimeDay);
        String url;
        // isPingTuan picks the pooling_buy endpoint instead of member_buy, while the parameter set
        // is identical for both.
        if (isPingTuan) {
            url = "act=pooling_buy&op=buy_step2";
        } else {
            url = "act=member_buy&op=buy_step2";
        }
        ApiManager.requestObject(url, params, new ResponseObjectResult<CartStep2DataResponse>() {
            @Override
            public void onResult(CartStep2DataResponse response) {
                // On success the cart data is refreshed and OrderSubmitEvent is posted before the
                // listener runs. A failure skips both but still reaches onBuyStep2.
                if (response.isSuccess()) {
                    //刷新购物车数据
                    MainModule.getInstance().freshCartData();
                    EventBus.getDefault().post(new OrderSubmitEvent());
                }
                getListener().onBuyStep2(response);
            }
        });
    }

    /**
     * Fetches payment details for a pay serial, always tagging the client as android, and forwards
     * the response to onBuyPay.
     */
    public void requestBuyPay(String paySn) {
        Map<String, Object> params = createMap();
        params.put("pay_sn", paySn);
        params.put("client", "android");
        ApiManager.requestObject("act=member_buy&op=pay", params, new ResponseObjectResult<CartPayResponse>() {
            @Override
            public void onResult(CartPayResponse response) {
                getListener().onBuyPay(response);
            }
        });
    }

    /**
     * Requests payment parameters for paySn. pdPay is sent as 1 or 0, paymentCode only when
     * non-empty, and cardId only when above 0, so a zero or negative id sends no card.
     */
    public void requestBuyPayKey(String paySn, String paymentCode, boolean pdPay, long cardId) {
        Map<String, Object> params = createMap();
        params.put("pay_sn", paySn);
        if (!TextUtils.isEmpty(paymentCode)) {
            params.put("payment_code", paymentCode);
        }
        params.put("pd_pay", pdPay ? 1 : 0);
        params.put("client", "android");
        if (cardId > 0) {
            params.put("card_id", cardId);
        }
        ApiManager.requestObject("act=member_payment&op=pay_new",
                params, new ResponseObjectResult<PayInfoResponse>() {
                    @Override
                    public void onResult(PayInfoResponse response) {
                        response.pd_pay = Integer.parseInt(mMap.get("pd_pay").toString());
                        getListener().onBuyPayKey(response);
                    }
                });
    }

    /**
     * Saves a new invoice: type goes into inv_title_select and no into inv_code. The returned
     * ReceiptResponse goes to onSaveReceipt, the same callback type used by requestReceipt.
     */
    public void requestSaveReceipt(String type, String title, String no, String detail) {
        Map<String, Object> params = createMap();
        params.put("inv_title", title);
        params.put("inv_code", no);
        params.put("inv_title_select", type);
        params.put("inv_content", detail);
        ApiManager.requestObject("act=member_invoice&op=invoice_add", params, new ResponseObjectResult<ReceiptResponse>() {
            @Override
            public void onResult(ReceiptResponse response) {
                getListener().onSaveReceipt(response);
            }
        });
    }

    /**
     * Loads hot goods for the given store through requestData rather than requestObject, then
     * passes the list to onPaySuccessCommend.
     */
    public void requestPaySuccessCommend(long storeId) {
        Map<String, Object> params = createMap();
        params.put("store_id", storeId);
        ApiManager.requestData("act=goods&op=hot_goods", params, new ResponseDataResult<GoodListResponse>() {
            @Override
            public void onResult(GoodListResponse response) {
                getListener().onPaySuccessCommend(response);
            }
        });
    }

    /**
     * Returns a new list of up to count goods taken from the front of orderGoodList, with count
     * clamped to the list size. For example, 5 goods and count 3 give 3; 2 goods and count 3 give
     * 2; a count of 0 or less gives an empty list. The beans themselves are the same objects held
     * in orderGoodList.
     */
    public List<OrderDetailGoodBean> getOrderGoodTop(int count) {
        if (orderGoodList.size() < count) {
            count = orderGoodList.size();
        }
        List<OrderDetailGoodBean> goods = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            OrderDetailGoodBean good = orderGoodList.get(i);
            goods.add(good);
        }
        return goods;
    }

    /**
     * Returns the live list, so a later step-1 callback clears and refills what the caller holds.
     */
    public List<OrderDetailGoodBean> getOrderGoodAll() {
        return orderGoodList;
    }
}
