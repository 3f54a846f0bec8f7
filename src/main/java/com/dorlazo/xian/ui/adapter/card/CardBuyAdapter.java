/*
 * Shows CardBuyApi cards in an AdapterView via item_card_buy. Cards with status 1 get a coloured
 * background that cycles by position and a visible use button. All other cards get a gray image
 * and no button. The adapter is itself the click listener for the use button: it reads the card
 * from the view's tag and passes it to the optional OnCardBuyListener.
 */
package com.dorlazo.xian.ui.adapter.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.module.api.model.CardBuyApi;
import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.xian.R;

public class CardBuyAdapter extends BGAAdapterViewAdapter<CardBuyApi> implements View.OnClickListener{
    private OnCardBuyListener onCardBuyListener;

    public CardBuyAdapter(Context context) {
        super(context, R.layout.item_card_buy);
    }

    @Override
    protected void fillData(BGAViewHolderHelper holder, int position, CardBuyApi model) {
        ImageView bgIv = (ImageView) holder.getView(R.id.bgIv);
        TextView priceTxt = holder.getTextView(R.id.priceTxt);
        TextView balanceTxt = holder.getTextView(R.id.balanceTxt);
        TextView dateTxt = holder.getTextView(R.id.dateTxt);
        TextView useTxt = holder.getTextView(R.id.useTxt);

        // Status 1 clears the image so the background chosen by setBgResId shows through. Any
        // other status sets the gray image and hides useTxt. Both branches set visibility because
        // rows are recycled.
        if (model.getStatus() == 1){
            bgIv.setImageDrawable(null);
            setBgResId(position, bgIv);
            useTxt.setVisibility(View.VISIBLE);
        }else {
            bgIv.setImageResource(R.mipmap.bg_card_gray);
            useTxt.setVisibility(View.GONE);
        }

        // The face value is shown with String.valueOf, while the balance goes through
        // formatFloat_00.
        priceTxt.setText(String.valueOf(model.getFacevalue()));
        balanceTxt.setText("余额" + DataConvertUtils.formatFloat_00(model.getLeft_price()) + "元");

        // 隐藏日期的控件，占位，用来使卡片保持原来的高度
        dateTxt.setVisibility(View.INVISIBLE);

        useTxt.setTag(model);
        useTxt.setOnClickListener(this);
    }

    // 按位置取余数设置不同的背景
    private void setBgResId(int position, ImageView bgIv){
        // The remainder picks one of four colours in turn. For example, position 5 gives 5 % 4 =
        // 1, the yellow background, and position 8 wraps back to red.
        switch (position % 4){
            case 0:
                bgIv.setBackgroundResource(R.mipmap.bg_card_red);
                break;
            case 1:
                bgIv.setBackgroundResource(R.mipmap.bg_card_yellow);
                break;
            case 2:
                bgIv.setBackgroundResource(R.mipmap.bg_card_green);
                break;
            case 3:
                bgIv.setBackgroundResource(R.mipmap.bg_card_zi);
                break;
            default:
                break;
        }
    }


    @Override
    public void onClick(View v) {
        // A view whose tag is not set is ignored. Only a useTxt click reaches onUseCard, and only
        // when a listener is set.
        CardBuyApi buyApi = (CardBuyApi) v.getTag();
        if(buyApi != null){
            switch (v.getId()){
                case R.id.useTxt:
                    if(onCardBuyListener != null){
                        onCardBuyListener.onUseCard(buyApi);
                    }
                    break;
            }
        }
    }

    public void setOnCardBuyListener(OnCardBuyListener onCardBuyListener) {
        this.onCardBuyListener = onCardBuyListener;
    }

    public interface OnCardBuyListener{
        void onUseCard(CardBuyApi buyApi);
    }
}
