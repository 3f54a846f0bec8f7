/*
 * Callbacks through which CardDinnerPresenter returns replies. Each public request method ends in
 * one of these seven, and requestCardDinnerList ends in either the first or the second depending
 * on type.
 */
package com.dorlazo.xian.present.card;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.response.card.CardDinnerDataResponse;
import com.dorlazo.module.api.response.card.CardDinnerGoodsResponse;
import com.dorlazo.module.api.response.card.CardDinnerResponse;
import com.dorlazo.module.api.response.card.CardStoreDetailResponse;
import com.dorlazo.module.api.response.cart.CartPayResponse;
import com.dorlazo.module.api.response.cart.PayInfoResponse;
import com.dorlazo.module.module.presenter.BasePresenterListener;

public interface CardDinnerPresenterListener extends BasePresenterListener {
    /**
     * Reached for a non-zero type; pc_type on the response is the category that was requested.
     */
    void onCardDinnerList(CardDinnerDataResponse response);

    /**
     * Reached for type 0, carrying store cards reshaped into the member card format.
     */
    void onCardStoreList(CardDinnerResponse response);

    void onCardStoreDetail(CardStoreDetailResponse response);

    void onCardStoreBuyInfo(CartPayResponse response);

    void onBuyPayKey(PayInfoResponse response);

    void onCardDinnerGoods(CardDinnerGoodsResponse response);

    void onCardDinnerBuy(BaseObjectResponse response);
}
