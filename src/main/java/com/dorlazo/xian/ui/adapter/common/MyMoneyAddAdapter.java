/*
 * RecyclerView adapter listing MoneyAddBean amounts as selectable labels. setChange flags one
 * amount by position and triggers a rebind, and getSelected returns that amount's money value.
 */
package com.dorlazo.xian.ui.adapter.common;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.MoneyAddBean;

public class MyMoneyAddAdapter extends BGARecyclerViewAdapter<MoneyAddBean> {

    public MyMoneyAddAdapter(RecyclerView recyclerView) {
        super(recyclerView, R.layout.item_my_money_add);
    }

    /**
     * Any position outside the list clears every flag.
     */
    public void setChange(int position) {
        for (int i = 0; i < mData.size(); i++) {
            mData.get(i).isSelected = position == i;
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the first flagged amount, and 0 when nothing is flagged, which cannot be told apart
     * from an amount of 0.
     */
    public int getSelected() {
        for (MoneyAddBean model : mData) {
            if (model.isSelected) {
                return model.money;
            }
        }
        return 0;
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, MoneyAddBean model) {
        TextView valTv = viewHolderHelper.getTextView(R.id.valTv);
        // The amount is inserted into the common_rmb string resource. The selected state lets
        // state-based resources mark the chosen label.
        valTv.setText(mContext.getString(R.string.common_rmb, String.valueOf(model.money)));
        valTv.setSelected(model.isSelected);
    }
}
