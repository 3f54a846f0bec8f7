/*
 * Binds HomeDiscountGoodApi items into a RecyclerView using item_arrive_rushbuy, showing each
 * item's image, name and two prices. xianshi_price fills the main price view, and goods_price
 * fills oldPriceView. Tapping the row's bgLl container opens GoodDetailActivity for that item's
 * goods id.
 */
package com.dorlazo.xian.ui.adapter.arrive;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.module.api.model.home.HomeDiscountGoodApi;
import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.good_detail.GoodDetailActivity;
import com.dorlazo.xian.ui.view.PriceView;

public class RushBuyAdapter extends BGARecyclerViewAdapter<HomeDiscountGoodApi>{

    public RushBuyAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_arrive_rushbuy);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final HomeDiscountGoodApi model) {
        ImageView goodImg = helper.getImageView(R.id.goodImg);
        TextView goodNameTxt = helper.getTextView(R.id.goodNameTxt);
        PriceView priceTxt = (PriceView) helper.getView(R.id.priceView);
        PriceView oldPriceTxt = (PriceView) helper.getView(R.id.oldPriceView);

        // This adapter calls displayImage, while the arrive column and good adapters call
        // displayImageByNoDefault.
        ImageShow.getInstance().displayImage(mContext, model.getGoods_image(), goodImg);
        goodNameTxt.setText(model.getGoods_name());
        priceTxt.setText(DataConvertUtils.formatFloat_00(model.getXianshi_price()));
        oldPriceTxt.setText(DataConvertUtils.formatFloat_00(model.getGoods_price()));

        helper.getView(R.id.bgLl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The adapter's own context starts the detail screen, and the third argument is
                // always 0L here.
                GoodDetailActivity.start(mContext, model.getGoods_id(), 0L);
            }
        });
    }

}
