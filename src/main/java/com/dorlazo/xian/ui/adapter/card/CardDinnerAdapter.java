/*
 * Renders CardDinnerApi meal cards in an AdapterView via item_card_dinner. Each row's background,
 * type badge, amount colour and use-button visibility are chosen from the card's pc_type and from
 * whether mpc_date_status equals 3. The flag passed to the constructor changes only the use
 * button's label. A card whose pc_type matches none of the three GlobalConst cases keeps whatever
 * styling its recycled row last had.
 */
package com.dorlazo.xian.ui.adapter.card;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.module.api.model.card.CardDinnerApi;
import com.dorlazo.module.global.GlobalConst;
import com.dorlazo.xian.R;

// 卡券类型：1月卡 2季卡 3年卡
public class CardDinnerAdapter extends BGAAdapterViewAdapter<CardDinnerApi> {
    /**
     * 0：显示查看详情       其他：显示立即使用
     */
    private int mFlag;

    /**
     * The flag is stored once and applies to every row the adapter binds.
     */
    public CardDinnerAdapter(Context context, int flag) {
        super(context, R.layout.item_card_dinner);
        this.mFlag = flag;
    }

    @Override
    protected void fillData(BGAViewHolderHelper holder, int position, CardDinnerApi model) {
        TextView moneyTv = holder.getTextView(R.id.moneyTv);
        ImageView flagIv = holder.getImageView(R.id.flagIv);
        TextView titleTv = holder.getTextView(R.id.titleTv);
        TextView dateTv = holder.getTextView(R.id.dateTv);
        TextView useTv = holder.getTextView(R.id.useTv);
        ImageView bgIv = (ImageView) holder.getView(R.id.bgIv);
        TextView unitTv = holder.getTextView(R.id.unitTv);

        // The total price is shown as its raw String.valueOf text, without the formatFloat_00
        // formatting used for prices elsewhere.
        moneyTv.setText(String.valueOf(model.getPc_total_price()));
        titleTv.setText(model.getPc_name());
        dateTv.setText(model.getDateScope());

        // All three cases follow the same shape. Status 3 gives the shared bg_card_d background,
        // the type's _d badge, card_disabled_bg for the amount and unit, and a hidden use button.
        // Any other status gives the type's own background and _n badge, and makes the button
        // visible.
        switch (model.getPc_type()){
            case GlobalConst.CARD_PC_TYPE_MONTH:
                if (model.getMpc_date_status() == 3){
                    bgIv.setImageResource(R.mipmap.bg_card_d);
                    flagIv.setImageResource(R.mipmap.ic_card_month_d);
                    useTv.setVisibility(View.GONE);
                    moneyTv.setTextColor(ContextCompat.getColorStateList(mContext, R.color.card_disabled_bg));
                    unitTv.setTextColor(ContextCompat.getColorStateList(mContext, R.color.card_disabled_bg));
                }else {
                    // For active cards the amount colour differs by type: month cards use
                    // txt_green, season cards txt_price and year cards card_year_bg.
                    bgIv.setImageResource(R.mipmap.bg_card_month);
                    flagIv.setImageResource(R.mipmap.ic_card_month_n);
                    useTv.setVisibility(View.VISIBLE);
                    moneyTv.setTextColor(ContextCompat.getColorStateList(mContext, R.color.txt_green));
                    unitTv.setTextColor(ContextCompat.getColorStateList(mContext, R.color.txt_green));
                }
                break;
            case GlobalConst.CARD_PC_TYPE_SEASON:
                if (model.getMpc_date_status() == 3){
                    bgIv.setImageResource(R.mipmap.bg_card_d);
                    flagIv.setImageResource(R.mipmap.ic_card_season_d);
                    moneyTv.setTextColor(ContextCompat.getColorStateList(mContext, R.color.card_disabled_bg));
                    unitTv.setTextColor(ContextCompat.getColorStateList(mContext, R.color.card_disabled_bg));
                    useTv.setVisibility(View.GONE);
                }else {
                    bgIv.setImageResource(R.mipmap.bg_card_season);
                    flagIv.setImageResource(R.mipmap.ic_card_season_n);
                    moneyTv.setTextColor(ContextCompat.getColorStateList(mContext, R.color.txt_price));
                    unitTv.setTextColor(ContextCompat.getColorStateList(mContext, R.color.txt_price));
                    useTv.setVisibility(View.VISIBLE);
                }

                break;
            case GlobalConst.CARD_PC_TYPE_YEAR:
                if (model.getMpc_date_status() == 3){
                    bgIv.setImageResource(R.mipmap.bg_card_d);
                    flagIv.setImageResource(R.mipmap.ic_card_year_d);
                    moneyTv.setTextColor(ContextCompat.getColorStateList(mContext, R.color.card_disabled_bg));
                    unitTv.setTextColor(ContextCompat.getColorStateList(mContext, R.color.card_disabled_bg));
                    useTv.setVisibility(View.GONE);
                }else {
                    bgIv.setImageResource(R.mipmap.bg_card_year);
                    flagIv.setImageResource(R.mipmap.ic_card_year_n);
                    moneyTv.setTextColor(ContextCompat.getColorStateList(mContext, R.color.card_year_bg));
                    unitTv.setTextColor(ContextCompat.getColorStateList(mContext, R.color.card_year_bg));
                    useTv.setVisibility(View.VISIBLE);
                }
                break;
        }

        // The label is set whether or not useTv is visible. With flag 0 it reads 查看详情, and with
        // any other value it reads 立即使用.
        if (mFlag == 0){
            useTv.setText("查看详情");
        }else {
            useTv.setText("立即使用");
        }
    }
}
