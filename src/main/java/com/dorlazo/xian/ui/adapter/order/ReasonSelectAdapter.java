/*
 * Shows refund reasons as a single-choice list: setSelected marks only the reason whose id matches
 * and clears the rest. fillData draws each row's text and its checked state from the isSelect
 * flag.
 */
package com.dorlazo.xian.ui.adapter.order;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.module.api.model.RefundReasonsApi;
import com.dorlazo.xian.R;

/**
 * 选择退货理由
 */

public class ReasonSelectAdapter extends BGAAdapterViewAdapter<RefundReasonsApi> {
    public ReasonSelectAdapter(Context context) {
        super(context, R.layout.item_order_reason);
    }

    /**
     * An id that matches no reason leaves every row unselected; the list is redrawn either way.
     */
    public void setSelected(long selectId) {
        for(RefundReasonsApi item : mData) {
            item.isSelect = (item.getReason_id() == selectId);
        }
        notifyDataSetChanged();
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, RefundReasonsApi model) {
        viewHolderHelper.getTextView(R.id.titleTv).setText(model.getReason_info());
        viewHolderHelper.getImageView(R.id.selectIv).setSelected(model.isSelect);
    }
}
