/*
 * Shows a recommended-goods block: an optional banner image above a non-scrolling grid of goods
 * fed by an ArriveGoodAdapter. The view tree, the adapter and all click handling are set up once
 * at construction. showData only swaps the image and the adapter's list and sets each part's
 * visibility. Taps on a goods item, or on its detail action, open the product detail page
 * directly, while a buy action is forwarded with the goods id to the OnArriveGoodListener set by
 * the host.
 */
package com.dorlazo.xian.ui.view.arrive;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.module.api.model.home.HomeGoodApi;
import com.dorlazo.module.api.model.home.HomeRecommendGoodsApi;
import com.dorlazo.widget.NoScrollGridView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.adapter.arrive.ArriveGoodAdapter;
import com.dorlazo.xian.ui.good_detail.GoodDetailActivity;

/**
 * 到店自提商品布局
 */

public class ArriveGoodsLayout extends LinearLayout {

    /**
     * Host callback for buy taps. It may be null, in which case buy taps do nothing.
     */
    private OnArriveGoodListener onArriveGoodListener;
    private ImageView advert_iv;
    private NoScrollGridView good_gv;
    private ArriveGoodAdapter adapter;
    private int imageHeight;

    public ArriveGoodsLayout(Context context) {
        super(context);
        initView();
    }

    public ArriveGoodsLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        imageHeight = getResources().getDimensionPixelSize(R.dimen.arrive_advert_height);
        //广告图与商品宫格布局
        final View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_arrive_goods, null);
        advert_iv = (ImageView) view.findViewById(R.id.advert_iv);
        good_gv = (NoScrollGridView) view.findViewById(R.id.good_gv);
        adapter = new ArriveGoodAdapter(getContext());
        // The same adapter is kept for the life of the view and refilled by showData.
        good_gv.setAdapter(adapter);
        adapter.setOnArriveGoodListener(new ArriveGoodAdapter.OnArriveGoodListener() {
            @Override
            public void onBuy(View view, HomeGoodApi model) {
                if (onArriveGoodListener != null) {
                    // Only the tapped view and the goods id are passed on; the model itself stays
                    // inside this layout.
                    onArriveGoodListener.onBuyGood(view, model.getGoods_id());
                }
            }

            @Override
            public void onGood(HomeGoodApi model) {
                GoodDetailActivity.start(getContext(), model.getGoods_id());
            }
        });
        good_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item back from the adapter instead of keeping a separate list, so it
                // always follows the data showData last set.
                HomeGoodApi item = (HomeGoodApi) parent.getItemAtPosition(position);
                if (item != null) {
                    GoodDetailActivity.start(getContext(), item.getGoods_id());
                }

            }
        });
        // The inflated view had no parent, so these params alone set its size: full width, height
        // from its content.
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The argument must not be null. The image and the grid are each shown or hidden on their own,
     * so the banner can appear without the grid and the grid without the banner.
     */
    public void showData(HomeRecommendGoodsApi homeRecommendGoodsApi) {
        if (!TextUtils.isEmpty(homeRecommendGoodsApi.getImage())) {
            ImageShow.getInstance().displayImage(getContext(), homeRecommendGoodsApi.getImage(), advert_iv, R.color.img_default);
            advert_iv.setVisibility(VISIBLE);
        } else {
            advert_iv.setVisibility(GONE);
        }
        // With a null or empty list the adapter keeps its previous data, and only the grid is
        // hidden.
        if (homeRecommendGoodsApi.getGoods_list() != null && !homeRecommendGoodsApi.getGoods_list().isEmpty()) {
            adapter.setData(homeRecommendGoodsApi.getGoods_list());
            good_gv.setVisibility(VISIBLE);
        } else {
            good_gv.setVisibility(GONE);
        }
    }

    public void setOnArriveGoodListener(OnArriveGoodListener listener) {
        onArriveGoodListener = listener;
    }

    public interface OnArriveGoodListener {
        /**
         * 购物车添加商品
         *
         * @param view 点击的视图
         * @param id   商品id
         */
        void onBuyGood(View view, long id);
    }
}
