/*
 * Binds product reviews: avatar, reviewer name, content, time, and the review's thumbnails, which
 * are rebuilt into a FlowLayout on every bind. The thumbnail size is computed once in the
 * constructor as a third of the screen width left after the avatar and a margin, so that three
 * thumbnails fit per line. Tapping any thumbnail opens the photo browser with the review's full
 * large and small image arrays.
 */
package com.dorlazo.xian.ui.adapter.goods;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGAAdapterViewAdapter;
import cn.bingoogolapple.androidcommon.adapter.BGAViewHolderHelper;

import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.module.api.model.GoodCommentApi;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.module.utils.TimeUtil;
import com.dorlazo.widget.FlowLayout;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.photo.PhotoBrowseActivity;
import com.dorlazo.xian.ui.view.AvatarImageView;
import com.dorlazo.xian.utils.widget.WidgetUtils;

import java.util.List;

/**
 * @Describe 商品评论列表
 * @Project Xian
 * @Package com.dorlazo.xian.ui.adapter.goods
 */
public class GoodCommentAdapter extends BGAAdapterViewAdapter<GoodCommentApi> {

    /**
     * Side length in pixels of each square thumbnail, fixed for the adapter's lifetime.
     */
    private int itemImgWidth;

    public GoodCommentAdapter(Context context) {
        super(context, R.layout.item_good_detail_comment);

        int avatarWidth = context.getResources().getDimensionPixelSize(R.dimen.avatar_size_normal);
        int margin = DeviceUtil.dp2px(40);
        // For example, a 1080 px screen, a 120 px avatar and a 120 px margin give (1080 - 120 -
        // 120) / 3 = 280 px. Dividing by 3.0 keeps the fraction until the final cast truncates it.
        itemImgWidth = (int) ((DeviceUtil.getScreenWidth() - avatarWidth - margin) / 3.0);

    }


    @Override
    protected void fillData(BGAViewHolderHelper helper, int position, final GoodCommentApi model) {
        AvatarImageView avatarImg = helper.getView(R.id.avatarImg);
        TextView nameTxt = helper.getTextView(R.id.nameTxt);
        TextView contentTxt = helper.getTextView(R.id.contentTxt);
        FlowLayout imagesFl = helper.getView(R.id.imagesFl);
        TextView timeTxt = helper.getTextView(R.id.timeTxt);

        avatarImg.setCornerPix(AvatarImageView.CORNER_TYPE_LARGER);
        avatarImg.showImage(model.getMember_avatar());
        nameTxt.setText(model.getGeval_frommembername());
        contentTxt.setText(model.getGeval_content());
        timeTxt.setText(TimeUtil.getTimeByHHMM(model.getGeval_addtime()));

        // Recycled rows still hold the previous review's thumbnails; without this they would pile
        // up.
        imagesFl.removeAllViews();
        final List<String> imageList = model.getGeval_image_240();
        // A null or empty image list hides the whole area instead of leaving an empty gap.
        if (imageList == null || imageList.isEmpty()) {
            imagesFl.setVisibility(View.GONE);
        } else {
            imagesFl.setVisibility(View.VISIBLE);
            for (int i = 0; i < imageList.size(); i++) {
                final String imgUrl = imageList.get(i);
                ImageView img = new ImageView(mContext);
                // Width and height are the same, and CENTER_CROP fills that square by cropping the
                // image.
                FlowLayout.LayoutParams params = new FlowLayout.LayoutParams(itemImgWidth, itemImgWidth);
                img.setLayoutParams(params);
                img.setScaleType(ImageView.ScaleType.CENTER_CROP);
                img.setAdjustViewBounds(true);
                WidgetUtils.hardwareAccelerated(img, true);
                ImageShow.getInstance().displayImage(mContext, imgUrl, img);
                img.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The tapped image's index is not passed, only the two whole arrays for
                        // the review.
                        PhotoBrowseActivity.startPhotoBrowse(mContext, model.getImageBigArray(), model.getImageSmallArray());
                    }
                });
                imagesFl.addView(img);
            }
        }

    }
}
