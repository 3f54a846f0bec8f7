/*
 * Lists shops by store name only, binding each ShopApi into the row's nameTv through the BGA
 * AdapterView adapter's fillData callback.
 */
package com.dorlazo.xian.ui.adapter.me;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.module.api.model.ShopApi;
import com.dorlazo.xian.R;

public class ShopListAdapter extends BGAAdapterViewAdapter<ShopApi> {

    public ShopListAdapter(Context context) {
        super(context, R.layout.item_shop_list);
    }

    @Override
    protected void fillData(BGAViewHolderHelper holder, int position, ShopApi model) {
        holder.getTextView(R.id.nameTv).setText(model.getStore_name());
    }
}
