/*
 * Shows ContentBean items as single text rows in the item_common_content layout, each row showing
 * only the item's content text.
 */
package com.dorlazo.xian.ui.adapter.common;

import android.content.Context;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.ContentBean;

public class CommonContentAdapter extends BGAAdapterViewAdapter<ContentBean> {

    public CommonContentAdapter(Context context) {
        super(context, R.layout.item_common_content);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, ContentBean model) {
        viewHolderHelper.getTextView(R.id.contentTxt).setText(model.getContent());
    }
}
