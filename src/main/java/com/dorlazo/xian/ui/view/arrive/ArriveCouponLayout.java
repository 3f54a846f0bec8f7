/*
 * Shows member-only coupons for a store as equal-size tiles inside a FlowLayout that is inflated
 * once at construction. showView rebuilds the tiles on each call: one tile per coupon, styled as
 * cash or discount. After them it adds a final red tile that opens the coupon page for the store
 * id taken from the coupons. Null or empty data hides the view and adds no tiles, not even the
 * final one.
 */
package com.dorlazo.xian.ui.view.arrive;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorlazo.module.api.model.home.HomeCouponApi;
import com.dorlazo.module.global.GlobalConst;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.widget.FlowLayout;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.coupon.CouponGetActivity;

import java.util.List;

/**
 * 到店自提-会员专享布局
 */

public class ArriveCouponLayout extends LinearLayout {
    private int screenWidth;
    private FlowLayout mFlowLayout;
    /**
     * Store id passed to the coupon page when the last tile is tapped. It stays 0 until a coupon
     * supplies a nonzero id.
     */
    private long store_id;


    public ArriveCouponLayout(Context context) {
        super(context);
        initView();
    }

    public ArriveCouponLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();

    }

    private void initView() {
        screenWidth = DeviceUtil.getScreenWidth();

        // Inflated with no parent, so the root's own layout params are dropped and replaced by the
        // ones given to addView below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_arrive_coupon, null);
        mFlowLayout = (FlowLayout) view.findViewById(R.id.flowLayout);


        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void showView(List<HomeCouponApi> data) {
        mFlowLayout.removeAllViews();
        // Reset before the empty check so that an id from an earlier call cannot reach the coupon
        // page.
        store_id = 0L;
        if (data == null || data.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        setVisibility(VISIBLE);
        //每行4个
        int imgWidth = (screenWidth - getResources().getDimensionPixelSize(R.dimen.arrive_coupon_margin_total)) / 4;
        int imgHeight = (int) (imgWidth * 0.75);
        for (int i = 0; i < data.size(); i++) {
            final HomeCouponApi couponApi = data.get(i);

            // Keeps the store id from the first coupon with a nonzero id.
            if (store_id == 0L) {
                store_id = couponApi.getStore_id();
            }
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_arrive_coupon, null);
            TextView titleTxt = (TextView) view.findViewById(R.id.titleTxt);
            TextView priceTxt = (TextView) view.findViewById(R.id.priceTxt);
            TextView tipTxt = (TextView) view.findViewById(R.id.tipTxt);

            tipTxt.setText(couponApi.getStore_type_name());
            // Default price text. If the voucher type is neither cash nor discount, the tile keeps
            // this text along with the item layout's own background and title.
            priceTxt.setText(String.valueOf(couponApi.getVoucher_price()));
            //1.代金券,2.折扣券
            if (couponApi.getVoucher_type() == GlobalConst.COUPON_TYPE_CASH) {
                view.setBackgroundResource(R.mipmap.bg_coupon_green);
                priceTxt.setText(String.valueOf(couponApi.getVoucher_price()));
                titleTxt.setText("RMB");
            } else if (couponApi.getVoucher_type() == GlobalConst.COUPON_TYPE_DISCOUNT) {
                view.setBackgroundResource(R.mipmap.bg_coupon_pink);
                priceTxt.setText(String.valueOf(couponApi.getVoucher_discount()));
                titleTxt.setText("折扣券");
            }

            // A fixed width and height give every tile the same size, so four of them fill a row.
            FlowLayout.LayoutParams param = new FlowLayout.LayoutParams(imgWidth, imgHeight);
            view.setMinimumWidth(imgWidth);
            view.setMinimumHeight(imgHeight);
            view.setLayoutParams(param);
            mFlowLayout.addView(view);
        }
        //最后一个红包，点击领取
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_arrive_coupon, null);
        view.setBackgroundResource(R.mipmap.bg_coupon_red);
        view.findViewById(R.id.titleTxt).setVisibility(GONE);
        view.findViewById(R.id.tipTxt).setVisibility(GONE);
        TextView priceTxt = (TextView) view.findViewById(R.id.priceTxt);
        // getDimension already returns pixels, so COMPLEX_UNIT_PX keeps the size from being scaled
        // a second time.
        priceTxt.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimension(R.dimen.txt_default));
        priceTxt.setText("点击前往\n更多优惠");
        FlowLayout.LayoutParams param = new FlowLayout.LayoutParams(imgWidth, imgHeight);
        view.setMinimumWidth(imgWidth);
        view.setMinimumHeight(imgHeight);
        view.setLayoutParams(param);

        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is read at tap time, so it is the one set by the latest showView call,
                // and it is 0 if no coupon had a nonzero id.
                CouponGetActivity.start(getContext(), store_id);
            }
        });

        mFlowLayout.addView(view);
    }
}
