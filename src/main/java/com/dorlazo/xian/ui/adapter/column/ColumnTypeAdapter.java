/*
 * Lists ColumnApi categories by name. setSelected flags the item whose gc_id matches and triggers
 * a rebind. fillData then gives the selected row a white layout background and every other row the
 * background colour.
 */
package com.dorlazo.xian.ui.adapter.column;

import android.content.Context;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.module.api.model.ColumnApi;
import com.dorlazo.xian.R;

public class ColumnTypeAdapter extends BGAAdapterViewAdapter<ColumnApi> {

    public ColumnTypeAdapter(Context context) {
        super(context, R.layout.item_column_type);
    }

    /**
     * Several items with the same gc_id would all be flagged, and an id that matches nothing
     * clears every flag.
     */
    public void setSelected(long id) {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            ColumnApi columnApi = getItem(i);
            columnApi.isSelected = columnApi.getGc_id() == id;
        }
        notifyDataSetChanged();
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, ColumnApi model) {
        LinearLayout bgLayout = viewHolderHelper.getView(R.id.bgLayout);
        TextView nameTxt = viewHolderHelper.getTextView(R.id.nameTxt);

        nameTxt.setText(model.getGc_name());
        nameTxt.setSelected(model.isSelected);
        // Both branches are set because a reused row would otherwise keep the other state's
        // colour.
        if (model.isSelected) {
            bgLayout.setBackgroundResource(R.color.white);
        } else {
            bgLayout.setBackgroundResource(R.color.background);
        }
    }
}
