/*
 * Lists Baidu map POI search results, and each row shows the place name and address. When created
 * with isShowFocus, the first row is drawn highlighted. setSelected brings a chosen row to the top
 * by swapping, so the current choice is the one shown at position 0.
 */
package com.dorlazo.xian.ui.adapter.address;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.baidu.mapapi.search.core.PoiInfo;
import com.dorlazo.xian.R;

import java.util.Collections;

public class LocationsAdapter extends BGAAdapterViewAdapter<PoiInfo> {

    /**
     * When false, fillData never changes the selected state of the row's icon or title.
     */
    private boolean isShowFocus = false;

    public LocationsAdapter(Context context, boolean isShowFocus) {
        super(context, R.layout.item_locations_address);
        this.isShowFocus = isShowFocus;
    }

    /**
     * Swaps rather than moves: selecting position 3 of [A,B,C,D] gives [D,B,C,A], so the old first
     * row takes the chosen row's place. Position 0 is already on top and returns early.
     */
    public void setSelected(int position) {
        if (position == 0) return;
        Collections.swap(mData, position, 0);
        notifyDataSetChanged();
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, PoiInfo model) {
        ImageView locationImg = helper.getImageView(R.id.locationImg);
        TextView titleTxt = helper.getTextView(R.id.titleTxt);
        TextView contentTxt = helper.getTextView(R.id.contentTxt);
        if (isShowFocus) {
            // Set on every bind, false included, so a reused row view loses a stale highlight.
            locationImg.setSelected(position== 0);
            titleTxt.setSelected(position== 0);
        }
        titleTxt.setText(model.name);
        contentTxt.setText(model.address);
    }
}
