/*
 * Wraps Glide behind one shared instance so callers can load images into an ImageView, prefetch or
 * download files, and drive request lifecycles with one-line calls. Load methods either apply one
 * of five RequestOptions presets from RequestOptionsUtils, each built on first use, or build a
 * GlideRequest inline with their own placeholder, transform and cache settings. Large-image
 * browsing adds full-size decoding and a listener that crops very tall bitmaps, and hands progress
 * handling to GlideImageLoader. init only stores cache settings, which MyAppGlideModule reads when
 * Glide first builds itself, so init has to run before the first Glide call for them to count.
 */
package com.dorlazo.imageshow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;
import com.dorlazo.imageshow.progress.CircularProgressBar;
import com.dorlazo.imageshow.progress.GlideImageLoader;
import com.dorlazo.imageshow.progress.OnGlideImageViewListener;

import java.io.File;
import java.util.concurrent.ExecutionException;

import jp.wasabeef.glide.transformations.RoundedCornersTransformation;

/**
 * 加载图片的工具类在这里只用来处理普通图片/圆形图片/圆角图片，
 * 如果是加权限戳等其他操作，最好在外层在外层自己处理好bitmap，然后放进来
 */

public class ImageShow {
    /**
     * Corner radius that the three-argument displayImageByRound passes to
     * RoundedCornersTransformation, with a margin of 0.
     */
    public static final int ROUNDED_DEFAULT_SIZE = 20;  //圆角默认大小

    public static final int MSG_FAST_BLUR_SIZE = 10;  //高斯模糊默认大小

    //缓存的文件夹
    protected String mCacheFilePath;
    //内存缓存的多少
    protected int mMemoryCacheSize;
    //硬盘缓存的多少
    protected int mDiskCacheSize;

    /**
     * Single shared instance, whose cache fields are read by MyAppGlideModule.applyOptions.
     */
    private static ImageShow mInstance;

    /**
     * Checks for null once without the lock and again inside it, so only calls racing on first
     * creation contend for the lock, and the inner check stops a second instance from being made.
     */
    public static ImageShow getInstance() {
        if (mInstance == null) {
            synchronized (ImageShow.class) {
                if (mInstance == null) {
                    mInstance = new ImageShow();
                }
            }
        }

        return mInstance;
    }

    /**通过Application初始化
     * @param cacheFilePath 缓存的文件夹
     * @param memoryCacheSize 内存缓存的多少
     * @param diskCacheSize 硬盘缓存的多少
     */
    public void init(String cacheFilePath, int memoryCacheSize, int diskCacheSize) {
        // Only stores the values; they reach Glide when MyAppGlideModule.applyOptions runs during
        // Glide's first initialization, so a later call leaves the built caches unchanged. Zero
        // sizes or an empty path make applyOptions fall back to its defaults.
        mCacheFilePath = cacheFilePath;
        mMemoryCacheSize = memoryCacheSize;
        mDiskCacheSize = diskCacheSize;
    }

    //=============================== glide清除缓存 ===============================
    /**清除内存
     * @param context
     */
    public void clearMemory(Context context) {
        // Glide requires this call on the main thread; it empties the memory cache sized in
        // applyOptions.
        Glide.get(context).clearMemory();
    }
    /**清除硬盘
     * @param context
     */
    public void clearDiskCache(Context context) {
        // Glide requires this call on a background thread; it deletes the files in the disk cache
        // directory chosen in applyOptions.
        Glide.get(context).clearDiskCache();
    }


    //=============================== 不同的RequestOptions ===============================
    private RequestOptions mCacheOption; //有缓存的配置(默认)
    private RequestOptions mNoCacheOption; //没有有缓存的配置(默认)
    private RequestOptions mBrowseCacheOption; //大图浏览使用的配置(有缓存)
    private RequestOptions mBrowseNoCacheOption; //大图浏览使用的配置(没有缓存)
    private RequestOptions mNoDefaultOption; //没有默认图片的配置

    /**
     * Each of these getters builds its preset from RequestOptionsUtils on first use and returns
     * that same instance on every later call, so all requests of one kind share one configuration.
     */
    private RequestOptions getRequestOptionsByCache() {
        if (mCacheOption == null)
            mCacheOption = RequestOptionsUtils.getRequestOptionsByCache();

        return mCacheOption;
    }

