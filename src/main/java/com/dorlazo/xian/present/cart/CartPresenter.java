/*
 * Sends the cart's list, quantity-edit and multi-delete requests through ApiManager and passes
 * each parsed response to the CartPresenterListener. Every request starts from createMap() and
 * adds its own parameters. After a successful edit or delete, the shared cart data held by
 * MainModule is refreshed before the listener is called. The edit and delete callbacks also hand
 * the listener the parameters read back from the callback's mMap, so the view can tell which item
 * the result belongs to.
 */
package com.dorlazo.xian.present.cart;

import com.dorlazo.module.MainModule;
import com.dorlazo.module.api.ApiManager;
import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.ResponseObjectResult;
import com.dorlazo.module.api.response.cart.CartListResponse;
import com.dorlazo.module.module.presenter.BasePresenter;
import com.dorlazo.module.utils.DataCacheUtils;

import java.util.Map;

public class CartPresenter extends BasePresenter<CartPresenterListener> {
    public CartPresenter(CartPresenterListener cartPresenterListener) {
        super(cartPresenterListener);
    }

    @Override
    protected void registerModule() {

    }

    @Override
    protected void onDestroy() {

    }

    /**
     * Both store ids come from DataCacheUtils, and each is sent only when it is positive. For
     * example, a fast-store id of 12 and a two-hour id of 0 send just just_store_id=12, so a
     * missing or cleared store leaves its parameter out.
     */
    public void requestCartList() {
        long just_store_id = DataCacheUtils.getStoreFastId();
        long two_store_id = DataCacheUtils.getStoreTwoId();
        Map<String, Object> map = createMap();
        if (just_store_id > 0) {
            map.put("just_store_id", just_store_id);
        }
        if (two_store_id > 0) {
            map.put("two_hours_store_id", two_store_id);
        }
        ApiManager.requestObject("act=member_cart&op=cart_list", map, new ResponseObjectResult<CartListResponse>() {
            @Override
            public void onResult(CartListResponse response) {
                getListener().onCartList(response);
            }
        });
    }

    public void requestCartUpdateNum(long store_id, long cartId, int num) {
        Map<String, Object> map = createMap();
        map.put("store_id", store_id);
        map.put("cart_id", cartId);
        map.put("quantity", num);
        ApiManager.requestObject("act=member_cart&op=cart_edit_quantity", map, new ResponseObjectResult<BaseObjectResponse>() {
            @Override
            public void onResult(BaseObjectResponse response) {
                // These casts expect a long under store_id and cart_id and an int under quantity,
                // which are the boxed types put above; any other boxed type there would throw
                // ClassCastException.
                long store_id = (long) mMap.get("store_id");
                long cartId = (long) mMap.get("cart_id");
                int num = (int) mMap.get("quantity");
                // The cart refresh runs only on success, but the listener is called either way so
                // the view can roll back a failed quantity change.
                if (response.isSuccess()) {
                    MainModule.getInstance().freshCartData();
                }
                getListener().onCartUpdateNum(response, store_id, cartId, num);
            }
        });
    }

    public void requestCartDelete(String cartIdArray) {
        Map<String, Object> map = createMap();
        map.put("cart_ids", cartIdArray);
        ApiManager.requestObject("act=member_cart&op=cart_multidel", map, new ResponseObjectResult<BaseObjectResponse>() {
            @Override
            public void onResult(BaseObjectResponse response) {
                if (response.isSuccess()) {
                    MainModule.getInstance().freshCartData();
                }
                // The ids string goes back to the listener as it is, so the view can drop the
                // matching rows after a successful delete.
                getListener().onCartDelete(response, mMap.get("cart_ids").toString());
            }
        });
    }
}
