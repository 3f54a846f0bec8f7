/*
 * Plain holder for the views of one cart-good row; BuyGoodsLayout fills its public fields from the
 * inflated item layout and keeps it on each CartGoodBean so later updates can reach that row's
 * views.
 */
package com.dorlazo.xian.ui.shopping.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlazo.xian.ui.view.PriceView;

public class BuyGoodHolderView {
    public View itemView;
    public ImageView selectImg;
    public ImageView goodImg;
    public TextView replenishTxt;
    public TextView labelTxt;
    public TextView goodNameTxt;
    public ImageView delImg;
    public TextView weightTxt;
    public TextView stockCountTxt;
    public PriceView priceView;
    public TextView orPriceTxt;
    public ImageView minusImg;
    public TextView buyCountTxt;
    public ImageView addImg;
}
