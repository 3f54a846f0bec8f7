/*
 * Runs the network calls behind the order screens. Each public request method builds a parameter
 * map with createMap, sends it through ApiManager to a member_order, member_refund or member_cart
 * action, and passes the parsed response to an OrderPresenterListener callback. Successful
 * receive, cancel, refund-cancel and refund-submit calls also post a FreshMyOrderEvent on the
 * default EventBus. Order detail and refund-info requests refill the shared orderGoodList, so
 * getOrderGoodTop and getOrderGoodAll show only the goods of the latest of those responses.
 * Submitting a refund with selected photos is a chain: rejectAddMap and uploadUrlList are set
 * first, then each photo is compressed and uploaded one at a time before the final post.
 */
package com.dorlazo.xian.present.order;

import android.text.TextUtils;

import bolts.Task;

import com.dorlazo.module.api.ApiManager;
import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.ResponseDataResult;
import com.dorlazo.module.api.ResponseObjectResult;
import com.dorlazo.module.api.model.order.MyOrderApi;
import com.dorlazo.module.api.model.order.MyOrderGoodApi;
import com.dorlazo.module.api.model.order.OrderDetailApi;
import com.dorlazo.module.api.model.order.OrderDetailGoodApi;
import com.dorlazo.module.api.response.common.UploadPhotoRejectResponse;
import com.dorlazo.module.api.response.order.MyOrderRejectResponse;
import com.dorlazo.module.api.response.order.OrderDetailResponse;
import com.dorlazo.module.api.response.order.OrderOperatorResponse;
import com.dorlazo.module.api.response.order.OrderRejectDetailResponse;
import com.dorlazo.module.api.response.order.OrderRejectInfoResponse;
import com.dorlazo.module.api.response.order.OrderSimpleResponse;
import com.dorlazo.module.global.GlobalServerUrl;
import com.dorlazo.module.module.order.OrderModule;
import com.dorlazo.module.module.presenter.BasePresenter;
import com.dorlazo.module.task.AsyncResultCallable;
import com.dorlazo.module.utils.FileUtil;
import com.dorlazo.module.utils.LoginUtils;
import com.dorlazo.module.utils.TimeUtil;
import com.dorlazo.xian.bean.OrderDetailGoodBean;
import com.dorlazo.xian.bean.SelectPhotoBean;
import com.dorlazo.xian.event.FreshMyOrderEvent;
import com.dorlazo.xian.utils.img.SelectedPhotosMng;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.GenericsCallback;
import com.zhy.http.okhttp.utils.JsonGenericsSerializator;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 订单业务类
 *
 */

public class OrderPresenter extends BasePresenter<OrderPresenterListener> {
    /// 订单内商品列表
    private List<OrderDetailGoodBean> orderGoodList = new ArrayList<>();
    /// 退单上传图片地址
    private List<String> uploadUrlList;
    /// 退单提交数据
    private Map<String, Object> rejectAddMap;

    public OrderPresenter(OrderPresenterListener listener) {
        super(listener);
    }

    /**
     * Left empty; every request in this presenter goes straight through ApiManager or OkHttpUtils.
     */
    @Override
    protected void registerModule() {

    }

    @Override
    protected void onDestroy() {

    }

