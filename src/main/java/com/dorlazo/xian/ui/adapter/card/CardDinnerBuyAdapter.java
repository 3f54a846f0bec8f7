/*
 * Backs a selectable purchase list of CardDinnerProductApi items in an AdapterView using
 * item_buy_good. Each row's select toggle and minus and add buttons edit the model's isSelected
 * and buyCount fields in place. Every change calls notifyDataSetChanged and, when a listener is
 * set, onSelectGood, so the host can re-read getTotalPrice and getBuyGoods. Both of those walk
 * mData and count only selected items. Items with no goods left are forced unselected while being
 * bound.
 */
package com.dorlazo.xian.ui.adapter.card;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.module.api.model.card.CardDinnerProductApi;
import com.dorlazo.module.api.model.card.CardStoreGoodApi;
import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.view.PriceView;
import com.dorlazo.xian.utils.widget.ToastUtil;

public class CardDinnerBuyAdapter extends BGAAdapterViewAdapter<CardDinnerProductApi>{
    private OnCardDinnerBuyListener onBuyGoodsListener;

    public CardDinnerBuyAdapter(Context context) {
        super(context, R.layout.item_buy_good);
    }

    // 获取所有选中商品的总价
    public float getTotalPrice(){
        // Adds price × buyCount for each selected item. For example, selected items at 12.5 × 2
        // and 8 × 1 give 33.0, and nothing selected gives 0.
        float totalPrice = 0;
        for (CardDinnerProductApi mCard : mData){
            if(mCard.isSelected){
                totalPrice += mCard.getMpcp_price() * mCard.buyCount;
            }
        }
        return totalPrice;
    }

    /**
     * Builds goods_id,count pairs joined by |. For example, ids 7 and 9 with counts 2 and 1 give
     * "7,2|9,1", and the method returns null when no item is selected.
     */
    public String getBuyGoods(){
        StringBuilder buyGoods = new StringBuilder();
        for (CardDinnerProductApi storeGood : mData){
            if(storeGood.isSelected){
                buyGoods.append(storeGood.getGoods_info().getGoods_id());
                buyGoods.append(",");
                buyGoods.append(storeGood.buyCount);
                buyGoods.append("|");
            }
        }
        // The substring drops the trailing | left by the last loop pass.
        return buyGoods.length() > 0 ? buyGoods.substring(0, buyGoods.length() -1 ) : null;
    }

