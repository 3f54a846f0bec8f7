/*
 * Pairs a card purchase API model with the ImageView that shows its balance.
 */
package com.dorlazo.xian.bean;

import android.widget.ImageView;

import com.dorlazo.module.api.model.CardBuyApi;

public class CardBuyBean {

    public CardBuyApi cardBuyApi;
    public ImageView balanceIv;
}