    /**
     * 请求订单列表数据
     */
    public void requestMyOrders(final String state_type, int page) {
        // Page number for the list; both the refund list and the normal order list send it.
        Map<String, Object> map = createMap();
        map.put("curpage", page);
        /* 退单列表 */
        if ("state_rejected".equals(state_type)) {
            // Refund orders use their own endpoint and response type, and no state_type is sent
            // for them.
            ApiManager.requestData("act=member_refund&op=get_refund_list", map, new ResponseDataResult<MyOrderRejectResponse>() {
                @Override
                public void onResult(MyOrderRejectResponse response) {
                    getListener().onMyOrdersReject(response);
                }
            });
        }
        /* 常规订单列表 */
        else {
            // An empty or "state_all" tab sends no state_type, so the request carries no state
            // filter.
            if (!TextUtils.isEmpty(state_type)
                    && !"state_all".equals(state_type)) {
                map.put("state_type", state_type);
            }
            ApiManager.requestData("act=member_order&op=order_list", map, new ResponseDataResult<OrderSimpleResponse>() {
                @Override
                public void onResult(OrderSimpleResponse response) {
                    // The state_type found in mMap is copied onto the response so onMyOrders gets
                    // the tab with the page; when mMap has none, the response is labelled
                    // "state_all".
                    Object obj = mMap.get("state_type");
                    if (obj != null) {
                        response.state_type = obj.toString();
                    } else if ("act=member_refund&op=get_refund_list".equals(moduleUrl)) {
                        response.state_type = "state_rejected";
                    } else {
                        response.state_type = "state_all";
                    }
                    getListener().onMyOrders(response);
                }
            });
        }
    }

    /**
     * 订单收货
     *
     * @param order_id
     */
    public void requestOrderReceive(final long order_id, String status) {
        Map<String, Object> map = createMap();
        map.put("order_id", order_id);
        // client_status is sent only when non-empty, and it is copied back onto the response.
        if (!TextUtils.isEmpty(status)) {
            map.put("client_status", status);
        }
        ApiManager.requestObject("act=member_order&op=order_receive", map, new ResponseObjectResult<OrderOperatorResponse>() {
            @Override
            public void onResult(OrderOperatorResponse response) {
                Object obj = mMap.get("client_status");
                if (obj != null) {
                    response.status = obj.toString();
                }
                // The id was stored as a boxed long; toString plus parseLong turns it back into a
                // primitive for the response and the event.
                response.orderId = Long.parseLong(mMap.get("order_id").toString());
                if (response.isSuccess()) {
                    // On success, listeners that observe order lists are told this order is now
                    // complete so they can update it in place.
                    EventBus.getDefault().post(new FreshMyOrderEvent(response.orderId, OrderModule.ORDER_STATE_COMPLETE));
                }
                // The listener is called on failure too, with orderId and any status already
                // filled in.
                getListener().onOrderReceive(response);
            }
        });
    }

    /**
     * 订单取消
     *
     * @param order_id
     */
    public void requestOrderCancel(final long order_id) {
        Map<String, Object> map = createMap();
        map.put("order_id", order_id);
        ApiManager.requestObject("act=member_order&op=order_cancel", map, new ResponseObjectResult<BaseObjectResponse>() {
            @Override
            public void onResult(BaseObjectResponse response) {
                if (response.isSuccess()) {
                    // The order id is read back only on success, because only the broadcast event
                    // needs it.
                    long orderId = Long.parseLong(mMap.get("order_id").toString());
                    // A successful cancel is broadcast with the cancelled state so open order
                    // lists refresh this order.
                    EventBus.getDefault().post(new FreshMyOrderEvent(orderId, OrderModule.ORDER_STATE_CANCEL));
                }
                getListener().onOrderCancel(response);
            }
        });
    }

    /**
     * 订单详情数据
     */
    public void requestOrderDetail(final long order_id) {
        Map<String, Object> map = createMap();
        map.put("order_id", order_id);
        ApiManager.requestObject("act=member_order&op=order_info", map, new ResponseObjectResult<OrderDetailResponse>() {
            @Override
            public void onResult(OrderDetailResponse response) {
                /* 处理订单商品集合 */
                orderGoodList.clear();
                OrderDetailApi dataApi = response.getDatas();
                // orderGoodList was cleared just before, so a failed response or one with no datas
                // leaves it empty rather than holding the previous order's goods.
                if (response.isSuccess() && dataApi != null) {
                    List<OrderDetailGoodApi> goods_list = dataApi.getGoods_list();
                    if (goods_list != null && !goods_list.isEmpty()) {
                        for (OrderDetailGoodApi goodApi : goods_list) {
                            // Each OrderDetailGoodApi becomes an OrderDetailGoodBean through the
                            // first getOrderDetailGood overload.
                            orderGoodList.add(getOrderDetailGood(goodApi));
                        }
                    }
                }
                getListener().onOrderDetail(response);
            }
        });
    }

