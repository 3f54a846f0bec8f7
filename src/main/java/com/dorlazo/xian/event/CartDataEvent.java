/*
 * Event carrying the cart as a list of stores, each holding goods, and able to look up how many of
 * one good the cart holds.
 */
package com.dorlazo.xian.event;

import com.dorlazo.module.api.model.cart.CartGoodApi;
import com.dorlazo.module.api.model.cart.CartStoreApi;

import java.util.List;

public class CartDataEvent {

    private List<CartStoreApi> cart_list;

    public CartDataEvent(List<CartStoreApi> cart_list) {
        this.cart_list = cart_list;
    }

    /**
     * Scans the stores in order and returns the goods_num of the first good whose goods_id equals
     * goodId. A null or empty cart returns 0, and a goodId found nowhere also returns 0. For
     * example, a good with goods_id 7 and goods_num 3 gives 3 for goodId 7.
     */
    public int getCartNum(long goodId) {

        int cartNum = 0;

        if (cart_list == null || cart_list.isEmpty()) {

            return cartNum;
        }

        for (CartStoreApi cartStoreApi : cart_list) {

            List<CartGoodApi> goodApiList = cartStoreApi.getGoods();
            if (goodApiList == null || goodApiList.isEmpty()) {

                return cartNum;
            }

            for (CartGoodApi cartGoodApi: goodApiList) {

                if (goodId == cartGoodApi.getGoods_id()) {

                    cartNum = cartGoodApi.getGoods_num();

                    return cartNum;

                }

            }
        }

        return cartNum;
    }
}
