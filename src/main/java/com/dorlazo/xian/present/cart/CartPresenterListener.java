/*
 * Callbacks through which CartPresenter delivers cart list, quantity-edit and delete results, the
 * last two with the request parameters echoed back.
 */
package com.dorlazo.xian.present.cart;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.response.cart.CartListResponse;
import com.dorlazo.module.module.presenter.BasePresenterListener;

public interface CartPresenterListener extends BasePresenterListener {

    void onCartList(CartListResponse response);

    void onCartUpdateNum(BaseObjectResponse response,long store_id,long cartId, int num);

    void onCartDelete(BaseObjectResponse response, String cart_ids);
}
