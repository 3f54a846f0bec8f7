/*
 * Lists the goods of one order with image, name, spec, quantity and formatted total. When pp_limit
 * is above zero, each row also shows the group-buy people count built from that single
 * adapter-wide value. getFirstGoodImg lets a caller take the first good's image.
 */
package com.dorlazo.xian.ui.adapter.order;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.OrderDetailGoodBean;

/**
 * 订单商品列表
 */

public class OrderGoodAdapter extends BGAAdapterViewAdapter<OrderDetailGoodBean> {
    /**
     * Applies to every row alike; zero or less hides the people-count line.
     */
    private int pp_limit;
    public OrderGoodAdapter(Context context, int pp_limit) {
        super(context, R.layout.item_order_good);
        this.pp_limit = pp_limit;
    }

    /**
     * Does not redraw, so a new value shows only when rows are bound again.
     */
    public void setPp_limit(int pp_limit) {
        this.pp_limit = pp_limit;
    }

    /**
     * Returns null for an empty list instead of failing on index 0.
     */
    public String getFirstGoodImg() {
        if(getCount() == 0) {
            return null;
        } else {
            return mData.get(0).getImgUrl();
        }
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, OrderDetailGoodBean model) {
        ImageView goodImg = viewHolderHelper.getImageView(R.id.goodImg);
        TextView titleTxt = viewHolderHelper.getTextView(R.id.titleTxt);
        TextView unitTxt = viewHolderHelper.getTextView(R.id.unitTxt);
        TextView countTxt = viewHolderHelper.getTextView(R.id.countTxt);
        TextView priceTxt = viewHolderHelper.getTextView(R.id.priceTxt);
        TextView peopleCountTxt = viewHolderHelper.getTextView(R.id.peopleCountTxt);

        ImageShow.getInstance().displayImage(mContext, model.getImgUrl(), goodImg);

        titleTxt.setText(model.getName());
        unitTxt.setText(model.getSpec());
        countTxt.setText("x" + model.getNum());
        // Shows the good's total as given, formatted by formatFloat_00 into the common_rmb string,
        // not computed here from price and quantity.
        priceTxt.setText(mContext.getString(R.string.common_rmb, DataConvertUtils.formatFloat_00(model.getTotal())));

        //判断是否显示拼团人数，如果是拼团订单，大于0显示拼团人数
        if(pp_limit > 0) {
            peopleCountTxt.setVisibility(View.VISIBLE);
            peopleCountTxt.setText(mContext.getString(R.string.good_detail_tuan_people_start, String.valueOf(pp_limit)));
        } else {
            peopleCountTxt.setVisibility(View.GONE);
        }
    }
}
