/*
 * Builds a vertical stack of clickable banner images for the store pickup screen from a list of
 * banner models. Each call to showData clears the old images and adds one full-width ImageView for
 * each banner whose image is not empty. A null or empty list hides the whole layout. A tap is
 * routed by banner type: web links open a browser page, product ids open the product detail page,
 * and category ids go out through the OnAdvertListener set by the host.
 */
package com.dorlazo.xian.ui.view.arrive;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.module.api.model.home.HomeBannerApi;
import com.dorlazo.module.global.GlobalConst;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.browser.BrowserWebActivity;
import com.dorlazo.xian.ui.good_detail.GoodDetailActivity;

import java.util.List;

/**
 * 到店自提广告列表
 */

public class AdvertListLayout extends LinearLayout {

    /**
     * Height in pixels for each new image. It starts from the arrive_advert_height dimension and
     * is replaced by a height computed from a banner's own size when that size is known.
     */
    private int itemHeight;
    private int screenWidth;
    private OnAdvertListener onAdvertListener;

    public AdvertListLayout(Context context) {
        super(context);
        initView();
    }

    public AdvertListLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        itemHeight = getResources().getDimensionPixelSize(R.dimen.arrive_advert_height);
        // Read once at construction. Images are laid out MATCH_PARENT, so this is the width used
        // to scale their heights.
        screenWidth = DeviceUtil.getScreenWidth();
        setOrientation(LinearLayout.VERTICAL);
    }

    public void showData(List<HomeBannerApi> data) {
        // Clearing first lets the method be called again with fresh data without stacking the old
        // images under the new ones.
        removeAllViews();
        if (data == null || data.isEmpty()) {
            setVisibility(GONE);
            return;
        }

        for (final HomeBannerApi banner : data) {
            if (TextUtils.isEmpty(banner.getImage())) {
                // An empty image skips only this banner; later banners are still shown.
                continue;
            }

            // Keeps the banner's aspect ratio at full screen width. For example, a 750x300 image
            // on a 1080-pixel screen gives 300 * 1080 / 750 = 432 pixels. The multiply runs before
            // the integer divide so the fraction is not lost. Because the field is overwritten, a
            // later banner without sizes is given the last computed height.
            if (banner.getImage_height() > 0 && banner.getImage_width() > 0) {
                //图片长宽比例
                itemHeight = banner.getImage_height() * screenWidth / banner.getImage_width();
            }

            ImageView image = new ImageView(getContext());
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, itemHeight);
            image.setMaxHeight(itemHeight);
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setBackgroundResource(R.color.img_default);
            // Puts a 12 dp gap above every image, the first one included.
            params.topMargin = DeviceUtil.dp2px(12);
            ImageShow.getInstance().displayImage(getContext(), banner.getImage(), image, R.color.img_default);

            //广告点击事件
            image.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A banner with an empty link does nothing on tap, whatever its type.
                    if (!TextUtils.isEmpty(banner.getLink())) {
                        if (banner.getType() == GlobalConst.HOME_FORWARD_TYPE_URL) {
                            //网页链接
                            BrowserWebActivity.startBrowserWebActivity(getContext(), null, banner.getLink());
                        } else if (banner.getType() == GlobalConst.HOME_FORWARD_TYPE_COLUMN) {
                            //商品分类
                            if (onAdvertListener != null) {
                                // For a category banner the link must hold a decimal id, or
                                // Long.parseLong throws. If no listener has been set, the tap does
                                // nothing.
                                onAdvertListener.onShowColumn(Long.parseLong(banner.getLink()));
                            }
                        } else if (banner.getType() == GlobalConst.HOME_FORWARD_TYPE_GOOD) {
                            //商品详情
                            GoodDetailActivity.start(getContext(), Long.parseLong(banner.getLink()));
                        }
                    }
                }
            });
            //添加到列表
            addView(image, params);
        }
        // Reached after every banner has been handled.
        setVisibility(VISIBLE);
    }

    /**
     * Only one listener is kept, so a new call replaces the old one.
     */
    public void setOnAdvertListener(OnAdvertListener onAdvertListener) {
        this.onAdvertListener = onAdvertListener;
    }

    public interface OnAdvertListener {
        void onShowColumn(long column_id);
    }
}