    private RequestOptions getRequestOptionsByNoCache() {
        if (mNoCacheOption == null)
            mNoCacheOption = RequestOptionsUtils.getRequestOptionsByNoCache();

        return mNoCacheOption;
    }
    /**
     * true selects AUTOMATIC disk caching and false selects NONE; both variants load at original
     * size.
     */
    private RequestOptions getRequestOptionsByBrowseCache() {
        if (mBrowseCacheOption == null)
            mBrowseCacheOption = RequestOptionsUtils.getRequestOptionsByBrowse(true);

        return mBrowseCacheOption;
    }

    private RequestOptions getRequestOptionsByBrowseNoCache() {
        if (mBrowseNoCacheOption == null)
            mBrowseNoCacheOption = RequestOptionsUtils.getRequestOptionsByBrowse(false);

        return mBrowseNoCacheOption;
    }

    private RequestOptions getRequestOptionsByNoDefault() {
        if (mNoDefaultOption == null)
            mNoDefaultOption = RequestOptionsUtils.getRequestOptionsByNoDefault();

        return mNoDefaultOption;
    }

    /**
     * Builds a new listener for each request. Both callbacks return false, so Glide still shows
     * the image or the error drawable itself; the listener only changes the view's scale type for
     * very tall bitmaps.
     */
    private RequestListener<Drawable> getOriginalListener() {
        return new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Only bitmap-backed drawables shown through a DrawableImageViewTarget are
                // checked; other drawables, such as animated GIFs, pass through unchanged.
                if(resource != null && target != null && resource instanceof BitmapDrawable && target instanceof DrawableImageViewTarget){
                    BitmapDrawable bitmapDrawable = ((BitmapDrawable) resource);

                    int intrinsicWidth = bitmapDrawable.getBitmap().getWidth();
                    int intrinsicHeight = bitmapDrawable.getBitmap().getHeight();
                    //设置缩放类型，长图就居中裁剪显示
                    if (intrinsicHeight >= intrinsicWidth*3){
                        // Reached when height is at least three times width: 1000x3000 qualifies,
                        // while 1000x2999 does not and keeps the view's existing scale type.
                        DrawableImageViewTarget imageViewTarget = (DrawableImageViewTarget) target;
                        imageViewTarget.getView().setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
                // Returning false lets Glide go on to set the drawable on the view after the scale
                // type has changed.
                return false;
            }
        };
    }


    //=============================== 加载和显示图片 ===============================

    /**显示本地图片，不使用缓存，使用默认占位图
     * @param context
     * @param imgPath
     * @param imageView
     */
    public void displayLocalImage(Context context, String imgPath, ImageView imageView) {
        // asBitmap decodes only the first frame, so an animated file shows as a still image; the
        // no-cache preset skips the disk cache and adds centerCrop and the default placeholder.
        Glide.with(context)
                .asBitmap()
                .load(imgPath)
                .apply(getRequestOptionsByNoCache())
                .into(imageView);
    }

    //显示类型
    public enum ImageScaleType{
        SCALETYPE_CENTERCROP,SCALETYPE_CENTERINSIDE,SCALETYPE_CIRCLECROP,SCALETYPE_FITCENTER
    }

    /**显示本地图片的时候，可以设置照片的显示类型
     * @param context
     * @param imgPath
     * @param scaleType
     * @param imageView
     */
    public void displayLocalImage(Context context, String imgPath, ImageScaleType scaleType, ImageView imageView) {
        // Disk caching is off and no placeholder is set; the scale type below picks the transform.
        GlideRequest<Bitmap> request = GlideApp.with(context)
                .asBitmap()
                .load(imgPath)
                .diskCacheStrategy(DiskCacheStrategy.NONE);

        // Each branch adds one transform to the same request; a null scaleType matches no branch,
        // and the request keeps Glide's default handling.
        if(scaleType == ImageScaleType.SCALETYPE_CENTERCROP){
            request.centerCrop();
        } else if(scaleType == ImageScaleType.SCALETYPE_CENTERINSIDE){
            request.centerInside();
        } else if(scaleType == ImageScaleType.SCALETYPE_CIRCLECROP){
            request.circleCrop();
        } else if(scaleType == ImageScaleType.SCALETYPE_FITCENTER){
            request.fitCenter();
        }

        request.into(imageView);
    }


