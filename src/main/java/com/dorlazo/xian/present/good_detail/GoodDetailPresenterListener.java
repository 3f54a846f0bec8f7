/*
 * Callbacks through which GoodDetailPresenter delivers each finished request's response to its
 * screen, one method per kind of request.
 */
package com.dorlazo.xian.present.good_detail;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.response.cart.CartStep2DataResponse;
import com.dorlazo.module.api.response.good.GoodCommentsResponse;
import com.dorlazo.module.api.response.good.GoodDetailResponse;
import com.dorlazo.module.module.presenter.BasePresenterListener;

public interface GoodDetailPresenterListener extends BasePresenterListener {

    void onGoodDetail(GoodDetailResponse response);

    void onGoodDetailComments(GoodCommentsResponse response);

    /**
     * buyCount is the quantity read back when the cart add completes, and it is sent on both
     * success and failure.
     */
    void onCartAdd(BaseObjectResponse response, int buyCount);

    void onBuyStep2(CartStep2DataResponse response);

}
