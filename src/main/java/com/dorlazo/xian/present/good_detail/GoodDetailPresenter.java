/*
 * Drives a goods detail screen: each request method builds a parameter map, calls ApiManager or
 * the cart module, and hands the response to the GoodDetailPresenterListener given at
 * construction. No shown request depends on another having run first, and the only state read back
 * inside the callbacks is mMap. A successful cart add refreshes shared cart data through
 * MainModule before the listener hears of it.
 */
package com.dorlazo.xian.present.good_detail;

import com.dorlazo.module.MainModule;
import com.dorlazo.module.api.ApiManager;
import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.ResponseDataResult;
import com.dorlazo.module.api.ResponseObjectResult;
import com.dorlazo.module.api.model.ColumnApi;
import com.dorlazo.module.api.response.cart.CartStep2DataResponse;
import com.dorlazo.module.api.response.good.GoodCommentsResponse;
import com.dorlazo.module.api.response.good.GoodDetailResponse;
import com.dorlazo.module.global.GlobalGoods;
import com.dorlazo.module.module.presenter.BasePresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoodDetailPresenter extends BasePresenter<GoodDetailPresenterListener> {

    public GoodDetailPresenter(GoodDetailPresenterListener listener) {
        super(listener);
    }

    @Override
    protected void registerModule() {

    }

    @Override
    protected void onDestroy() {

    }

    /**
     * Only asks the cart module to reload its count; nothing is reported through this presenter's
     * listener.
     */
    public void freshCartCount() {
        MainModule.getInstance().getCartModule().requestCartCount();
    }

    public void requestGoodDetail(long good_id, long pp_id) {
        Map<String, Object> map = createMap();
        map.put("goods_id", good_id);
        map.put("pp_id", pp_id);
        ApiManager.requestObject("act=goods&op=goods_detail", map, new ResponseObjectResult<GoodDetailResponse>() {
            @Override
            public void onResult(GoodDetailResponse bean) {
                getListener().onGoodDetail(bean);
            }
        });
    }

    /**
     * Builds a new list on each call of three comment filter tabs (all, good reviews, with
     * images), and only the first is marked selected; the first uses id 0 and the other two take
     * their ids from GlobalGoods.
     */
    public List<ColumnApi> getCommentColumns(){
        List<ColumnApi> list = new ArrayList<>();
        ColumnApi column01 = new ColumnApi();
        column01.setGc_id(0L);
        column01.setGc_name("全部");
        column01.isSelected = true;
        ColumnApi column02 = new ColumnApi();
        column02.setGc_id(GlobalGoods.GOODS_COMMENT_GOOD);
        column02.setGc_name("好评");
        ColumnApi column03 = new ColumnApi();
        column03.setGc_id(GlobalGoods.GOODS_COMMENT_IMAGE);
        column03.setGc_name("有图");
        list.add(column01);
        list.add(column02);
        list.add(column03);
        return list;
    }

    /**
     * Fetches one page of comments for a goods item, filtered by type, and passes that page's
     * response to onGoodDetailComments.
     */
    public void requestComments(long good_id, int page, int type) {
        Map<String, Object> map = createMap();
        map.put("goods_id", good_id);
        map.put("curpage", page);
        map.put("type", type);
        ApiManager.requestData("act=goods&op=goods_evaluate", map, new ResponseDataResult<GoodCommentsResponse>() {
            @Override
            public void onResult(GoodCommentsResponse bean) {
                getListener().onGoodDetailComments(bean);
            }
        });
    }

    public void requestCartAdd(final long id, final int quantity) {
        MainModule.getInstance().getCartModule().requestCartAdd(id, quantity, new ResponseObjectResult<BaseObjectResponse>() {
            @Override
            public void onResult(BaseObjectResponse bean) {
                // Shared cart data is refreshed only on success, and before the listener is told.
                if(bean.isSuccess()){
                    MainModule.getInstance().freshCartData();
                }
                // The count handed to the listener comes from mMap's "quantity" entry and is
                // unboxed from Integer, so that entry must be present and hold an Integer.
                int buyCount = (Integer) mMap.get("quantity");
                getListener().onCartAdd(bean, buyCount);
            }
        });
    }

    public void requestBuyStep2(long good_id, int num) {
        Map<String, Object> map = createMap();
        // cart_id joins id and count with a bar, e.g. good_id 1024 and num 3 give "1024|3"; the
        // other three entries are fixed values.
        map.put("cart_id", good_id + "|" + num);
        map.put("ifcart", 0);
        map.put("dlyp_id", 0);
        map.put("goods_give", 1);
        ApiManager.requestObject("act=member_buy&op=buy_step2", map, new ResponseObjectResult<CartStep2DataResponse>() {
            @Override
            public void onResult(CartStep2DataResponse bean) {
                getListener().onBuyStep2(bean);
            }
        });
    }

    public void requestGoodShare(){
        // The share result is not passed on to the listener.
        ApiManager.requestObject("act=goods&op=share", createMap(), new ResponseObjectResult<BaseObjectResponse>() {
            @Override
            public void onResult(BaseObjectResponse bean) {
            }
        });
    }

}
