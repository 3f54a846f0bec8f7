/*
 * Sends cart requests. Adding an item reports back through the caller's own callback. The cart
 * count is not sent to module listeners; it is broadcast as a FreshCartCountEvent on the default
 * EventBus.
 */
package com.dorlazo.module.module.cart;

import com.dorlazo.module.api.ApiManager;
import com.dorlazo.module.api.ResponseObjectResult;
import com.dorlazo.module.api.response.cart.CartCountResponse;
import com.dorlazo.module.event.FreshCartCountEvent;
import com.dorlazo.module.module.BaseModule;
import com.dorlazo.module.utils.DataCacheUtils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class CartModule extends BaseModule<CartModuleListener> {

    /**
     * 加入购物车
     **/
    public void requestCartAdd(long goodId, int quantity, ResponseObjectResult responseObjectResult) {
        Map<String, Object> args = new HashMap<>();
        // goods_id and quantity are sent as given, with no range check here.
        args.put("goods_id", goodId);
        args.put("quantity", quantity);
        ApiManager.requestObject("act=member_cart&op=cart_add", args, responseObjectResult);
    }

    /**
     * 根据不同门店类型显示不同的数量
     **/
    public void requestCartCount() {
        long fastStoreId = DataCacheUtils.getStoreFastId();
        long twoStoreId = DataCacheUtils.getStoreTwoId();
        Map<String, Object> args = new HashMap<>();
        // An id of 0 or less is left out. With neither id set, the request carries no store
        // parameters.
        if (twoStoreId > 0) {
            args.put("two_hours_store_id", twoStoreId);
        }
        if (fastStoreId > 0) {
            args.put("just_store_id", fastStoreId);
        }
        ApiManager.requestObject("act=member_cart&op=cart_count", args, new ResponseObjectResult<CartCountResponse>() {
            @Override
            public void onResult(CartCountResponse response) {
                // A failed response posts nothing, so subscribers keep their last count.
                if (response.isSuccess()) {
                    EventBus.getDefault().post(new FreshCartCountEvent(response.getDatas().getCart_count()));
                }
            }
        });
    }
}
