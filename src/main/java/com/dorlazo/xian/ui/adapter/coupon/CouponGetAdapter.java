/*
 * Binds each claimable coupon (CouponCenterApi) into an item_coupon_get row. The background, label
 * and text colours come from the coupon's merge state and type, and the row shows either a cash
 * price or a discount. Tapping the claim text or the top area of a claimable row passes the
 * coupon's template id to the registered OnCouponGetListener. After a successful claim the caller
 * invokes changeDraw, which sets the model's isDraw flag and redraws the list, so later taps only
 * show a toast. The expand arrow toggles isShowMoreContent on the model itself and rebinds, so the
 * expanded state lives in the data rather than in the recycled views.
 */
package com.dorlazo.xian.ui.adapter.coupon;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.module.api.model.coupon.CouponCenterApi;
import com.dorlazo.module.global.GlobalConst;
import com.dorlazo.xian.R;
import com.dorlazo.xian.utils.widget.ToastUtil;

public class CouponGetAdapter extends BGAAdapterViewAdapter<CouponCenterApi> {

    /**
     * Receives claim requests; while it is null, taps on the claim text or the top area do
     * nothing.
     */
    private OnCouponGetListener onCouponGetListener;

    public CouponGetAdapter(Context context) {
        super(context, R.layout.item_coupon_get);
    }