    /**
     * 退款退货详情页面
     *
     * @param refund_id
     */
    public void requestRejectDetail(final long refund_id) {
        Map<String, Object> map = createMap();
        map.put("refund_id", refund_id);
        ApiManager.requestObject("act=member_refund&op=get_refund_info", map, new ResponseObjectResult<OrderRejectDetailResponse>() {
            @Override
            public void onResult(OrderRejectDetailResponse response) {
                getListener().onRejectDetail(response);
            }
        });
    }

    /**
     * 取消退货
     */
    public void cancelReject(final long refund_id) {
        Map<String, Object> map = createMap();
        map.put("refund_id", refund_id);
        ApiManager.requestObject("act=member_refund&op=cancel", map, new ResponseObjectResult<BaseObjectResponse>() {
            @Override
            public void onResult(BaseObjectResponse response) {
                if (response.isSuccess()) {
                    // The cast works because map.put autoboxed the long parameter into a Long.
                    long refund_id = (Long) mMap.get("refund_id");
                    EventBus.getDefault().post(new FreshMyOrderEvent(refund_id, 0));
                }
                getListener().onCancelReject(response);
            }
        });
    }

    /**
     * 请求退货订单数据
     *
     * @param order_id
     */
    public void requestOrderRejectInfo(long order_id, final boolean isShowDetail) {
        Map<String, Object> map = createMap();
        map.put("order_id", order_id);
        ApiManager.requestObject("act=member_refund&op=refund_all_form", map, new ResponseObjectResult<OrderRejectInfoResponse>() {
            @Override
            public void onResult(OrderRejectInfoResponse response) {
                // Only when isShowDetail is true is the shared goods list cleared and refilled;
                // otherwise it keeps whatever the last detail or refund-info request left.
                if (isShowDetail) {
                    /* 处理订单商品集合 */
                    orderGoodList.clear();
                    if (response.isSuccess()) {
                        // Refund-form goods are MyOrderGoodApi, so the second getOrderDetailGood
                        // overload converts them.
                        List<MyOrderGoodApi> goods_list = response.getDatas().getGoods_list();
                        if (goods_list != null && !goods_list.isEmpty()) {
                            for (MyOrderGoodApi goodApi : goods_list) {
                                orderGoodList.add(getOrderDetailGood(goodApi));
                            }
                        }
                    }
                }
                getListener().onOrderRejectInfo(response);
            }
        });
    }

    /**
     * 再次购买
     *
     * @param order
     */
    public void requestOrderDetailBuys(OrderDetailApi order) {
        // With no goods the method returns at once: no request is sent and onOrderBuys is not
        // called.
        List<OrderDetailGoodApi> extend_order_goods = order.getGoods_list();
        if (extend_order_goods == null || extend_order_goods.isEmpty())
            return;
        StringBuilder goodsStr = new StringBuilder();
        int count = extend_order_goods.size();
        // Builds "id,num" pairs joined by "|", e.g. goods 12 with quantity 2 and goods 7 with
        // quantity 1 give "12,2|7,1", with no trailing separator.
        for (int i = 0; i < count; i++) {
            OrderDetailGoodApi good = extend_order_goods.get(i);
            goodsStr.append(good.getGoods_id());
            goodsStr.append(",");
            goodsStr.append(good.getGoods_num());
            if (i != count - 1) {
                goodsStr.append("|");
            }
        }

        Map<String, Object> map = createMap();
        map.put("cartlist", goodsStr.toString());
        ApiManager.requestObject("act=member_cart&op=cart_batchadd", map, new ResponseObjectResult<BaseObjectResponse>() {
            @Override
            public void onResult(BaseObjectResponse response) {
                getListener().onOrderBuys(response);
            }
        });
    }
    /**
     * 再次购买
     *
     * @param order
     */
    public void requestOrderBuys(MyOrderApi order, final String status) {
        // Same cart format as requestOrderDetailBuys, but the goods come from the list-row model,
        // and client_status is sent as well.
        List<MyOrderGoodApi> extend_order_goods = order.getExtend_order_goods();
        if (extend_order_goods == null || extend_order_goods.isEmpty())
            return;
        StringBuilder goodsStr = new StringBuilder();
        int count = extend_order_goods.size();
        for (int i = 0; i < count; i++) {
            MyOrderGoodApi good = extend_order_goods.get(i);
            goodsStr.append(good.getGoods_id());
            goodsStr.append(",");
            goodsStr.append(good.getGoods_num());
            if (i != count - 1) {
                goodsStr.append("|");
            }
        }

        Map<String, Object> map = createMap();
        map.put("cartlist", goodsStr.toString());
        map.put("client_status", status);
        ApiManager.requestObject("act=member_cart&op=cart_batchadd", map, new ResponseObjectResult<BaseObjectResponse>() {
            @Override
            public void onResult(BaseObjectResponse response) {
                // The client_status from mMap is placed in the response's datas, so onOrderBuys
                // can read which status started the purchase.
                response.setDatas(mMap.get("client_status"));
                getListener().onOrderBuys(response);
            }
        });
    }

