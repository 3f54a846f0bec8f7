/*
 * Empty implementation of every GoodDetailPresenterListener callback, so a caller can subclass it
 * and override only the responses it cares about.
 */
package com.dorlazo.xian.present.good_detail;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.response.cart.CartStep2DataResponse;
import com.dorlazo.module.api.response.good.GoodCommentsResponse;
import com.dorlazo.module.api.response.good.GoodDetailResponse;

public class GoodDetailPresenterSimpleListener implements GoodDetailPresenterListener{

    @Override
    public void onGoodDetail(GoodDetailResponse response) {

    }

    @Override
    public void onGoodDetailComments(GoodCommentsResponse response) {

    }

    @Override
    public void onCartAdd(BaseObjectResponse response, int buyCount) {

    }

    @Override
    public void onBuyStep2(CartStep2DataResponse response) {

    }
}
