/*
 * Fills each item_me_other row with a ContentBean's image resource and title, through the BGA
 * AdapterView adapter's per-position fillData callback.
 */
package com.dorlazo.xian.ui.adapter.me;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.ContentBean;

/**
 * 其他
 */
public class MeOtherAdapter extends BGAAdapterViewAdapter<ContentBean> {

    public MeOtherAdapter(Context context) {
        super(context, R.layout.item_me_other);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, ContentBean model) {
        viewHolderHelper.getImageView(R.id.img).setImageResource(model.getImgResId());
        viewHolderHelper.getTextView(R.id.text).setText(model.getTitle());
    }

}
