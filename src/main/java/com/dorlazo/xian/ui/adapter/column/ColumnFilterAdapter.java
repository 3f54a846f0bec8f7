/*
 * Shows a list of ColumnApi items, each as a tappable name label. Selection is kept in each item's
 * isSelected flag: setSelected writes the flags and triggers a rebind, and fillData reads them to
 * pick the label's background. A tap on a name is passed to the registered OnColumnFilterListener
 * with that row's item.
 */
package com.dorlazo.xian.ui.adapter.column;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.module.api.model.ColumnApi;
import com.dorlazo.xian.R;

public class ColumnFilterAdapter extends BGAAdapterViewAdapter<ColumnApi> {

    /**
     * Optional; while it is null, taps on a name do nothing.
     */
    private OnColumnFilterListener onColumnFilterListener;

    public ColumnFilterAdapter(Context context) {
        super(context, R.layout.item_column_filter);
    }

    /**
     * Flags every item whose gc_id equals id and clears the rest, so no match leaves nothing
     * selected. For example, with ids 3, 5, 7 and id 5, only the second item is flagged. The
     * refresh is what makes the rows redraw with the new flags.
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
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, final ColumnApi model) {
        TextView nameTxt = viewHolderHelper.getTextView(R.id.nameTxt);

        nameTxt.setText(model.getGc_name());
        nameTxt.setSelected(model.isSelected);
        // Both branches set a background because row views can be reused, and a reused row would
        // otherwise keep the last background.
        if (model.isSelected) {
            nameTxt.setBackgroundResource(R.drawable.btn_column_filter_selected);
        } else {
            nameTxt.setBackgroundResource(R.drawable.btn_column_filter);
        }
        // The final model makes each click report the item bound at that moment. The listener
        // field is read at click time, so a listener set after binding still receives clicks.
        nameTxt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (model != null) {
                    if (onColumnFilterListener != null) {
                        onColumnFilterListener.onClickName(model);
                    }
                }
            }
        });
    }

    public void setOnColumnFilterListener(OnColumnFilterListener onColumnFilterListener) {
        this.onColumnFilterListener = onColumnFilterListener;
    }

    public interface OnColumnFilterListener {
        void onClickName(ColumnApi model);
    }
}
