/*
 * Shows each store (StoreApi) as one row of a store picker built from item_store_select. Each row
 * has the store name, its distance formatted by DataConvertUtils.formatFloat inside the
 * location_dist string, and a selection image.
 */
package com.dorlazo.xian.ui.adapter.store;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.module.api.model.StoreApi;
import com.dorlazo.module.utils.DataCacheUtils;
import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.xian.R;

public class StoreSelectAdapter extends BGAAdapterViewAdapter<StoreApi> {

    public StoreSelectAdapter(Context context) {
        super(context, R.layout.item_store_select);
    }

    @Override
    protected void fillData(BGAViewHolderHelper holder, int position, StoreApi model) {
        TextView shopNameTxt = holder.getTextView(R.id.shopNameTxt);
        TextView distTxt = holder.getTextView(R.id.distTxt);
        ImageView selectImg = holder.getImageView(R.id.selectImg);

        shopNameTxt.setText(model.getStore_name());
        String dist = DataConvertUtils.formatFloat(model.getDist());
        distTxt.setText(mContext.getString(R.string.location_dist,dist));
        // The image is set both ways on every bind, so a reused row is marked only when its store
        // id equals the id cached by DataCacheUtils.getStoreFastId and is cleared otherwise.
        selectImg.setSelected(model.getStore_id()==DataCacheUtils.getStoreFastId() ? true : false);
    }
}