    /**
     * Marks the first coupon whose template id equals tid as claimed and redraws the list. The
     * loop stops at that match, so a later duplicate id stays unclaimed; an id not in the data
     * changes nothing and skips the refresh.
     */
    public void changeDraw(long tid) {
        for (CouponCenterApi api : mData) {
            if (api.getVoucher_t_id() == tid) {
                api.isDraw = true;
                notifyDataSetChanged();
                break;
            }
        }
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, CouponCenterApi model) {
        LinearLayout topLl = helper.getView(R.id.topLl);
        ImageView bgIv = helper.getView(R.id.bgIv);

        TextView priceLabel = helper.getTextView(R.id.priceLabel);
        TextView priceTxt = helper.getTextView(R.id.priceTxt);
        TextView priceTipTxt = helper.getTextView(R.id.priceTipTxt);
        TextView nameTxt = helper.getTextView(R.id.nameTxt);
        TextView tipTxt = helper.getTextView(R.id.tipTxt);
        TextView dateTxt = helper.getTextView(R.id.dateTxt);
        TextView titleTxt = helper.getTextView(R.id.titleTxt);
        TextView contentTxt = helper.getTextView(R.id.contentTxt);
        TextView getTxt = helper.getTextView(R.id.getTxt);
        TextView discountLabel = helper.getTextView(R.id.discountLabel);
        TextView discountTxt = helper.getTextView(R.id.discountTxt);
        ImageView moreIv = helper.getImageView(R.id.moreIv);

        // recycled views may still carry the tag of a previously bound coupon
        topLl.setTag(null);
        getTxt.setTag(null);

        // States 2 and 3 both grey the card and the claim text and differ only in the label. They
        // set no tags, so the tags cleared above make any click listener left from an earlier bind
        // of this view find a null tag and do nothing.
        if (model.getVoucher_merge_state() == 2) {
            //已抢光
            bgIv.setImageResource(R.mipmap.bg_coupon_list_gray);
            getTxt.setText("已抢光");
            getTxt.setTextColor(ContextCompat.getColorStateList(mContext, R.color.card_disabled_bg));
            priceTipTxt.setBackgroundResource(R.color.coupon_center_gray);
        } else if (model.getVoucher_merge_state() == 3) {
            //已过期
            bgIv.setImageResource(R.mipmap.bg_coupon_list_gray);
            getTxt.setText("已过期");
            getTxt.setTextColor(ContextCompat.getColorStateList(mContext, R.color.card_disabled_bg));
            priceTipTxt.setBackgroundResource(R.color.coupon_center_gray);
        } else {
            //可领取
            if(model.isDraw){
                getTxt.setText("已领取");
            }else{
                getTxt.setText("马上领券");
            }

            if (model.getVoucher_t_type() == GlobalConst.COUPON_TYPE_CASH) {
                //代金券
                bgIv.setImageResource(R.mipmap.bg_coupon_list_green);
                getTxt.setTextColor(ContextCompat.getColorStateList(mContext, R.color.txt_green));
                priceTipTxt.setBackgroundResource(R.color.coupon_center_green);
            } else {
                //打折券
                bgIv.setImageResource(R.mipmap.bg_coupon_list_red);
                getTxt.setTextColor(ContextCompat.getColorStateList(mContext, R.color.txt_price));
                priceTipTxt.setBackgroundResource(R.color.coupon_center_red);
            }

            // The listeners read the coupon back from the view's tag at tap time instead of
            // capturing it, so the coupon claimed is whichever one was bound last to this recycled
            // view.
            topLl.setTag(model);
            getTxt.setTag(model);
            getTxt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CouponCenterApi model = (CouponCenterApi)v.getTag();
                    if(model != null && onCouponGetListener != null){
                        if(model.isDraw){
                            ToastUtil.showMessage("您已领取过了");
                        }else{
                            onCouponGetListener.onDrawCoupon(model.getVoucher_t_id());
                        }

                    }
                }
            });
            // Behaves the same as the claim text, so the whole top area also works as a claim
            // button.
            topLl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CouponCenterApi model = (CouponCenterApi)v.getTag();
                    if(model != null && onCouponGetListener != null){
                        if(model.isDraw){
                            ToastUtil.showMessage("您已领取过了");
                        }else{
                            onCouponGetListener.onDrawCoupon(model.getVoucher_t_id());
                        }
                    }
                }
            });
        }

        // Runs for every state, so sold-out and expired coupons still show their cash price or
        // discount. Both pairs have their visibility set each time because a recycled view may
        // have shown the other type.
        if (model.getVoucher_t_type() == GlobalConst.COUPON_TYPE_CASH) {
            //代金券
            discountLabel.setVisibility(View.GONE);
            discountTxt.setVisibility(View.GONE);
            priceLabel.setVisibility(View.VISIBLE);
            priceTxt.setVisibility(View.VISIBLE);
            priceTxt.setText(String.valueOf(model.getVoucher_t_price()));
        } else {
            //打折券
            priceLabel.setVisibility(View.GONE);
            priceTxt.setVisibility(View.GONE);
            discountLabel.setVisibility(View.VISIBLE);
            discountTxt.setVisibility(View.VISIBLE);
            discountTxt.setText(String.valueOf(model.getVoucher_t_discount()));
        }

        // A positive limit shows the minimum-spend tip, formatted through the coupon_full_money
        // string with the limit as text; for example, a limit of 100 passes "100". Zero or less
        // hides the tip.
        if (model.getVoucher_t_limit() > 0) {
            priceTipTxt.setText(mContext.getString(R.string.coupon_full_money, String.valueOf(model.getVoucher_t_limit())));
            priceTipTxt.setVisibility(View.VISIBLE);
        } else {
            priceTipTxt.setVisibility(View.GONE);
        }

        if(!TextUtils.isEmpty(model.getVoucher_t_title())){
            nameTxt.setText(model.getVoucher_t_title());
        }else{
            nameTxt.setText("");
        }
        if(!TextUtils.isEmpty(model.getVoucher_t_storename())){
            tipTxt.setText(model.getVoucher_t_storename());
        }else{
            tipTxt.setText("");
        }

        // Writes a fixed prefix and then appends the end-date text, replacing whatever a recycled
        // view showed.
        dateTxt.setText("今日至");
        dateTxt.append(model.getVoucher_t_end_date_text());

        if(!TextUtils.isEmpty(model.getVoucher_t_title())){
            titleTxt.setText(model.getVoucher_t_title());
        }else{
            titleTxt.setText("");
        }
        if(!TextUtils.isEmpty(model.getVoucher_t_desc())){
            contentTxt.setText(model.getVoucher_t_desc());
        }else{
            contentTxt.setText("");
        }

        // Content visibility and arrow direction come from the model's flag, so they survive
        // recycling and rebinding.
        if (model.isShowMoreContent) {
            contentTxt.setVisibility(View.VISIBLE);
            moreIv.setImageResource(R.mipmap.ic_up);
        } else {
            contentTxt.setVisibility(View.GONE);
            moreIv.setImageResource(R.mipmap.ic_down);
        }

        moreIv.setTag(model);
        moreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CouponCenterApi model = (CouponCenterApi)v.getTag();
                // Toggling the flag and calling notifyDataSetChanged makes fillData redraw the row
                // with the content shown or hidden.
                model.isShowMoreContent = !model.isShowMoreContent;
                notifyDataSetChanged();
            }
        });

    }

    public void setOnCouponGetListener(OnCouponGetListener listener) {
        this.onCouponGetListener = listener;
    }

    /**
     * Implemented by the host to perform the actual claim for a template id; the adapter does not
     * call changeDraw itself.
     */
    public interface OnCouponGetListener {
        public void onDrawCoupon(long tid);
    }

}
