/*
 * Binds the user's own coupons (CouponApi) into item_coupon_list rows. A row is coloured green or
 * red by type only while its voucher state is 1, and greyed otherwise. Each row shows a cash price
 * or a discount, a minimum-spend tip, a date range and an expandable description. Tapping the
 * background image of a state-1 coupon hands the whole model to the registered
 * OnCouponListListener; taps on coupons in other states are ignored. As in the claim adapter,
 * expansion is stored in the model's isShowMoreContent flag and toggled through a full rebind.
 */
package com.dorlazo.xian.ui.adapter.coupon;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.module.api.model.coupon.CouponApi;
import com.dorlazo.module.global.GlobalConst;
import com.dorlazo.module.utils.TimeUtil;
import com.dorlazo.xian.R;

public class CouponListAdapter extends BGAAdapterViewAdapter<CouponApi> {

    private OnCouponListListener onCouponListListener;

    public CouponListAdapter(Context context) {
        super(context, R.layout.item_coupon_list);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, CouponApi model) {
        ImageView bgIv = helper.getImageView(R.id.bgIv);

        TextView priceLabel = helper.getTextView(R.id.priceLabel);
        TextView priceTxt = helper.getTextView(R.id.priceTxt);
        TextView priceTipTxt = helper.getTextView(R.id.priceTipTxt);
        TextView nameTxt = helper.getTextView(R.id.nameTxt);
        TextView shopTxt = helper.getTextView(R.id.shopTxt);
        TextView dateTxt = helper.getTextView(R.id.dateTxt);
        TextView titleTxt = helper.getTextView(R.id.titleTxt);
        TextView contentTxt = helper.getTextView(R.id.contentTxt);
        TextView discountLabel = helper.getTextView(R.id.discountLabel);
        TextView discountTxt = helper.getTextView(R.id.discountTxt);
        ImageView moreIv = helper.getImageView(R.id.moreIv);

        // Only state 1 gets coloured backgrounds; every other value, including unexpected ones,
        // falls through to grey.
        if (model.getVoucher_state() == 1) {
            if (model.getVoucher_type() == GlobalConst.COUPON_TYPE_CASH) {
                //代金券
                bgIv.setImageResource(R.mipmap.bg_coupon_list_green);
                priceTipTxt.setBackgroundResource(R.color.coupon_center_green);
            } else {
                //打折券
                bgIv.setImageResource(R.mipmap.bg_coupon_list_red);
                priceTipTxt.setBackgroundResource(R.color.coupon_center_red);
            }
        } else {
            bgIv.setImageResource(R.mipmap.bg_coupon_list_gray);
            priceTipTxt.setBackgroundResource(R.color.coupon_center_gray);
        }

        // The type decides which amount is shown regardless of state, so greyed coupons still show
        // their price or discount.
        if (model.getVoucher_type() == GlobalConst.COUPON_TYPE_CASH) {
            //代金券
            discountLabel.setVisibility(View.GONE);
            discountTxt.setVisibility(View.GONE);
            priceLabel.setVisibility(View.VISIBLE);
            priceTxt.setVisibility(View.VISIBLE);
            priceTxt.setText(String.valueOf(model.getVoucher_price()));
        } else {
            //打折券
            priceLabel.setVisibility(View.GONE);
            priceTxt.setVisibility(View.GONE);
            discountLabel.setVisibility(View.VISIBLE);
            discountTxt.setVisibility(View.VISIBLE);
            discountTxt.setText(String.valueOf(model.getVoucher_discount()));
        }

        // A limit above zero shows the minimum-spend tip built from the coupon_full_money string;
        // for example, a limit of 50 passes "50". Otherwise the tip is hidden.
        if (model.getVoucher_limit() > 0) {
            priceTipTxt.setText(mContext.getString(R.string.coupon_full_money, String.valueOf(model.getVoucher_limit())));
            priceTipTxt.setVisibility(View.VISIBLE);
        } else {
            priceTipTxt.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(model.getVoucher_title())){
            nameTxt.setText(model.getVoucher_title());
        }else{
            nameTxt.setText("");
        }
        if(!TextUtils.isEmpty(model.getStore_name())){
            shopTxt.setText(model.getStore_name());
        }else{
            shopTxt.setText("");
        }

        // Joins the start and end dates, each formatted by TimeUtil.getTimeByDate, with a
        // separator character. setText comes first so a recycled view's old range is replaced
        // rather than extended.
        dateTxt.setText(TimeUtil.getTimeByDate(model.getVoucher_start_date()));
        dateTxt.append("至");
        dateTxt.append(TimeUtil.getTimeByDate(model.getVoucher_end_date()));

        if(!TextUtils.isEmpty(model.getVoucher_use_range())){
            titleTxt.setText(model.getVoucher_use_range());
        }else{
            titleTxt.setText("");
        }

        // An empty description also hides the expand arrow, while the content visibility below
        // still follows the model's flag.
        if(!TextUtils.isEmpty(model.getVoucher_desc())){
            contentTxt.setText(model.getVoucher_desc());
            moreIv.setVisibility(View.VISIBLE);
        }else{
            contentTxt.setText("");
            moreIv.setVisibility(View.GONE);
        }

        if (model.isShowMoreContent) {
            contentTxt.setVisibility(View.VISIBLE);
            moreIv.setImageResource(R.mipmap.ic_up);
        } else {
            contentTxt.setVisibility(View.GONE);
            moreIv.setImageResource(R.mipmap.ic_down);
        }

        // The tag is set on every bind, so the listener always reads the coupon currently shown
        // and checks its state again at tap time.
        bgIv.setTag(model);
        bgIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponApi model = (CouponApi)v.getTag();
                if(model != null && model.getVoucher_state() == 1 && onCouponListListener != null){
                    onCouponListListener.onUseCoupon(model);
                }
            }
        });

        moreIv.setTag(model);
        moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponApi model = (CouponApi)v.getTag();
                // Flipping the flag and refreshing lets fillData redraw the row expanded or
                // collapsed.
                model.isShowMoreContent = !model.isShowMoreContent;
                notifyDataSetChanged();
            }
        });
    }
    public void setOnCouponListListener(OnCouponListListener listener){
        this.onCouponListListener =listener;
    }

    /**
     * Implemented by the host to act on a usable coupon; it receives the full model, not just an
     * id.
     */
    public interface OnCouponListListener {
        public void onUseCoupon(CouponApi api);
    }
}
