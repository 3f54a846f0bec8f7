/*
 * Binds each group-buy model (PingTuanApi) into one row of an AdapterView list built from
 * item_ping_tuan. fillData looks up the row's views through the BGA holder. It then fills the
 * image, the name and the price formatted by DataConvertUtils.formatFloat_00, plus two
 * string-resource lines that carry the group size limit and the quantity already pooled. The start
 * button keeps its row's model as its view tag, so its click opens GoodDetailActivity with that
 * model's goods id and group id.
 */
package com.dorlazo.xian.ui.adapter.ping_tuan;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.module.api.model.pooling.PingTuanApi;
import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.good_detail.GoodDetailActivity;
import com.dorlazo.xian.ui.view.PriceView;

public class PingTuanAdapter extends BGAAdapterViewAdapter<PingTuanApi> {
    public PingTuanAdapter(Context context) {
        super(context, R.layout.item_ping_tuan);
    }

    @Override
    protected void fillData(BGAViewHolderHelper holder, int position, PingTuanApi model) {
        ImageView goodImg = holder.getImageView(R.id.goodImg);
        TextView nameTxt = holder.getTextView(R.id.goodNameTxt);
        PriceView priceView = holder.getView(R.id.priceView);
        TextView peopleTxt = holder.getTextView(R.id.peopleCountTxt);
        TextView buyCountTxt = holder.getTextView(R.id.buyCountTxt);
        TextView startTxt = holder.getTextView(R.id.startTxt);

        ImageShow.getInstance().displayImage(mContext, model.getPp_image(), goodImg);
        nameTxt.setText(model.getGoods_name());
        priceView.setText(DataConvertUtils.formatFloat_00(model.getGoods_price()));
        // String.valueOf turns the numeric limit into text for the string resource's format
        // argument; the bought-count line below does the same.
        peopleTxt.setText(mContext.getString(R.string.good_detail_tuan_people_start, String.valueOf(model.getPp_limit())));
        buyCountTxt.setText(mContext.getString(R.string.good_detail_tuan_buyed, String.valueOf(model.getPooling_quantity())));

        // The listener reads the model back from the clicked view's tag, and every fillData call
        // resets that tag, so a recycled row opens the goods it currently shows.
        startTxt.setTag(model);
        startTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PingTuanApi model = (PingTuanApi) v.getTag();
                GoodDetailActivity.start(mContext,model.getGoods_id(),model.getPp_id());
            }
        });
    }
}
