/*
 * Gives all three cart callbacks empty bodies, so a view can extend it and override only the
 * results it cares about.
 */
package com.dorlazo.xian.present.cart;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.response.cart.CartListResponse;

public class CartPresenterSimpleListener implements CartPresenterListener {
    @Override
    public void onCartList(CartListResponse response) {

    }

    @Override
    public void onCartUpdateNum(BaseObjectResponse response, long store_id, long cartId, int num) {

    }

    @Override
    public void onCartDelete(BaseObjectResponse response, String cart_ids) {

    }
}
