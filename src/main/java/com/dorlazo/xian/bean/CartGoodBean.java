/*
 * Wraps a cart goods API model with its holder view and a selection flag that starts as true.
 */
package com.dorlazo.xian.bean;

import com.dorlazo.module.api.model.cart.CartGoodApi;
import com.dorlazo.xian.ui.shopping.view.BuyGoodHolderView;

public class CartGoodBean {

    public CartGoodApi cartGoodApi;
    public BuyGoodHolderView holderView;
    public boolean isSelected = true;
}
