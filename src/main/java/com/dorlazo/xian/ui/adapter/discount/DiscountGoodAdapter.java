/*
 * Binds each limited-time sale item into a list row: image, name, sale price, struck-through
 * original price, a sold-percentage text with progress bar, and an action button. The button's
 * label, enabled state and background come from one adapter-wide status, so every row shows the
 * same button state at once. setStatus stores that status and redraws the rows. A tap on the
 * button reads the item back from the view's tag and passes it, with the status current at tap
 * time, to the listener set through setOnDiscountGoodListener.
 */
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
     * Starts at -1, which falls into the last branch of fillData and hides the button until
     * setStatus is called with 0, 1 or 2.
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
        // Makes the visible rows run fillData again, because the button state is read from this
        // field only while binding.
        notifyDataSetChanged();
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final DiscountGoodApi model) {
        ImageView goodIv = helper.getImageView(R.id.goodIv);
        TextView titleTv = helper.getTextView(R.id.titleTv);
        PriceView priceTv = helper.getView(R.id.priceTv);
        TextView oldPriceTv = helper.getTextView(R.id.oldPriceTv);
        TextView operTv = helper.getTextView(R.id.operTv);
        TextView salerateTv = helper.getTextView(R.id.salerateTv);
        ProgressBar saleratePro = helper.getView(R.id.saleratePro);
        ImageView salerateIv = helper.getImageView(R.id.salerateIv);

        // 设置加删除线
        oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        // 显示图片
        ImageShow.getInstance().displayImage(mContext, model.getImage_url(), goodIv);

        // 标题
        titleTv.setText(model.getGoods_name());


        // 售价
        priceTv.setText(DataConvertUtils.formatFloat_00(model.getXianshi_price()));

        // 原价
        oldPriceTv.setText(mContext.getString(R.string.common_rmb, DataConvertUtils.formatFloat_00(model.getGoods_price())));

        // 销售比率
        salerateTv.setText("已售" + model.getGoods_salerate() + "%");
        // With a maximum of 100 the percentage maps straight onto the bar, e.g. a sale rate of 35
        // fills 35 of 100.
        saleratePro.setMax(100);
        // Zero or negative rates set the bar to 0, which also clears the progress a recycled row
        // kept from its earlier item.
        if (model.getGoods_salerate() > 0) {
            saleratePro.setProgress(model.getGoods_salerate());
        } else {
            saleratePro.setProgress(0);
        }

        if (status == 0) {
            // 已结束
            operTv.setVisibility(View.VISIBLE);
            operTv.setEnabled(false);
            operTv.setText("已结束");
        } else if (status == 1) {
            // 正在限时
            operTv.setVisibility(View.VISIBLE);
            operTv.setEnabled(true);
            operTv.setText("马上抢");
            operTv.setBackgroundResource(R.drawable.bg_pink_red);
        } else if (status == 2) {
            // 未开始
            operTv.setVisibility(View.VISIBLE);
            operTv.setText("提醒我");
            operTv.setEnabled(true);
            operTv.setBackgroundResource(R.drawable.bg_normal);
        } else {
            // INVISIBLE rather than GONE keeps the button's space, so rows keep the same layout
            // whatever the status.
            operTv.setVisibility(View.INVISIBLE);
        }
        // The click handler reads the item from this tag, so a recycled view reports the item it
        // was last bound to.
        operTv.setTag(model);
        operTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DiscountGoodApi model = (DiscountGoodApi) v.getTag();
                if (onDiscountGoodListener != null && model != null) {
                    // status is the field's value at tap time, not at bind time. With no listener
                    // set, or no tagged item, the tap does nothing.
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