    /**显示本地gif图片,不使用缓存，使用默认占位图
     * @param context
     * @param imgPath
     * @param imageView
     */
    public void displayLocalGif(Context context, String imgPath, ImageView imageView) {
        // Without asBitmap, Glide picks the decoder from the data, so a GIF loads as an animated
        // drawable.
        Glide.with(context)
                .load(imgPath)
                .apply(getRequestOptionsByNoCache())
                .into(imageView);
    }

    /**显示本地图片，不使用缓存，使用默认占位图
     * @param context
     * @param imgPath
     * @param imageView
     * @param defaultResImg
     */
    public void displayLocalImage(Context context, String imgPath, ImageView imageView, int defaultResImg) {
        // The same resource is shown while loading and again if the load fails.
        GlideApp.with(context)
                .asBitmap()
                .load(imgPath)
                .placeholder(defaultResImg)
                .error(defaultResImg)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }

    /**显示本地图片，不使用缓存，使用默认占位图，可以监测加载完的回调
     * @param context
     * @param imgPath
     * @param imageView
     * @param requestListener
     */
    public void displayLocalImage(Context context, String imgPath, ImageView imageView, RequestListener<Bitmap> requestListener) {
        // This uses the browse preset, so the bitmap is decoded at original size without disk
        // caching; the caller's listener sees each result and can return true to stop Glide from
        // setting it on the view.
        Glide.with(context)
                .asBitmap()
                .load(imgPath)
                .apply(getRequestOptionsByBrowseNoCache())
                .listener(requestListener)
                .into(imageView);
    }

    /**本地图片，大图浏览专用，因为可能会有超长图的问题
     * @param context
     * @param imgUrl
     * @param imageView
     */
    public void displayLocalImageByBrowse(Context context, String imgUrl, ImageView imageView) {
        // Loads as a drawable at original size without disk caching; the tall-image listener
        // switches the view to CENTER_CROP for images at least three times taller than wide.
        Glide.with(context)
                .load(imgUrl)
                .apply(getRequestOptionsByBrowseNoCache())
                .listener(getOriginalListener())
                .into(imageView);
    }

    /**显示图片,需要有缓存
     * @param context
     * @param imgUrl
     * @param imageView
     */
    public void displayImage(Context context, String imgUrl, ImageView imageView) {
        // Shared cached preset: AUTOMATIC disk caching, centerCrop, and the default placeholder
        // and error drawable.
        Glide.with(context)
                .load(imgUrl)
                .apply(getRequestOptionsByCache())
                .into(imageView);
    }

    /**
     * Like the local scale-type variant, but disk caching keeps Glide's default and no placeholder
     * is added; the scale type picks the transform the same way.
     */
    public void displayImage(Context context, String imgUrl, ImageScaleType scaleType, ImageView imageView) {
        GlideRequest<Bitmap> request = GlideApp.with(context).asBitmap().load(imgUrl);
        if(scaleType == ImageScaleType.SCALETYPE_CENTERCROP){
            request.centerCrop();
        } else if(scaleType == ImageScaleType.SCALETYPE_CENTERINSIDE){
            request.centerInside();
        } else if(scaleType == ImageScaleType.SCALETYPE_CIRCLECROP){
            request.circleCrop();
        } else if(scaleType == ImageScaleType.SCALETYPE_FITCENTER){
            request.fitCenter();
        }

        request.into(imageView);
    }

    /**显示图片,需要有缓存
     * @param context
     * @param imgUrl
     * @param requestListener
     */
    public void displayImage(Context context, String imgUrl, RequestListener<Drawable> requestListener) {
        // No target is given: submit starts the load into a future that is dropped, so the result
        // reaches the caller only through requestListener, and with no RequestOptions applied
        // Glide's defaults hold.
        Glide.with(context)
                .asDrawable()
                .load(imgUrl)
                .listener(requestListener)
                .submit();
    }