    /**
     * 提交退单
     *
     * @param order_id
     * @param order_goods_ids
     * @param refund_amount
     * @param goods_num
     * @param buyer_message
     * @param reason_id
     */
    public void requestRejectAdd(long order_id, String order_goods_ids, float refund_amount, int goods_num, String buyer_message, long reason_id) {

        // Kept in a field because the photo path finishes later in the private requestRejectAdd,
        // which adds pic_info and posts this same map; each call replaces it.
        rejectAddMap = createMap();
        rejectAddMap.put("order_id", order_id);
        rejectAddMap.put("order_goods_ids", order_goods_ids);
        rejectAddMap.put("refund_amount", refund_amount);
        rejectAddMap.put("goods_num", goods_num);
        rejectAddMap.put("buyer_message", buyer_message);
        rejectAddMap.put("reason_id", reason_id);

        // The number of photos held by the SelectedPhotosMng singleton decides between a direct
        // post and the upload chain.
        int count = SelectedPhotosMng.getInstance().getCount();
        if (count > 0) {
            // The list is emptied so the chain starts at photo 0; its size is both the uploaded
            // count and the index of the next photo.
            if (uploadUrlList == null) {
                uploadUrlList = new ArrayList<>();
            } else {
                uploadUrlList.clear();
            }
            requestRejectAdd();
        } else {
            // Without photos the form is posted at once, with no pic_info.
            ApiManager.requestObject("act=member_refund&op=refund_post", rejectAddMap, new ResponseObjectResult<BaseObjectResponse>() {
                @Override
                public void onResult(BaseObjectResponse response) {
                    if (response.isSuccess()) {
                        EventBus.getDefault().post(new FreshMyOrderEvent());
                    }
                    getListener().onRejectAdd(response);
                }
            });
        }
    }

    /**
     * Re-entered after every successful upload: while fewer URLs than selected photos exist, it
     * starts the next photo; once the counts match, it posts the form. With 3 photos it runs 4
     * times: indexes 0, 1 and 2 are uploaded, then the post goes out.
     */
    private void requestRejectAdd() {
        int count = SelectedPhotosMng.getInstance().getCount();
        if (uploadUrlList.size() == count) {
            StringBuilder pic_info = new StringBuilder();
            for (int i = 0; i < uploadUrlList.size(); i++) {
                pic_info.append(uploadUrlList.get(i));
                if (i != uploadUrlList.size() - 1) {
                    pic_info.append(",");
                }
            }
            // The uploaded names joined by commas, e.g. "u1,u2,u3" for three photos, or a single
            // name with no comma for one.
            rejectAddMap.put("pic_info", pic_info);
            ApiManager.requestObject("act=member_refund&op=refund_post", rejectAddMap, new ResponseObjectResult<BaseObjectResponse>() {
                @Override
                public void onResult(BaseObjectResponse response) {
                    // Same success broadcast as the photo-less path, using the no-argument event.
                    if (response.isSuccess()) {
                        EventBus.getDefault().post(new FreshMyOrderEvent());
                    }
                    getListener().onRejectAdd(response);
                }
            });
        } else {
            /* 压缩上传图片 */
            SelectPhotoBean photo = SelectedPhotosMng.getInstance().getItem(uploadUrlList.size());
            // The next photo is fetched at index uploadUrlList.size(), so photos upload in
            // selection order, one at a time.
            compredImage(photo.imagePath);
        }
    }

