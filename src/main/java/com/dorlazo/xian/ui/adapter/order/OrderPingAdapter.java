/*
 * Binds one group-buy order per row: good image and name, shop, order time, price, the
 * people-count and still-lacking texts. Each bind hides all five action buttons (pay, share,
 * logistics, confirm receipt, comment), tags each with the row's model and routes their clicks to
 * the adapter's own onClick, which dispatches by view id. Because rows are reused, resetting
 * visibility on every bind keeps one row's button state from carrying into another.
 */
package com.dorlazo.xian.ui.adapter.order;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.module.api.model.OrderPingApi;
import com.dorlazo.module.api.model.order.MyOrderApi;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.xian.R;

/**
 * 拼团列表
 */

public class OrderPingAdapter extends BGAAdapterViewAdapter<OrderPingApi> implements View.OnClickListener {
    /**
     * A quarter of the screen width after removing 60dp; e.g. if getScreenWidth returns 1080 and
     * dp2px(60) returns 180, itemWidth is (1080 - 180) / 4 = 225.
     */
    private int itemWidth = (DeviceUtil.getScreenWidth() - DeviceUtil.dp2px(60))/4;
    private int rightMargin = DeviceUtil.dp2px(10);
    public OrderPingAdapter(Context context) {
        super(context, R.layout.item_order_tuan);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, OrderPingApi model) {
        ImageView goodImg = viewHolderHelper.getImageView(R.id.goodImg);
        TextView goodNameTxt = viewHolderHelper.getTextView(R.id.goodNameTxt);
        TextView shopNameTxt = viewHolderHelper.getTextView(R.id.shopNameTxt);
        TextView statusTxt = viewHolderHelper.getTextView(R.id.statusTxt);
        TextView peopleCountTxt = viewHolderHelper.getTextView(R.id.peopleCountTxt);
        TextView timeTxt = viewHolderHelper.getTextView(R.id.timeTxt);
        TextView priceTxt = viewHolderHelper.getTextView(R.id.priceTxt);
        TextView lackTxt = viewHolderHelper.getTextView(R.id.lackTxt);

        TextView payTxt = viewHolderHelper.getTextView(R.id.payTxt);
        TextView shareTxt = viewHolderHelper.getTextView(R.id.shareTxt);
        TextView showSendTxt = viewHolderHelper.getTextView(R.id.showSendTxt);
        TextView receiveTxt = viewHolderHelper.getTextView(R.id.receiveTxt);
        TextView commentTxt = viewHolderHelper.getTextView(R.id.commentTxt);

        // Reset on each bind so a reused row starts with every action hidden.
        payTxt.setVisibility(View.GONE);
        showSendTxt.setVisibility(View.GONE);
        receiveTxt.setVisibility(View.GONE);
        commentTxt.setVisibility(View.GONE);
        shareTxt.setVisibility(View.GONE);

        ImageShow.getInstance().displayImage(mContext, model.getGoodImgUrl(), goodImg);
        goodNameTxt.setText(model.getGoodName());
        shopNameTxt.setText(model.getShopName());
        timeTxt.setText("下单时间：" + model.getAddTime());

        priceTxt.setText("¥ " + model.getPrice());
        // Both counts are passed as strings into format resources, e.g. a people count of 5
        // becomes "5" in good_detail_tuan_people_start.
        peopleCountTxt.setText(mContext.getString(R.string.good_detail_tuan_people_start, String.valueOf(model.getPeopleCount())));
        lackTxt.setText(mContext.getString(R.string.good_detail_tuan_lack, String.valueOf(model.getLackCount())));

        // Each button carries the row model so onClick can tell which order was tapped without a
        // position lookup.
        payTxt.setTag(model);
        showSendTxt.setTag(model);
        receiveTxt.setTag(model);
        commentTxt.setTag(model);
        shareTxt.setTag(model);

        shareTxt.setOnClickListener(this);
        payTxt.setOnClickListener(this);
        showSendTxt.setOnClickListener(this);
        receiveTxt.setOnClickListener(this);
        commentTxt.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Reads the model from the tag set in fillData and skips views with no tag.
        MyOrderApi model = (MyOrderApi) v.getTag();
        if(model != null) {
            switch (v.getId()) {
                case R.id.payTxt:       //支付
                    break;

                case R.id.shareTxt:     //分享
                    break;

                case R.id.showSendTxt:  //查看物流
                    break;

                case R.id.receiveTxt:  //确认收货
                    break;

                case R.id.commentTxt:  //评论
                    break;
            }
        }
    }
}
