/*
 * Binds each HomeNavigationApi entry to one row of the item_arrive_column layout for an
 * AdapterView. The BGA base class inflates the layout and calls fillData for each position.
 * fillData loads the entry's image into the pressable image view through the shared ImageShow
 * instance and puts its title in the text view.
 */
package com.dorlazo.xian.ui.adapter.arrive;

import android.content.Context;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.module.api.model.home.HomeNavigationApi;
import com.dorlazo.widget.PressedImageView;
import com.dorlazo.xian.R;

public class ArriveColumnAdapter extends BGAAdapterViewAdapter<HomeNavigationApi> {

    public ArriveColumnAdapter(Context context) {
        super(context, R.layout.item_arrive_column);
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final HomeNavigationApi model) {
        PressedImageView columnImg = (PressedImageView) helper.getView(R.id.columnImg);
        TextView columnTxt = helper.getTextView(R.id.columnTxt);

        ImageShow.getInstance().displayImageByNoDefault(mContext, model.getImage(), columnImg);
        columnTxt.setText(model.getTitle());
    }

}
