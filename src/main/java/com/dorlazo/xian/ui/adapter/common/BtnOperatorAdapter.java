/*
 * Shows ContentBean items as round buttons, at most one meant to be selected at a time. Selection
 * is stored in each item's isSelected flag. It can be set by list position or by the item's id,
 * and getSelected reads it back. fillData swaps fill and text colours for selected rows.
 */
package com.dorlazo.xian.ui.adapter.common;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.flyco.roundview.RoundLinearLayout;
import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.ContentBean;

public class BtnOperatorAdapter extends BGAAdapterViewAdapter<ContentBean> {

    public BtnOperatorAdapter(Context context) {
        super(context, R.layout.item_btn_oper);
    }

    /**
     * Flags the item at this index only. A negative or out-of-range position clears every flag,
     * for example position 1 of three items flags only the second.
     */
    public void setSelected(int position) {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            ContentBean content = getItem(i);
            content.isSelected = i == position;
        }
        notifyDataSetChanged();
    }

    /**
     * Matches getId against type, so every item sharing that id is flagged, and no match clears
     * all.
     */
    public void setSelectedByType(int type) {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            ContentBean content = getItem(i);
            content.isSelected = content.getId() == type;
        }
        notifyDataSetChanged();
    }

    /**
     * Scans in list order and returns the first flagged item, or null when none is flagged, so
     * callers must handle null.
     */
    public ContentBean getSelected() {
        int count = getCount();
        for (int i = 0; i < count; i++) {
            ContentBean content = getItem(i);
            if (content.isSelected) {
                return content;
            }
        }
        return null;
    }

    @Override
    protected void fillData(BGAViewHolderHelper holder, int position, ContentBean model) {
        RoundLinearLayout bgView = holder.getView(R.id.bg_view);
        TextView btnTxt = holder.getTextView(R.id.btn_txt);

        btnTxt.setText(model.getTitle());
        // The selected button is filled with txt_app and has white text. The unselected one is
        // transparent with txt_app text, which inverts the colours.
        if (model.isSelected) {
            bgView.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.txt_app));
            btnTxt.setTextColor(ContextCompat.getColor(mContext, R.color.white));
        } else {
            bgView.getDelegate().setBackgroundColor(ContextCompat.getColor(mContext, R.color.transparent));
            btnTxt.setTextColor(ContextCompat.getColor(mContext, R.color.txt_app));
        }
    }
}