    // 全选   或者取消 全选
    public void setSelectAll(boolean isSelected){
        for (CardDinnerProductApi mCard : mData){
            // Selecting all skips items whose goods_leftnum is 0, so they stay unselected. Passing
            // false clears every item.
            mCard.isSelected = isSelected && mCard.getMpcp_goods_leftnum() != 0;
        }
        notifyDataSetChanged();
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final CardDinnerProductApi model) {
        CardStoreGoodApi card = model.getGoods_info();
        View bgLl = helper.getView(R.id.bgLl);
        ImageView selectImg = helper.getImageView(R.id.selectImg);
        ImageView goodImg = helper.getImageView(R.id.goodImg);
        TextView replenishTxt = helper.getTextView(R.id.replenishTxt);
        TextView labelTxt = helper.getTextView(R.id.labelTxt);
        TextView goodNameTxt = helper.getTextView(R.id.goodNameTxt);
        ImageView delImg = helper.getImageView(R.id.delImg);
        TextView weightTxt = helper.getTextView(R.id.weightTxt);
        TextView stockCountTxt = helper.getTextView(R.id.stockCountTxt);
        PriceView priceView = (PriceView) helper.getView(R.id.priceView);
        ImageView minusImg = helper.getImageView(R.id.minusImg);
        TextView buyCountTxt = helper.getTextView(R.id.buyCountTxt);
        ImageView addImg = helper.getImageView(R.id.addImg);


        // These resets run on every bind because rows are recycled. labelTxt is hidden,
        // replenishTxt stays hidden unless the stock check below shows it again, and delImg is
        // INVISIBLE so it still takes up layout space.
        bgLl.setBackgroundResource(R.color.white);
        labelTxt.setVisibility(View.GONE);
        replenishTxt.setVisibility(View.GONE);
        delImg.setVisibility(View.INVISIBLE);

        ImageShow.getInstance().displayImage(mContext, card.getImage_url(), goodImg);
        goodNameTxt.setText(card.getGoods_name());
        selectImg.setSelected(model.isSelected);

        weightTxt.setText("");
        // The card_buy_count format string receives the remaining count as text.
        stockCountTxt.setText(mContext.getString(R.string.card_buy_count, String.valueOf(model.getMpcp_goods_leftnum())));

        priceView.setText(DataConvertUtils.formatFloat_00(model.getMpcp_price()));
        // When none are left, the row shows 已交货, disables selectImg and clears isSelected on the
        // model itself, so binding changes the data that getTotalPrice and getBuyGoods read.
        // buyCount keeps its value; only the displayed count is 0.
        if(model.getMpcp_goods_leftnum() == 0){
            replenishTxt.setText("已交货");
            replenishTxt.setVisibility(View.VISIBLE);
            selectImg.setEnabled(false);
            model.isSelected = false;
            buyCountTxt.setText("0");
        }else {
            replenishTxt.setVisibility(View.GONE);
            buyCountTxt.setText(String.valueOf(model.buyCount));
            selectImg.setEnabled(true);
        }

        weightTxt.setVisibility(View.GONE);
        // Each model is put on the view tags so every click handler reads its item from the
        // clicked view.
        minusImg.setTag(model);
        addImg.setTag(model);
        selectImg.setTag(model);
        delImg.setTag(model);

        selectImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardDinnerProductApi good = (CardDinnerProductApi) v.getTag();
                if(good != null){
                    // The handler flips the model's flag, redraws all rows and reports the item so
                    // the host can refresh its totals.
                    good.isSelected = !good.isSelected;
                    CardDinnerBuyAdapter.this.notifyDataSetChanged();
                    if(onBuyGoodsListener != null){
                        onBuyGoodsListener.onSelectGood(good);
                    }
                }
            }
        });

        minusImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断网络
                if (!DeviceUtil.isNetworkOnline()){
                    ToastUtil.showMessage(R.string.msg_net_error);
                }else {
                    CardDinnerProductApi good = (CardDinnerProductApi) v.getTag();
                    // Nothing changes when no listener is set. At buyCount 1 the click returns
                    // early, so this button never lowers the count below 1.
                    if(good != null && onBuyGoodsListener != null){
                        if (good.buyCount == 1){
                            return;
                        }

                        good.buyCount--;
                        CardDinnerBuyAdapter.this.notifyDataSetChanged();
                        if(onBuyGoodsListener != null){
                            onBuyGoodsListener.onSelectGood(good);
                        }
                    }
                }

            }
        });


        addImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CardDinnerProductApi good = (CardDinnerProductApi) v.getTag();
                // Unlike the minus button, add does no network check, but like minus it does
                // nothing without a listener.
                if (good != null && onBuyGoodsListener != null){
                    if (good.getMpcp_goods_leftnum() == 0){
                        ToastUtil.showMessage(R.string.cart_good_storage_empty);
                    }else {
                        // The count rises only while it stays within goods_leftnum. For example,
                        // with 3 left and buyCount 3, num is 4, so the cart_add_out toast shows
                        // and buyCount stays 3.
                        int num = good.buyCount + 1;
                        if(num > good.getMpcp_goods_leftnum()){
                            ToastUtil.showMessage(R.string.cart_add_out);
                        }else {
                            good.buyCount = num;
                            CardDinnerBuyAdapter.this.notifyDataSetChanged();
                            if(onBuyGoodsListener != null){
                                onBuyGoodsListener.onSelectGood(good);
                            }
                        }
                    }
                }
            }
        });

    }

    public void setOnCardDinnerBuyListener(OnCardDinnerBuyListener onBuyGoodsListener) {
        this.onBuyGoodsListener = onBuyGoodsListener;
    }

    public interface OnCardDinnerBuyListener{
        void onSelectGood(CardDinnerProductApi good);
    }

}
