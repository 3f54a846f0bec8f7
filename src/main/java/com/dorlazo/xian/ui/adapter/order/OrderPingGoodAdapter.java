/*
 * Lists the goods inside a group-buy order with image, name, spec and "x" plus quantity. The
 * people-count line is filled with the literal "10" for every row, not with a value from the model
 * or the adapter.
 */
package com.dorlazo.xian.ui.adapter.order;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.OrderDetailGoodBean;

/**
 * 订单拼团商品列表
 */

public class OrderPingGoodAdapter extends BGAAdapterViewAdapter<OrderDetailGoodBean> {
    public OrderPingGoodAdapter(Context context) {
        super(context, R.layout.item_order_ping_good);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, OrderDetailGoodBean model) {
        ImageView goodImg = viewHolderHelper.getImageView(R.id.goodImg);
        TextView goodNameTxt = viewHolderHelper.getTextView(R.id.goodNameTxt);
        TextView unitTxt = viewHolderHelper.getTextView(R.id.unitTxt);
        TextView countTxt = viewHolderHelper.getTextView(R.id.countTxt);
        TextView peopleCountTxt = viewHolderHelper.getTextView(R.id.peopleCountTxt);

        ImageShow.getInstance().displayImage(mContext, model.getImgUrl(), goodImg);

        goodNameTxt.setText(model.getName());
        unitTxt.setText(model.getSpec());
        countTxt.setText("x" + model.getNum());
        // The same text for every row, whatever the model holds.
        peopleCountTxt.setText(mContext.getString(R.string.good_detail_tuan_people_start, "10"));
    }
}