    /**显示图片
     * @param context
     * @param imgUrl
     * @param imageView
     * @param options
     */
    public void displayImage(Context context, String imgUrl, ImageView imageView, RequestOptions options) {
        // The caller's options stand in for the presets entirely, so a custom size or placeholder
        // from RequestOptionsUtils can be applied here.
        Glide.with(context)
                .load(imgUrl)
                .apply(options)
                .into(imageView);
    }


    /**显示图片
     * @param context
     * @param imgUrl
     * @param imageView
     * @param options
     * @param listener
     */
    public void displayImage(Context context, String imgUrl, ImageView imageView, RequestOptions options, RequestListener<Bitmap> listener) {
        // Decodes to a Bitmap, so the listener receives Bitmap results.
        Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .apply(options)
                .listener(listener)
                .into(imageView);
    }

    /**显示图片，需要有缓存的，使用默认占位图
     * @param context
     * @param imgUrl
     * @param imageView
     * @param requestListener
     */
    public void displayImage(Context context, String imgUrl, ImageView imageView, RequestListener<Bitmap> requestListener) {
        // Same cached preset as the three-argument form, with the caller's listener added.
        Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .apply(getRequestOptionsByCache())
                .listener(requestListener)
                .into(imageView);
    }

    /**显示图片，需要有缓存的，需要显示占位图
     * @param context
     * @param imgUrl
     * @param imageView
     * @param defaultResImg
     */
    public void displayImage(Context context, String imgUrl, ImageView imageView, int defaultResImg) {
        // No preset is applied, so disk caching follows Glide's default and no centerCrop is
        // added, unlike the variants that use the cached preset.
        GlideApp.with(context)
                .load(imgUrl)
                .placeholder(defaultResImg)
                .error(defaultResImg)
                .into(imageView);
    }


    /**显示图片，需要有缓存的，需要显示占位图
     * @param context
     * @param imgUrl
     * @param imageView
     * @param defaultImg
     * @param errorImg
     */
    public void displayImage(Context context, String imgUrl, ImageView imageView, int defaultImg, int errorImg) {
        GlideApp.with(context)
                .load(imgUrl)
                .placeholder(defaultImg)
                .error(errorImg)
                .into(imageView);
    }

    /**显示图片，需要有缓存的，需要显示占位图
     * @param context
     * @param imgUrl
     * @param imageView
     * @param defaultImg
     * @param requestListener
     */
    public void displayImage(Context context, String imgUrl, ImageView imageView, int defaultImg, RequestListener<Bitmap> requestListener) {
        GlideApp.with(context)
                .asBitmap()
                .load(imgUrl)
                .placeholder(defaultImg)
                .error(defaultImg)
                .listener(requestListener)
                .into(imageView);
    }

    /**显示图片，需要有缓存的，需要显示占位图
     * @param context
     * @param imgUrl
     * @param imageView
     * @param defaultImg
     * @param errorImg
     * @param requestListener
     */
    public void displayImage(Context context, String imgUrl, ImageView imageView, int defaultImg, int errorImg, RequestListener<Bitmap> requestListener) {
        GlideApp.with(context)
                .asBitmap()
                .load(imgUrl)
                .placeholder(defaultImg)
                .error(errorImg)
                .listener(requestListener)
                .into(imageView);
    }



    /**显示图片，需要有缓存的，不需要显示占位图
     * @param context
     * @param imgUrl
     * @param imageView
     */
    public void displayImageByNoDefault(Context context, String imgUrl, ImageView imageView) {
        // Same caching and centerCrop as displayImage, but with no placeholder or error drawable,
        // so the view shows no drawable while loading or after a failure.
        Glide.with(context)
                .load(imgUrl)
                .apply(getRequestOptionsByNoDefault())
                .into(imageView);
    }

