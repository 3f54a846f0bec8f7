package com.dorlazo.xian.ui.adapter.discount;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.module.api.model.discount.DiscountGoodApi;
import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.view.PriceView;

/**
 * 商品限时列表
 */
public class DiscountGoodAdapter extends BGAAdapterViewAdapter<DiscountGoodApi> {
    /**
     * Shared by every row. -1 matches none of the states 0, 1 or 2, so until setStatus is called
     * the operation button is hidden.
     */
    private int status = -1;

    public DiscountGoodAdapter(Context context) {
        super(context, R.layout.item_discount);
    }

    /**
     * 设置状态
     *
     * @param status
     */
    public void setStatus(int status) {
        this.status = status;
        // Visible rows were bound with the old status and are redrawn only through this refresh.
        notifyDataSetChanged();
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final DiscountGoodApi model) {
        ImageView imageView_0 = helper.getImageView(R.id.goodIv);
        TextView textView_1 = helper.getTextView(R.id.titleTv);
        PriceView textView_2 = helper.getView(R.id.priceTv);
        TextView textView_3 = helper.getTextView(R.id.oldPriceTv);
        TextView textView_4 = helper.getTextView(R.id.operTv);
        TextView textView_5 = helper.getTextView(R.id.salerateTv);
        ProgressBar pro_5 = helper.getView(R.id.saleratePro);
        ImageView imageView_6 = helper.getImageView(R.id.salerateIv);

        // 设置加删除线
        textView_3.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // 显示图片
        ImageShow.getInstance().displayImage(mContext, model.getImage_url(), imageView_0);

        // 标题
        textView_1.setText(model.getGoods_name());


        // 售价
        textView_2.setText(DataConvertUtils.formatFloat_00(model.getXianshi_price()));

        // 原价
        textView_3.setText(mContext.getString(R.string.common_rmb, DataConvertUtils.formatFloat_00(model.getGoods_price())));

        // 销售比率
        textView_5.setText("已售" + model.getGoods_salerate() + "%");
        // Sale rate is treated as a percentage, so the bar runs from 0 to 100. For example, a rate
        // of 35 fills 35 of 100.
        pro_5.setMax(100);
        // Negative rates are drawn as an empty bar, although the label above still shows the raw
        // number.
        if (model.getGoods_salerate() > 0) {
            pro_5.setProgress(model.getGoods_salerate());
        } else {
            pro_5.setProgress(0);
        }

        if (status == 0) {
            // 已结束
            textView_4.setVisibility(View.VISIBLE);
            // Ended items reuse whatever background the recycled view last had. Only the enabled
            // flag changes here.
            textView_4.setEnabled(false);
            textView_4.setText("已结束");
        } else if (status == 1) {
            // 正在限时
            textView_4.setVisibility(View.VISIBLE);
            textView_4.setEnabled(true);
            textView_4.setText("马上抢");
            textView_4.setBackgroundResource(R.drawable.bg_pink_red);
        } else if (status == 2) {
            // 未开始
            textView_4.setVisibility(View.VISIBLE);
            textView_4.setText("提醒我");
            textView_4.setEnabled(true);
            textView_4.setBackgroundResource(R.drawable.bg_normal);
        } else {
            // For unknown states the button is hidden but keeps its old text and listener, so a
            // hidden button could still be tapped.
            textView_4.setVisibility(View.INVISIBLE);
        }
        // The model travels in the tag so the listener reads the row's current item after the view
        // is recycled.
        textView_4.setTag(model);
        textView_4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiscountGoodApi model = (DiscountGoodApi) v.getTag();
                if (onDiscountGoodListener != null && model != null) {
                    // status is read when the tap happens, not when the row was bound, so a later
                    // setStatus changes what the listener receives.
                    onDiscountGoodListener.onClickOper(model, status);
                }
            }
        });

    }

    /**
     * 相关监听
     */
    public interface OnDiscountGoodListener {
        /**
         * 点击操作按钮
         */
        void onClickOper(DiscountGoodApi model, int status);
    }

    private OnDiscountGoodListener onDiscountGoodListener;

    public void setOnDiscountGoodListener(OnDiscountGoodListener onDiscountGoodListener) {
        this.onDiscountGoodListener = onDiscountGoodListener;
    }
}
