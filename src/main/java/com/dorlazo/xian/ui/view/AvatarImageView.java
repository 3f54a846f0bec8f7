/*
 * An image view for avatars that loads remote images with a placeholder chosen by sex and can
 * round its corners. The corner radius cornerPix defaults to the large dimen and can be changed by
 * a type code. onDraw masks bitmap drawables to a rounded rectangle using an offscreen layer and
 * SRC_IN; other drawables, and radius 0, draw unmasked. The request options are built lazily, once
 * per view, and reused. setAvatarSize writes a square size into the existing layout params.
 */
package com.dorlazo.xian.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.IdRes;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.imageshow.RequestOptionsUtils;
import com.dorlazo.xian.R;

public class AvatarImageView extends AppCompatImageView {

    /**
     * These codes are accepted by setCornerPix; any other value leaves the radius unchanged.
     */
    public static final int CORNER_TYPE_NONE = 0;
    public static final int CORNER_TYPE_LARGER = 1;
    public static final int CORNER_TYPE_BIG = 2;
    public static final int CORNER_TYPE_NORMAL = 3;
    public static final int CORNER_TYPE_MEDIUM = 4;
    public static final int CORNER_TYPE_SMALL = 5;
    public static final int CORNER_TYPE_CIRCLE = 6;

    /**
     * These codes are accepted by setAvatarSize; 0 or any unlisted value changes nothing.
     */
    public static final int SIZE_TYPE_LARGER = 1;
    public static final int SIZE_TYPE_BIG = 2;
    public static final int SIZE_TYPE_NORMAL = 3;
    public static final int SIZE_TYPE_MEDIUM = 4;
    public static final int SIZE_TYPE_SMALL = 5;
    public static final int SIZE_TYPE_LIKE = 6;

    /**
     * Corner radius in pixels
     */
    private int cornerPix;

    /**
     * Each option set is created on first use by the getters below and reused for every later
     * load.
     */
    private RequestOptions maleImageOptions;
    private RequestOptions femaleImageOptions;
    private RequestOptions imageOptionsNoCache;
    /**
     * Only the showImage URL overloads pass this on; when it is null, images load without a
     * listener.
     */
    private RequestListener<Bitmap> mRequestListener;

    /**
     * Allocated once so onDraw does not allocate on every frame. SRC_IN keeps source pixels only
     * where the layer already has alpha.
     */
    private PorterDuffXfermode mXfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
    private RectF mRectF = new RectF();

    /**
     * FIT_XY stretches the bitmap to the full view bounds, so the rounded rect drawn over
     * getWidth() by getHeight() lines up with the image.
     */
    public AvatarImageView(Context context) {
        super(context);
        cornerPix = (int) context.getResources().getDimension(R.dimen.avatar_corner_large);
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public AvatarImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cornerPix = (int) context.getResources().getDimension(R.dimen.avatar_corner_large);
        setScaleType(ImageView.ScaleType.FIT_XY);
    }

    public void setRequestListener(RequestListener requestListener) {
        mRequestListener = requestListener;
    }

    public void showImage(String imgUrl) {
        // Defaults to sexType 1, the male placeholder.
        showImage(imgUrl, 1);
    }

    public void showImage(String imgUrl, int sexType) {
        RequestOptions imageOptions;
        // Only 1 picks the male placeholder; 0, 2 or any other value picks the female one.
        if (sexType == 1) {
            imageOptions = getMaleImageOptions();
        } else {
            imageOptions = getFemaleImageOptions();
        }
        if (mRequestListener != null) {
            ImageShow.getInstance().displayImage(getContext(), imgUrl, this, imageOptions, mRequestListener);
        } else {
            ImageShow.getInstance().displayImage(getContext(), imgUrl, this, imageOptions);
        }
    }

    public void showImageByNoCache(String imgUrl) {
        // Always uses the male placeholder and never attaches mRequestListener.
        ImageShow.getInstance().displayImage(getContext(), imgUrl, this, getImageOptionsNoCache());
    }

    public void showImage(@IdRes int resId) {
        setImageResource(resId);
    }

    public void setCornerPix(int cornerType) {
        switch (cornerType) {
            case CORNER_TYPE_NONE:
                cornerPix = 0;
                break;
            case CORNER_TYPE_LARGER:
                cornerPix = (int) getContext().getResources().getDimension(R.dimen.avatar_corner_large);
                break;
            case CORNER_TYPE_BIG:
                cornerPix = (int) getContext().getResources().getDimension(R.dimen.avatar_corner_big);
                break;
            case CORNER_TYPE_NORMAL:
                cornerPix = (int) getContext().getResources().getDimension(R.dimen.avatar_corner_big);
                break;
            case CORNER_TYPE_MEDIUM:
                cornerPix = (int) getContext().getResources().getDimension(R.dimen.avatar_corner_medium);
                break;
            case CORNER_TYPE_SMALL:
                cornerPix = (int) getContext().getResources().getDimension(R.dimen.avatar_corner_small);
                break;
            case CORNER_TYPE_CIRCLE:
                // The result looks circular only when this dimen is at least half the side of a
                // square view, since larger radii are clamped by drawRoundRect.
                cornerPix = (int) getContext().getResources().getDimension(R.dimen.avatar_corner_circle);
                break;
        }
    }

