/*
 * Loads package cards from one of two sources, the cached store's catalogue or the member's own
 * cards, and passes each parsed ApiManager reply to a CardDinnerPresenterListener.
 * requestCardDinnerList picks the source by type. The store catalogue is reshaped into a
 * CardDinnerResponse for onCardStoreList, while member cards go straight to onCardDinnerList. The
 * remaining methods fetch store card details, store purchase info, payment parameters and a member
 * card's goods, and submit a member card order, each ending in its own listener callback. The
 * presenter keeps no fields; the store id is read from DataCacheUtils on each call that needs it.
 */
package com.dorlazo.xian.present.card;

import android.text.TextUtils;

import com.dorlazo.module.api.ApiManager;
import com.dorlazo.module.api.BaseObjectResponse;
import com.dorlazo.module.api.ResponseDataResult;
import com.dorlazo.module.api.ResponseObjectResult;
import com.dorlazo.module.api.model.card.CardDinnerApi;
import com.dorlazo.module.api.model.card.CardStoreApi;
import com.dorlazo.module.api.response.card.CardDinnerDataResponse;
import com.dorlazo.module.api.response.card.CardDinnerGoodsResponse;
import com.dorlazo.module.api.response.card.CardDinnerResponse;
import com.dorlazo.module.api.response.card.CardStoreDetailResponse;
import com.dorlazo.module.api.response.card.CardStoreResponse;
import com.dorlazo.module.api.response.cart.CartPayResponse;
import com.dorlazo.module.api.response.cart.PayInfoResponse;
import com.dorlazo.module.module.presenter.BasePresenter;
import com.dorlazo.module.utils.DataCacheUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CardDinnerPresenter extends BasePresenter<CardDinnerPresenterListener> {
    public CardDinnerPresenter(CardDinnerPresenterListener cardDinnerPresenterListener) {
        super(cardDinnerPresenterListener);
    }


    /**
     * No modules are registered and nothing is released on destroy, since this presenter holds no
     * timers or other state.
     */
    @Override
    protected void registerModule() {

    }

    @Override
    protected void onDestroy() {

    }

    /**
     * type 0 routes to the store catalogue; every other value, negatives included, goes to the
     * member card list. pc_type is sent in both cases and echoed back on the response.
     */
    public void requestCardDinnerList(int type, final int pc_type) {
        if (type == 0) {
            requestCardStoreList(pc_type);
        } else {
            Map<String, Object> map = createMap();
            map.put("pc_type", pc_type);
            ApiManager.requestObject("act=member_package_card&op=card_list", map, new ResponseObjectResult<CardDinnerDataResponse>() {
                @Override
                public void onResult(final CardDinnerDataResponse mMealResponse) {
                    // pc_type is read back from the request map and parsed from its string form,
                    // so the listener can match the reply to the category it asked for. For
                    // pc_type 2 the map holds Integer 2, toString gives "2", and the response gets
                    // 2.
                    mMealResponse.pc_type = Integer.parseInt(mMap.get("pc_type").toString());
                    getListener().onCardDinnerList(mMealResponse);
                }
            });
        }
    }

    /**
     * Fetches the cards of the store id cached by DataCacheUtils and converts the
     * CardStoreResponse into a CardDinnerResponse, so the store list and the member list reach the
     * view in one data shape.
     */
    private void requestCardStoreList(final int pc_type) {
        Map<String, Object> map = createMap();
        map.put("pc_type", pc_type);
        map.put("store_id", DataCacheUtils.getStoreTwoId());
        ApiManager.requestData("act=package_card&op=card_list", map, new ResponseDataResult<CardStoreResponse>() {
            @Override
            public void onResult(final CardStoreResponse response) {
                response.pc_type = Integer.parseInt(mMap.get("pc_type").toString());
                CardDinnerResponse cardDinnerResponse = new CardDinnerResponse();
                // Code, message, hasmore and page_total are copied across one to one.
                cardDinnerResponse.setCode(response.getCode());
                cardDinnerResponse.setMessage(response.getMessage());
                cardDinnerResponse.setHasmore(response.isHasmore());
                cardDinnerResponse.setPage_total(response.getPage_total());
                // datas is set only when the response reports data; otherwise the new response
                // keeps its default. Order is kept: three store cards give three CardDinnerApi
                // entries in the same order.
                if (response.isExistData()) {
                    List<CardDinnerApi> cardDinnerApis = new ArrayList<>();
                    List<CardStoreApi> cardStoreApis = response.getDatas();
                    for (CardStoreApi cardStoreApi : cardStoreApis) {
                        cardDinnerApis.add(cardStoreApi.getCardDinnerApi());
                    }
                    cardDinnerResponse.setDatas(cardDinnerApis);
                }
                cardDinnerResponse.pc_type = response.pc_type;
                getListener().onCardStoreList(cardDinnerResponse);
            }
        });
    }

    public void requestCardStoreDetail(long pc_id) {
        Map<String, Object> mMap = createMap();
        mMap.put("pc_id", pc_id);
        ApiManager.requestObject("act=package_card&op=product_list", mMap, new ResponseObjectResult<CardStoreDetailResponse>() {
            @Override
            public void onResult(final CardStoreDetailResponse response) {
                getListener().onCardStoreDetail(response);
            }
        });
    }

    public void requestCardStoreBuyInfo(long pc_id) {
        Map<String, Object> mMap = createMap();
        mMap.put("pc_id", pc_id);
        // Unlike requestCardStoreDetail, this call also sends the cached store id.
        mMap.put("store_id", DataCacheUtils.getStoreTwoId());
        ApiManager.requestObject("act=package_card&op=recharge_add", mMap, new ResponseObjectResult<CartPayResponse>() {
            @Override
            public void onResult(final CartPayResponse response) {
                getListener().onCardStoreBuyInfo(response);
            }
        });
    }

    public void requestBuyPayKey(String pay_sn, String pay_way, boolean isHua) {
        Map<String, Object> mMap = createMap();
        mMap.put("pay_sn", pay_sn);
        // TextUtils.isEmpty covers both null and "", so an absent pay_way leaves payment_code out
        // of the request entirely.
        if (!TextUtils.isEmpty(pay_way)) {
            mMap.put("payment_code", pay_way);
        }
        mMap.put("client", "android");
        // isHua is sent as pd_pay 1 for true and 0 for false.
        mMap.put("pd_pay", isHua ? 1 : 0);
        ApiManager.requestObject("act=member_payment&op=package_card", mMap, new ResponseObjectResult<PayInfoResponse>() {
            @Override
            public void onResult(final PayInfoResponse mPayResponse) {
                getListener().onBuyPayKey(mPayResponse);
            }
        });
    }

    public void requestCardDinnerGoods(long mpc_id) {
        Map<String, Object> mMap = createMap();
        mMap.put("mpc_id", mpc_id);
        ApiManager.requestObject("act=member_package_card&op=product_list", mMap, new ResponseObjectResult<CardDinnerGoodsResponse>() {
            @Override
            public void onResult(final CardDinnerGoodsResponse mMealResponse) {
                getListener().onCardDinnerGoods(mMealResponse);
            }
        });
    }

    /**
     * cartlist is sent as the caller's string with no checks; mpc_id and address_id go as longs.
     */
    public void requestCardDinnerBuy(String cartlist, long mpc_id, long address_id) {
        Map<String, Object> mMap = createMap();
        mMap.put("mpc_id", mpc_id);
        mMap.put("address_id", address_id);
        mMap.put("cartlist", cartlist);
        ApiManager.requestObject("act=member_package_card&op=pay", mMap, new ResponseObjectResult<BaseObjectResponse>() {
            @Override
            public void onResult(final BaseObjectResponse mMealResponse) {
                getListener().onCardDinnerBuy(mMealResponse);
            }
        });

    }
}
