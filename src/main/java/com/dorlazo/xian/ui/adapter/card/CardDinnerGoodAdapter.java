/*
 * Lists CardStoreProductApi entries in an AdapterView via item_order_good, with no click handling.
 * The image and name come from the nested goods_info. The quantity is shown as x followed by
 * pcp_goods_num, the price goes through the common_rmb string, and the unit text is always
 * cleared.
 */
package com.dorlazo.xian.ui.adapter.card;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.module.api.model.card.CardStoreGoodApi;
import com.dorlazo.module.api.model.card.CardStoreProductApi;
import com.dorlazo.xian.R;

public class CardDinnerGoodAdapter extends BGAAdapterViewAdapter<CardStoreProductApi>{

    public CardDinnerGoodAdapter(Context context) {
        super(context, R.layout.item_order_good);
    }

    @Override
    protected void fillData(BGAViewHolderHelper holder, int position, CardStoreProductApi model) {
        ImageView goodImg = holder.getImageView(R.id.goodImg);
        TextView titleTxt = holder.getTextView(R.id.titleTxt);
        TextView unitTxt = holder.getTextView(R.id.unitTxt);
        TextView countTxt = holder.getTextView(R.id.countTxt);
        TextView priceTxt = holder.getTextView(R.id.priceTxt);

        // goods_info is read without a null check, and the image and name both depend on it.
        CardStoreGoodApi goods_info = model.getGoods_info();

        ImageShow.getInstance().displayImage(mContext, goods_info.getImage_url(), goodImg);
        titleTxt.setText(goods_info.getGoods_name());
        unitTxt.setText("");
        countTxt.setText("x" + model.getPcp_goods_num());
        // The raw price value is passed into common_rmb through String.valueOf, without the
        // formatFloat_00 step used in the other adapters.
        priceTxt.setText(mContext.getString(R.string.common_rmb, String.valueOf(model.getPcp_price())));
    }
}
