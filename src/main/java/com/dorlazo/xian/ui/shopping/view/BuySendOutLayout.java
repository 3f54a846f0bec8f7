/*
 * Shows a panel of shops, each row with its shop name, up to three square thumbnails of its goods
 * and a trailing "more" icon. initView computes the thumbnail side once from the screen width,
 * binds clearTxt and shopsLayout with ButterKnife, and wires the clear button. showData throws
 * away all rows and rebuilds them from the given list, hiding the panel when there is nothing to
 * show. The clear button asks for confirmation; on confirm it empties the rows, notifies the
 * optional listener and hides the panel.
 */
package com.dorlazo.xian.ui.shopping.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.module.api.model.cart.CartGoodApi;
import com.dorlazo.module.api.model.cart.CartStoreApi;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.venice.widget.alertview.AlertView;
import com.dorlazo.widget.PressedImageView;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.base.BaseActivity;

import java.util.List;

public class BuySendOutLayout extends LinearLayout {

    @InjectView(R.id.clearTxt)
    TextView clearTxt;
    @InjectView(R.id.shopsLayout)
    LinearLayout shopsLayout;

    /**
     * Pixel sizes are read once in initView; itemWidth is the side of each square thumbnail.
     */
    private int imgMarginRight;
    private int imgMoreLeft;
    private int imgMoreRight;
    private int itemWidth;
    /**
     * Optional listener, notified only after the user confirms clearing.
     */
    private OnBuySendOutListener onBuySendOutListener;

    public BuySendOutLayout(Context context) {
        super(context);
        initView();
    }

    public BuySendOutLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * The thumbnail side is the screen width minus the fixed row chrome (left margin, two image
     * gaps, the more icon and its margins), split three ways. For example, a 1080 px screen with
     * 120 px of chrome gives (1080 - 120) / 3 = 320 px, and integer division drops any remainder.
     */
    private void initView() {
        imgMarginRight = getResources().getDimensionPixelSize(R.dimen.buy_shop_margin_img_right);
        imgMoreLeft = getResources().getDimensionPixelSize(R.dimen.buy_shop_img_more_left);
        imgMoreRight = getResources().getDimensionPixelSize(R.dimen.buy_shop_img_more_right);
        int moreWidth = ContextCompat.getDrawable(getContext(), R.mipmap.ic_buy_good_more).getMinimumWidth();
        int leftWidth = getResources().getDimensionPixelSize(R.dimen.buy_shop_margin_left) + imgMarginRight * 2 + imgMoreLeft + imgMoreRight + moreWidth;
        itemWidth = (DeviceUtil.getScreenWidth() - leftWidth) / 3;
        // The layout is inflated with no parent, so the added view takes the match-width,
        // wrap-height params passed to addView below.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.layout_buy_send_out, null);
        // This must run before clearTxt is used below, because it fills clearTxt and shopsLayout
        // from the inflated view.
        ButterKnife.inject(this, view);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // The context must be a BaseActivity, otherwise the cast in the click handler throws
        // ClassCastException.
        clearTxt.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((BaseActivity)getContext()).showConfirmAlertView(
                        getContext().getString(R.string.buy_clear_send_out),
                        new AlertView.OnItemClickListener() {
                            @Override
                            public void onItemClick(Object o, int position) {
                                // Position 0 is taken as the confirm choice; any other position
                                // leaves the rows and visibility as they are.
                                if (position == 0) {
                                    // The rows are removed before the listener runs, so
                                    // isEmptyData already returns true inside onClearAll.
                                    shopsLayout.removeAllViews();
                                    if (onBuySendOutListener != null) {
                                        onBuySendOutListener.onClearAll();
                                    }
                                    hide();
                                }
                            }
                        }
                );
            }
        });
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * 加载送出的商品信息
     */
    public void showData(List<CartStoreApi> stores) {
        // Old rows are always dropped first, so repeated calls replace the content rather than
        // append to it.
        shopsLayout.removeAllViews();
        // A null list and an empty list both hide the panel, and no row is built.
        if (stores == null || stores.isEmpty()) {
            hide();
            return ;
        }
        show();
        for (CartStoreApi shop : stores) {
            View item = LayoutInflater.from(getContext()).inflate(R.layout.item_buy_send_out, null);
            TextView shopNameTxt = (TextView) item.findViewById(R.id.shopNameTxt);
            LinearLayout goodLayout = (LinearLayout) item.findViewById(R.id.goodLayout);
            // A shop without goods adds no row. If no shop qualifies, the panel stays visible but
            // empty and isEmptyData returns true.
            if (shop.isExistGood()) {
                shopNameTxt.setText(shop.getStore_name());
                List<CartGoodApi> goods = shop.getGoods();
                int len = goods.size();
                // At most three thumbnails are shown; five goods, for example, show the first
                // three and then the more icon.
                if (len > 3) {
                    len = 3;
                }
                for (int index = 0; index < len; ++index) {
                    CartGoodApi good = goods.get(index);
                    ImageView img = new ImageView(getContext());
                    // Width and height are both itemWidth, so each thumbnail is square and
                    // CENTER_CROP fills it.
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemWidth);
                    params.rightMargin = imgMarginRight;
                    img.setLayoutParams(params);
                    img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageShow.getInstance().displayImage(getContext(), good.getFirstImageUrl(), img);
                    goodLayout.addView(img, params);
                }
                // The more icon is appended after the thumbnails in every shown row, whatever the
                // goods count.
                PressedImageView img = new PressedImageView(getContext());
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                params.leftMargin = imgMoreLeft;
                params.rightMargin = imgMoreRight;
                img.setLayoutParams(params);
                img.setImageResource(R.mipmap.ic_buy_good_more);
                goodLayout.addView(img, params);
                shopsLayout.addView(item, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            }
        }

    }

    /**
     * Returns true before any data is loaded, after clearing, or when showData found no shop with
     * goods.
     */
    public boolean isEmptyData() {
        return shopsLayout.getChildCount() == 0;
    }

    public void setOnBuySendOutListener(OnBuySendOutListener onBuySendOutListener) {
        this.onBuySendOutListener = onBuySendOutListener;
    }

    public interface OnBuySendOutListener {

        void onClearAll();

    }

}
