/*
 * Shows the time slots of the limited-time sale in a RecyclerView. The selected slot's name and
 * state text get one color and the rest a hint color. setSelected marks the slot matching a given
 * id, refreshes the list and returns that slot's position. A tap on a row only forwards its slot
 * to the listener given at construction. Selection lives in each item's isSelected flag, so a tap
 * changes nothing until the caller calls setSelected.
 */
package com.dorlazo.xian.ui.adapter.discount;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.module.api.model.discount.TimeRangesApi;
import com.dorlazo.xian.R;

/**
 * 限时抢购时间列表适配器
 */
public class DiscountTimeAdapter extends BGARecyclerViewAdapter<TimeRangesApi> {

    private DiscountTimeAdapter.OnDiscountTimeListener listener;

    public DiscountTimeAdapter(RecyclerView recyclerView, DiscountTimeAdapter.OnDiscountTimeListener listener) {
        super(recyclerView, R.layout.item_discount_time);
        this.listener = listener;
    }

    /**
     * 设置被选择的item
     *
     * @param xianshi_id
     */
    public int setSelected(long xianshi_id) {
        // Stays 0 when no slot matches, the same result as a match at the first slot. If several
        // slots share the id, all are marked and the last index is returned.
        int position = 0;
        for (int i = 0, length = mData.size(); i < length; i++) {
            TimeRangesApi model = mData.get(i);
            // Writes the flag on every item, which clears the earlier selection without tracking
            // it separately.
            model.isSelected = model.getXianshi_id() == xianshi_id;
            if (model.isSelected) {
                position = i;
            }
        }
        // A full refresh, since both the newly selected row and the previously selected row may
        // have changed.
        notifyDataSetChanged();
        return position;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final TimeRangesApi model) {
        LinearLayout bgLl = helper.getView(R.id.bgLl);
        TextView timeTv = helper.getTextView(R.id.timeTv);
        TextView statusTv = helper.getTextView(R.id.statusTv);

        timeTv.setText(model.getXianshi_name());
        statusTv.setText(model.getXianshi_state_text());

        // 选中
        if (model.isSelected) {
            // Both branches set both colors, so a recycled row never keeps the selection color of
            // its earlier slot.
            timeTv.setTextColor(ContextCompat.getColorStateList(mContext, R.color.txt_app));
            statusTv.setTextColor(ContextCompat.getColorStateList(mContext, R.color.txt_app));
        } else {
            // 未选中
            timeTv.setTextColor(ContextCompat.getColorStateList(mContext, R.color.edit_hint));
            statusTv.setTextColor(ContextCompat.getColorStateList(mContext, R.color.edit_hint));
        }

        bgLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A missing listener means taps are ignored.
                if (listener != null) {
                    listener.onClickItem(model);
                }
            }
        });
    }

    /**
     * 相关监听
     */
    public interface OnDiscountTimeListener {
        void onClickItem(TimeRangesApi model);
    }
}
