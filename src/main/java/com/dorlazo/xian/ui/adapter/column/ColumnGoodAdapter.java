/*
 * Shows GoodSimpleApi goods, each row with an image, name, formatted price, buy icon and a restock
 * label. fillData stores the row position in the buy icon's tag. A click reads the position back,
 * looks the item up again, and either shows an out-of-stock toast or passes the view, position and
 * goods id to OnColumnGoodListener.
 */
package com.dorlazo.xian.ui.adapter.column;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.module.api.model.GoodSimpleApi;
import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.view.PriceView;
import com.dorlazo.xian.utils.widget.ToastUtil;

public class ColumnGoodAdapter extends BGAAdapterViewAdapter<GoodSimpleApi> {

    private OnColumnGoodListener onColumnGoodListener;

    public ColumnGoodAdapter(Context context) {
        super(context, R.layout.item_column_good);
    }

    @Override
    protected void fillData(BGAViewHolderHelper viewHolderHelper, int position, GoodSimpleApi model) {
        ImageView goodImg = viewHolderHelper.getImageView(R.id.goodImg);
        TextView goodNameTxt = viewHolderHelper.getTextView(R.id.goodNameTxt);
        PriceView priceView = viewHolderHelper.getView(R.id.priceView);
        ImageView buyImg = viewHolderHelper.getImageView(R.id.buyImg);
        TextView replenishTxt = viewHolderHelper.getTextView(R.id.replenishTxt);

        // The restock label is hidden only when storage is above 0, so a storage of 0 or below
        // shows it.
        replenishTxt.setVisibility(model.getGoods_storage() > 0 ? View.GONE : View.VISIBLE);
        ImageShow.getInstance().displayImage(mContext, model.getGoods_image_url(), goodImg);
        goodNameTxt.setText(model.getGoods_name());
        // DataConvertUtils.formatFloat_00 sets the price format, and the result is turned into
        // text for PriceView.
        priceView.setText(String.valueOf(DataConvertUtils.formatFloat_00(model.getGoods_price())));
        // The tag holds the position bound last, so the click handler reads the current index from
        // the view rather than a captured value.
        buyImg.setTag(position);
        buyImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (int) v.getTag();
                GoodSimpleApi model = getItem(position);
                if (model != null) {
                    // Only a storage of exactly 0 gives the toast. Any other value reaches the
                    // listener.
                    if (model.getGoods_storage() == 0) {
                        ToastUtil.showMessage(R.string.common_storage_empty);
                    } else {
                        if (null != onColumnGoodListener) {
                            // Passing v lets the caller work with the exact icon that was tapped.
                            onColumnGoodListener.onAddBuy(v, position, model.getGoods_id());
                        }
                    }
                }
            }
        });
    }

    public void setOnColumnGoodListener(OnColumnGoodListener onColumnGoodListener) {
        this.onColumnGoodListener = onColumnGoodListener;
    }

    public interface OnColumnGoodListener {
        void onAddBuy(View v, int position, long goodId);
    }
}
