/*
 * Lists pickup points by name and address and marks the chosen one. setSelect stores the choice in
 * each item's isSelected field, and fillData shows the selected label only on rows where that
 * field is true.
 */
package com.dorlazo.xian.ui.adapter.address;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.module.api.model.DeliveryPointListApi;
import com.dorlazo.xian.R;

public class PickGoodsAdapter extends BGAAdapterViewAdapter<DeliveryPointListApi> {

    public PickGoodsAdapter(Context context) {
        super(context, R.layout.item_pick_goods);
    }

    /**
     * Sets the matching item and clears all the others in one pass, so a call replaces the
     * previous choice; an id that matches no row clears them all.
     */
    public void setSelect(long id) {
        int count = getCount();
        for (int i=0;i<count;i++){
            DeliveryPointListApi api = getItem(i);
            api.isSelected = api.getDlyp_id()==id;
        }
        notifyDataSetChanged();
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, DeliveryPointListApi model) {
        helper.getTextView(R.id.titleTxt).setText(model.getDlyp_address_name());
        helper.getTextView(R.id.contentTxt).setText(model.getDlyp_address());

        TextView selectTxt = helper.getTextView(R.id.selectTxt);
        // The label always stays in its selected state; only its visibility changes from row to
        // row.
        selectTxt.setSelected(true);
        selectTxt.setVisibility(model.isSelected ? View.VISIBLE : View.GONE);
    }
}