    /**
     * 压缩上传图片
     *
     * @param imgPath
     */
    private void compredImage(String imgPath) {
        // Compression runs through Bolts Task.callInBackground so the file work stays off the
        // calling thread.
        Task.callInBackground(new AsyncResultCallable<String, String>(imgPath) {
            @Override
            protected String runBackground(String imgPath) {
                // The compressed copy goes into the upload temp directory, named by the current
                // timestamp plus ".jpg".
                String savePath = FileUtil.getUploadTempPath() + File.separator + TimeUtil.getCurrTimeStemp() + ".jpg";
                return FileUtil.saveCompredLargeToPath(imgPath, savePath);
            }

            @Override
            protected void onResultUI(String savePath) {
                // The path returned by saveCompredLargeToPath is uploaded next, which continues
                // the chain.
                uploadRejectImage(savePath);
            }
        });
    }

    /**
     * 上传图片
     */
    private void uploadRejectImage(String imgPath) {
        File file = new File(imgPath);

        Map<String, String> paramMap = new HashMap<>();
        // The login token is sent as the "key" form parameter together with the file.
        paramMap.put("key", LoginUtils.getLoginToken());

        // Multipart POST with the image under the "refund_pic" field; the reply is parsed as
        // UploadPhotoRejectResponse.
        OkHttpUtils.post().url(GlobalServerUrl.SERVER_API_UPLOAD_IMAGE_REJECT)
                .addFile("refund_pic", file.getName(), file)
                .params(paramMap)
                .build()
                .execute(new GenericsCallback<UploadPhotoRejectResponse>(new JsonGenericsSerializator()) {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // A transport error ends the chain; the refund form is not posted, and the
                        // listener gets a failed onRejectAdd.
                        resultUploadImageRejectFailed(-1, e.getMessage());
                    }

                    @Override
                    public void onResponse(UploadPhotoRejectResponse response, int id) {
                        // A null parsed body is replaced by a failed response so the success check
                        // below can run without a null check.
                        if (response == null) {
                            response = new UploadPhotoRejectResponse();
                            response.setFail();
                        }
                        if (response.isSuccess() && response.isExistData()) {
                            String imgUrl = response.getDatas().getFile_name();
                            if (!TextUtils.isEmpty(imgUrl)) {
                                // Adding the returned name grows the list by one, so the next
                                // requestRejectAdd call moves to the next photo or posts the form.
                                uploadUrlList.add(imgUrl);
                                requestRejectAdd();
                            } else {
                                // A success reply with an empty file name also counts as failure,
                                // because the form cannot reference the image.
                                resultUploadImageRejectFailed(-1, null);
                            }
                        } else {
                            resultUploadImageRejectFailed(200, response.getMessage());
                        }
                    }
                });
    }

    /**
     * 上传图片失败返回
     *
     * @param code
     * @param msg
     */
    private void resultUploadImageRejectFailed(int code, String msg) {
        // Reports upload failure through the same onRejectAdd callback as the final post, using a
        // failed BaseObjectResponse with a fixed message. uploadUrlList keeps any names already
        // uploaded until the next public requestRejectAdd clears it.
        BaseObjectResponse res = new BaseObjectResponse<>();
        res.setFail();
        res.setMessage("上传图片失败");
        getListener().onRejectAdd(res);
    }

    /**
     * 获取订单商品前几项
     *
     * @param count
     * @return
     */
    public List<OrderDetailGoodBean> getOrderGoodTop(int count) {
        // Clamps the count to the list size, e.g. asking for 5 with 3 goods returns 3; zero or a
        // negative count returns an empty list.
        if (orderGoodList.size() < count) {
            count = orderGoodList.size();
        }
        // A new list is returned, but it holds the same bean objects as orderGoodList.
        List<OrderDetailGoodBean> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            OrderDetailGoodBean good = orderGoodList.get(i);
            list.add(good);
        }
        return list;
    }

    /**
     * 获取订单内商品所有数据
     *
     * @return
     */
    public List<OrderDetailGoodBean> getOrderGoodAll() {
        // Returns the live shared list itself, so the next detail or refund-info response clears
        // and refills what the caller holds.
        return orderGoodList;
    }

    /**
     * 转化订单内商品数据
     *
     * @param goodApi
     * @return
     */
    private OrderDetailGoodBean getOrderDetailGood(OrderDetailGoodApi goodApi) {
        // Detail goods take their picture from image_url, and goods_price is stored as the total.
        OrderDetailGoodBean good = new OrderDetailGoodBean();
        good.setGoodId(goodApi.getGoods_id());
        good.setImgUrl(goodApi.getImage_url());
        good.setName(goodApi.getGoods_name());
        good.setSpec(goodApi.getGoods_spec());
        good.setNum(goodApi.getGoods_num());
        good.setTotal(goodApi.getGoods_price());
        return good;
    }

    /**
     * 转化订单内商品数据
     *
     * @param goodApi
     * @return
     */
    private OrderDetailGoodBean getOrderDetailGood(MyOrderGoodApi goodApi) {
        // List-row goods take their picture from goods_image_url instead; all other fields map as
        // in the first overload.
        OrderDetailGoodBean good = new OrderDetailGoodBean();
        good.setGoodId(goodApi.getGoods_id());
        good.setImgUrl(goodApi.getGoods_image_url());
        good.setName(goodApi.getGoods_name());
        good.setSpec(goodApi.getGoods_spec());
        good.setNum(goodApi.getGoods_num());
        good.setTotal(goodApi.getGoods_price());
        return good;
    }

    /**
     * 请求拼团订单列表
     * @param state_type
     * @param page
     */
    public void requestPingOrders(final String state_type, int page) {
        // Group-buy variant of requestMyOrders with the same page and state_type handling, but
        // pooling endpoints.
        Map<String, Object> map = createMap();
        map.put("curpage", page);
         /* 退单列表 */
        if ("state_rejected".equals(state_type)) {
            // Group-buy refunds are delivered through onMyOrdersReject, like normal refund lists.
            ApiManager.requestData("act=member_refund&op=get_pooling_refund_list", map, new ResponseDataResult<MyOrderRejectResponse>() {
                @Override
                public void onResult(MyOrderRejectResponse response) {
                    getListener().onMyOrdersReject(response);
                }
            });
        }
        /* 常规订单列表 */
        else {
            if (!TextUtils.isEmpty(state_type)
                    && !"state_all".equals(state_type)) {
                map.put("state_type", state_type);
            }
            // Group-buy orders are delivered through onMyOrders, so the same labelling of
            // state_type applies.
            ApiManager.requestData("act=member_order&op=pooling_order_list", map, new ResponseDataResult<OrderSimpleResponse>() {
                @Override
                public void onResult(OrderSimpleResponse response) {
                    // Labels the response with the requested state_type, or "state_all" when mMap
                    // has none, as in requestMyOrders.
                    Object obj = mMap.get("state_type");
                    if (obj != null) {
                        response.state_type = obj.toString();
                    } else if ("act=member_refund&op=get_refund_list".equals(moduleUrl)) {
                        response.state_type = "state_rejected";
                    } else {
                        response.state_type = "state_all";
                    }
                    getListener().onMyOrders(response);
                }
            });
        }
    }
}
