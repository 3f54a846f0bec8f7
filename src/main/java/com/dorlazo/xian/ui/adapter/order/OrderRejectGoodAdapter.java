/*
 * Lets the user pick which goods of an order to refund, keeping each choice in the good's isSelect
 * flag. Tapping a row flips its flag, redraws, then tells OnOrderRejectListener. The host can
 * select or clear all and read the choice as a comma-joined id string, a total quantity, a money
 * amount, or a yes/no test. Each query rescans every good, so the results always reflect the
 * current flags.
 */
package com.dorlazo.xian.ui.adapter.order;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.module.api.model.order.MyOrderGoodApi;
import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.xian.R;

/**
 * 退款商品列表
 */

public class OrderRejectGoodAdapter extends BGARecyclerViewAdapter<MyOrderGoodApi> {
    private OnOrderRejectListener onOrderRejectListener;
    public OrderRejectGoodAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_reject_good);
    }

    /**
     * Sets every good to the same state and redraws once at the end.
     */
    public void setSelectedAll(boolean isSelected) {
        int count = getItemCount();
        for(int i=0; i<count; i++) {
            MyOrderGoodApi good = mData.get(i);
            good.isSelect = isSelected;
        }
        notifyDataSetChanged();
    }

    /**
     * Joins selected goods' ids in list order with commas and no trailing comma, e.g. ids 12 and
     * 40 selected give "12,40". With nothing selected it returns an empty string.
     */
    public String getSelectId() {
        StringBuilder str = new StringBuilder();
        int count = getItemCount();
        for(int i=0; i<count; i++) {
            MyOrderGoodApi good = mData.get(i);
            if(good.isSelect) {
                if(str.length() > 0) {
                    str.append(",");
                }
                str.append(good.getGoods_id());
            }
        }
        return str.toString();
    }

    /**
     * Adds up quantities, not rows: two selected goods with quantities 2 and 3 give 5.
     */
    public int getSelectNum() {
        int num = 0;
        int count = getItemCount();
        for(int i=0; i<count; i++) {
            MyOrderGoodApi good = mData.get(i);
            if(good.isSelect) {
                num += good.getGoods_num();
            }
        }
        return num;
    }

    /**
     * Sums price times quantity as a float, e.g. 9.9 x 2 plus 5.0 x 1 gives about 24.8, since
     * float sums can differ slightly in the last digits.
     */
    public float getSelectAmount() {
        float amount = 0;
        int count = getItemCount();
        for(int i=0; i<count; i++) {
            MyOrderGoodApi good = mData.get(i);
            if(good.isSelect) {
                amount += good.getGoods_price() * good.getGoods_num();
            }
        }
        return amount;
    }

    /**
     * Stops at the first selected good; an empty list returns false.
     */
    public boolean isExistSelected() {
        int count = getItemCount();
        for(int i=0; i<count; i++) {
            MyOrderGoodApi good = mData.get(i);
            if(good.isSelect) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, MyOrderGoodApi model) {
        RelativeLayout bgRl = viewHolderHelper.getView(R.id.bgRl);
        ImageView selImg = viewHolderHelper.getImageView(R.id.selIv);
        ImageView goodImg = viewHolderHelper.getImageView(R.id.goodIv);
        TextView goodNameTv = viewHolderHelper.getTextView(R.id.goodNameTv);
        TextView priceTv = viewHolderHelper.getTextView(R.id.priceTv);

        selImg.setSelected(model.isSelect);
        ImageShow.getInstance().displayImage(mContext, model.getGoods_img_360(), goodImg);
        goodNameTv.setText(model.getGoods_name());
        // The row shows the line total, price times quantity, matching what getSelectAmount adds
        // for it.
        priceTv.setText(mContext.getString(R.string.common_rmb, DataConvertUtils.formatFloat_00(model.getGoods_price() * model.getGoods_num())));

        bgRl.setTag(model);
        bgRl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyOrderGoodApi model = (MyOrderGoodApi) v.getTag();
                if(model != null) {
                    // The flag is flipped and the list redrawn before the listener runs, so the
                    // listener's calls to the totals above already see the new selection.
                    model.isSelect = !model.isSelect;
                    notifyDataSetChanged();
                    if (onOrderRejectListener != null) {
                        onOrderRejectListener.onClickSelect(model);
                    }
                }
            }
        });
    }

    public void setOnOrderRejectListener(OnOrderRejectListener onOrderRejectListener) {
        this.onOrderRejectListener = onOrderRejectListener;
    }

    public interface OnOrderRejectListener {
        void onClickSelect(MyOrderGoodApi good);
    }
}