    /**
     * 显示指定大小的图片
     * @param context
     * @param imageView
     * @param imgUrl
     * @param imgUrlThumbnail 略缩图的url
     * @param width 展示的宽度
     * @param height 展示的高度
     * @param defaultImg 占位图
     */
    public void displayImageBySize(Context context, ImageView imageView, String imgUrl, String imgUrlThumbnail, int width, int height, int defaultImg){
        GlideRequest<Bitmap> request = GlideApp.with(context)
                .asBitmap()
                .load(imgUrl)
                .centerCrop()
                .placeholder(defaultImg);
        // The thumbnail request runs alongside the main one and is shown if it finishes first; it
        // is skipped when empty or identical to imgUrl, so the same URL is never requested twice.
        if(!TextUtils.isEmpty(imgUrlThumbnail) && !imgUrlThumbnail.equals(imgUrl)){
            request.thumbnail(GlideApp.with(context).asBitmap().load(imgUrlThumbnail));
        }

        // Both sides must be positive for override to apply; for example, width 300 with height 0
        // skips it, and Glide takes the size from the ImageView's layout instead.
        if(width > 0 && height > 0){
            request.override(width, height);
        }
        request.into(imageView);
    }

    /**大图浏览, 需要缓存
     * @param context
     * @param imgUrl
     * @param imageView
     * @param requestListener
     */
    public void displayImageByBrowse(Context context, String imgUrl, ImageView imageView, RequestListener<Bitmap> requestListener) {
        // Cached, original-size load for browsing, with the caller's listener.
        Glide.with(context)
                .asBitmap()
                .load(imgUrl)
                .apply(getRequestOptionsByBrowseCache())
                .listener(requestListener)
                .into(imageView);
    }

    /**大图浏览，缩略图，进度条的加载显示
     * @param context
     * @param imgUrl
     * @param imageView
     * @param thumbnailUrl
     * @param loadingProgress
     */
    public void displayImageByBrowse(Context context, String imgUrl, ImageView imageView, String thumbnailUrl, CircularProgressBar loadingProgress) {
        // GlideImageLoader drives the view, the progress bar and the thumbnail; this method only
        // supplies the cached browse preset and the URLs.
        GlideImageLoader.create(context, imageView, loadingProgress).load(imgUrl, getRequestOptionsByBrowseCache(), thumbnailUrl);
    }


    /**给Recyclerview中的加载图片时，大图浏览，缩略图，进度条的加载显示
     * @param context
     * @param imgUrl
     * @param imageView
     * @param thumbnailUrl
     * @param position
     * @param loadingProgress
     * @param listener
     */
    public void displayImageByBrowse(Context context, String imgUrl, ImageView imageView, String thumbnailUrl, int position,
                                     CircularProgressBar loadingProgress, OnGlideImageViewListener listener) {
        // Same as the previous overload, then passes the list position and listener to the object
        // returned by load, so both are set only after the load has been started.
        GlideImageLoader.create(context, imageView, loadingProgress).load(imgUrl, getRequestOptionsByBrowseCache(), thumbnailUrl)
                .setPosition(position)
                .setOnGlideImageViewListener(listener);
    }

    /**显示圆形图片
     * @param context
     * @param imgUrl
     * @param imageView
     */
    public void displayImageByCircle(Context context, String imgUrl, ImageView imageView) {
        // circleCropTransform replaces the presets, so there is no placeholder, and disk caching
        // follows Glide's default.
        GlideApp.with(context)
                .load(imgUrl)
                .apply(RequestOptions.circleCropTransform())
                .into(imageView);
    }

