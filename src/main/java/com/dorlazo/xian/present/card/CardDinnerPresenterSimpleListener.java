/*
 * Implements the seven callbacks CardDinnerPresenterListener declares with empty bodies, so a view
 * can subclass it and override only the replies it handles. Any reply it does not override is
 * dropped without effect. It holds no state and does nothing on its own.
 */
package com.dorlazo.xian.present.card;

import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.response.card.CardDinnerDataResponse;
import com.dorlazo.module.api.response.card.CardDinnerGoodsResponse;
import com.dorlazo.module.api.response.card.CardDinnerResponse;
import com.dorlazo.module.api.response.card.CardStoreDetailResponse;
import com.dorlazo.module.api.response.cart.CartPayResponse;
import com.dorlazo.module.api.response.cart.PayInfoResponse;

public class CardDinnerPresenterSimpleListener implements CardDinnerPresenterListener {
    @Override
    public void onCardDinnerList(final CardDinnerDataResponse mQueryDinnerResponse) {

    }

    @Override
    public void onCardStoreList(final CardDinnerResponse mCardStoreResponse) {

    }

    @Override
    public void onCardStoreDetail(final CardStoreDetailResponse mCardStoreResponse) {

    }

    @Override
    public void onCardStoreBuyInfo(final CartPayResponse response) {

    }

    @Override
    public void onBuyPayKey(final PayInfoResponse response) {

    }

    @Override
    public void onCardDinnerGoods(final CardDinnerGoodsResponse mMealResponse) {

    }

    @Override
    public void onCardDinnerBuy(final BaseObjectResponse response) {

    }
}
