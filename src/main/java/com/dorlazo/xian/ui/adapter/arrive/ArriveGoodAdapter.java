/*
 * Fills an AdapterView with HomeGoodApi items from item_arrive_good, showing each item's image,
 * name and formatted price. The image is sized to a square whose side is one third of the screen
 * width after margins. Taps on the buy icon go to the optional OnArriveGoodListener set through
 * setOnArriveGoodListener, and so do taps on the product image. With no listener set, both taps do
 * nothing.
 */
package com.dorlazo.xian.ui.adapter.arrive;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.module.api.model.home.HomeGoodApi;
import com.dorlazo.module.utils.DataConvertUtils;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.widget.PressedImageView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.view.PriceView;

public class ArriveGoodAdapter extends BGAAdapterViewAdapter<HomeGoodApi> {
    private OnArriveGoodListener onArriveGoodListener;
    private int itemWidth;

    public ArriveGoodAdapter(Context context) {
        super(context, R.layout.item_arrive_good);
        // The width left after four margins is split into three equal columns. For example, a 1080
        // px screen with 12 px margins gives (1080 - 48) / 3 = 344 px, and integer division drops
        // any remainder.
        itemWidth = (DeviceUtil.getScreenWidth() - (mContext.getResources().getDimensionPixelSize(R.dimen.arrive_good_margin) * 4)) / 3;
    }

    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final HomeGoodApi model) {
        ImageView goodImg = helper.getImageView(R.id.goodImg);
        TextView nameTxt = helper.getTextView(R.id.goodNameTxt);
        PriceView priceTxt = (PriceView) helper.getView(R.id.priceView);
        PressedImageView buyImg = (PressedImageView) helper.getView(R.id.buyImg);

        // Both width and height are set to itemWidth so the image is square. Rows are recycled, so
        // this runs on every bind.
        goodImg.getLayoutParams().width = itemWidth;
        goodImg.getLayoutParams().height = itemWidth;

        ImageShow.getInstance().displayImageByNoDefault(mContext, model.getGoods_image(), goodImg);
        nameTxt.setText(model.getGoods_name());
        priceTxt.setText(DataConvertUtils.formatFloat_00(model.getGoods_price()));

        // The model travels on the view's tag, so the buy handler reads it from the clicked view
        // at click time.
        buyImg.setTag(model);
        buyImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HomeGoodApi goodApi = (HomeGoodApi) v.getTag();
                if(onArriveGoodListener != null){
                    onArriveGoodListener.onBuy(v, goodApi);
                }
            }
        });

        // Unlike the buy icon, this handler uses the captured model directly instead of a tag.
        goodImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(onArriveGoodListener != null){
                    onArriveGoodListener.onGood(model);
                }
            }
        });
    }

    public void setOnArriveGoodListener(OnArriveGoodListener onArriveGoodListener) {
        this.onArriveGoodListener = onArriveGoodListener;
    }

    public interface OnArriveGoodListener{
        void onBuy(View v, HomeGoodApi goodApi);
        void onGood(HomeGoodApi model);
    }
}