    public void setAvatarSize(int sizeType) {
        // Writes into the current LayoutParams in place, so the view must already have params, for
        // example from XML or from being added to a parent. Width and height are always set to the
        // same value.
        switch (sizeType) {
            case SIZE_TYPE_LARGER:
                getLayoutParams().width = (int) getContext().getResources().getDimension(R.dimen.avatar_size_large);
                getLayoutParams().height = (int) getContext().getResources().getDimension(R.dimen.avatar_size_large);
                break;
            case SIZE_TYPE_BIG:
                getLayoutParams().width = (int) getContext().getResources().getDimension(R.dimen.avatar_size_big);
                getLayoutParams().height = (int) getContext().getResources().getDimension(R.dimen.avatar_size_big);
                break;
            case SIZE_TYPE_NORMAL:
                getLayoutParams().width = (int) getContext().getResources().getDimension(R.dimen.avatar_size_normal);
                getLayoutParams().height = (int) getContext().getResources().getDimension(R.dimen.avatar_size_normal);
                break;
            case SIZE_TYPE_MEDIUM:
                getLayoutParams().width = (int) getContext().getResources().getDimension(R.dimen.avatar_size_medium);
                getLayoutParams().height = (int) getContext().getResources().getDimension(R.dimen.avatar_size_medium);
                break;
            case SIZE_TYPE_SMALL:
                getLayoutParams().width = (int) getContext().getResources().getDimension(R.dimen.avatar_size_small);
                getLayoutParams().height = (int) getContext().getResources().getDimension(R.dimen.avatar_size_small);
                break;
            case SIZE_TYPE_LIKE:
                getLayoutParams().width = (int) getContext().getResources().getDimension(R.dimen.avatar_size_like);
                getLayoutParams().height = (int) getContext().getResources().getDimension(R.dimen.avatar_size_like);
                break;
        }
    }

    private RequestOptions getMaleImageOptions() {
        if (maleImageOptions == null) {
            maleImageOptions = RequestOptionsUtils.getRequestOptionsByCache(R.mipmap.ic_avatar_male);
        }
        return maleImageOptions;
    }

    private RequestOptions getFemaleImageOptions() {
        if (femaleImageOptions == null) {
            femaleImageOptions = RequestOptionsUtils.getRequestOptionsByCache(R.mipmap.ic_avatar_female);
        }
        return femaleImageOptions;
    }

    private RequestOptions getImageOptionsNoCache() {
        if (imageOptionsNoCache == null) {
            imageOptionsNoCache = RequestOptionsUtils.getRequestOptionsByNoCache(R.mipmap.ic_avatar_male);
        }
        return imageOptionsNoCache;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        //如果为0则采用默认的绘制方法，不需要圆角
        if (cornerPix > 0 && !isInEditMode()) {
            // Only a BitmapDrawable exposes the Paint used below. Other drawables, and layout
            // previews in edit mode, fall through to the plain draw.
            Drawable drawable = getDrawable();
            if (drawable != null && drawable instanceof BitmapDrawable) {
                Paint paint = ((BitmapDrawable) drawable).getPaint();
                mRectF.left = 0;
                mRectF.top = 0;
                mRectF.right = getWidth();
                mRectF.bottom = getHeight();
                // An offscreen layer over the view bounds makes SRC_IN act only on what this
                // method draws, not on what the parent already painted on the canvas.
                int saveCount = canvas.saveLayer(mRectF, null, Canvas.MATRIX_SAVE_FLAG |
                        Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG |
                        Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
                paint.setAntiAlias(true);
                // Clears the layer to fully transparent, so only the rounded rect carries alpha.
                canvas.drawARGB(0, 0, 0, 0);
                // The mask is drawn in opaque white with the drawable's own paint, before the
                // xfermode is set.
                paint.setColor(0xffffffff);
                canvas.drawRoundRect(mRectF, cornerPix, cornerPix, paint);
                Xfermode formerXfermode = paint.getXfermode();
                paint.setXfermode(mXfermode);
                // The BitmapDrawable draws with the same paint, now in SRC_IN, so bitmap pixels
                // survive only inside the mask. For example, with cornerPix 8 on a 100x100 view,
                // the four 8 px corner arcs stay transparent.
                super.onDraw(canvas);
                // The shared paint is restored, so later draws of this drawable are not masked by
                // a leftover xfermode.
                paint.setXfermode(formerXfermode);
                // Restoring the layer composites the masked result back onto the canvas.
                canvas.restoreToCount(saveCount);
                return;
            }
        }
        super.onDraw(canvas);
    }

}