    /**显示圆角图片
     * @param context
     * @param imgUrl
     * @param imageView
     */
    public void displayImageByRound(Context context, String imgUrl, ImageView imageView) {
        // bitmapTransform makes the rounded corners the only transform, with radius
        // ROUNDED_DEFAULT_SIZE (20) and margin 0.
        GlideApp.with(context)
                .load(imgUrl)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(ROUNDED_DEFAULT_SIZE, 0)))
                .into(imageView);
    }

    /**显示圆角图片
     * @param context
     * @param imgUrl
     * @param imageView
     * @param roundSize
     */
    public void displayImageByRound(Context context, String imgUrl, ImageView imageView, int roundSize) {
        // roundSize becomes the corner radius, with margin 0.
        GlideApp.with(context)
                .load(imgUrl)
                .apply(RequestOptions.bitmapTransform(new RoundedCornersTransformation(roundSize, 0)))
                .into(imageView);
    }


    //-----------------------------------------------------------------------//
    /**下载图片,不需要设置显示,存在默认缓存
     * @param context
     * @param imgUrl
     */
    public void downloadImage(Context context, String imgUrl) {
        // download fetches the source data into Glide's disk cache without decoding it; the future
        // from submit is dropped, so nothing reports completion.
        Glide.with(context).download(imgUrl).apply(getRequestOptionsByBrowseCache()).submit();
    }

    /**下载图片,不需要设置显示,存在自定义缓存
     * @param context
     * @param imgUrl
     */
    public void downloadImage(Context context, String imgUrl, int position, OnGlideImageViewListener listener) {
        // Creates a GlideImageLoader from the context alone, with no view or progress bar, gives
        // it the cached browse preset, then sets the position and listener.
        GlideImageLoader.create(context).download(imgUrl, getRequestOptionsByBrowseCache())
                .setPosition(position)
                .setOnGlideImageViewListener(listener);
    }

    /**下载图片,不需要设置显示,存在默认缓存
     * @param context
     * @param imgUrl
     */
    public void downloadImageByFile(Context context, String imgUrl, RequestListener<File> listener) {
        // The listener receives the cached source File when the download finishes, or the
        // exception if it fails.
        Glide.with(context).download(imgUrl).apply(getRequestOptionsByBrowseCache()).listener(listener).submit();
    }

    /**下载图片,不需要设置显示,存在默认缓存
     * @param context
     * @param imgUrl
     */
    public void downloadImageByBitmap(Context context, String imgUrl, RequestListener<Bitmap> listener) {
        // Decodes to a Bitmap with the cached preset, centerCrop included; only the listener sees
        // the result.
        Glide.with(context).asBitmap().load(imgUrl).apply(getRequestOptionsByCache()).listener(listener).submit();
    }


    //=============================== 暂停和启用 ===============================

    /**在activity/fragment中调用，暂停请求
     * @param context
     */
    public void pauseRequests(Context context) {
        // Pauses the requests held by the context's RequestManager until resumeRequests is called
        // with the same context.
        Glide.with(context).pauseRequests();
    }

    /**在activity/fragment中调用，恢复请求
     * @param context
     */
    public void resumeRequests(Context context){
        Glide.with(context).resumeRequests();
    }

    //=============================== 固定 onStart 和 onStop ===============================

    /**在activity/fragment中固定调用
     * @param context
     */
    public void onStart(Context context){
        // Forwards the lifecycle event to the context's RequestManager; onStart resumes its
        // requests.
        Glide.with(context).onStart();
    }

    /**在activity/fragment中固定调用
     * @param context
     */
    public void onStop(Context context){
        // Forwards onStop to the context's RequestManager, which pauses its requests.
        Glide.with(context).onStop();
    }




    /**在子线程中获取图片的file
     * @param context
     * @param imgUrl
     * @return
     */
    public File getFile(Context context, String imgUrl) {
        // A null or empty URL returns null before Glide is touched.
        if(TextUtils.isEmpty(imgUrl)){
            return null;
        }
        try {
            // get blocks the calling thread until the file is ready, and Glide rejects it on the
            // main thread, so this must run on a worker thread.
            return Glide.with(context)
                    .asFile()
                    .load(imgUrl)
                    .submit()
                    .get();
        } catch (InterruptedException e) {
            // Interruption or a failed load is printed and falls through to return null, so null
            // covers every kind of failure.
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**在子线程中获取图片的bitmap
     * @param context
     * @param imgUrl
     * @return
     */
    public Bitmap getBitmap(Context context, String imgUrl) {
        if(TextUtils.isEmpty(imgUrl)){
            return null;
        }

        try {
            // Blocks like getFile and needs a worker thread; the full Bitmap is decoded with no
            // options applied.
            return Glide.with(context)
                    .asBitmap()
                    .load(imgUrl)
                    .submit()
                    .get();
        } catch (InterruptedException e) {
            // Interruption or a failed load is printed and falls through to return null.
            e.printStackTrace();
        } catch (ExecutionException e) {
            e.printStackTrace();
        }
        return null;
    }

}
