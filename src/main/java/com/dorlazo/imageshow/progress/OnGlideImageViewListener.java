package com.dorlazo.imageshow.progress;

import android.widget.ImageView;

import com.bumptech.glide.load.engine.GlideException;

/**
 * 大图加载进度和失败的回调
 */
public interface OnGlideImageViewListener {

    /**
     * @param percent 0..100
     * @param isDone  true once the image is shown (or downloaded)
     */
    void onProgress(ImageView imageView, String imgUrl, CircularProgressBar loadingProgress, int percent,
                    boolean isDone, GlideException exception, long startTime, int position);

    /**
     * Called on the main thread after the progress bar is hidden; e may be null.
     */
    void onLoadFailed(ImageView imageView, String imgUrl, GlideException e, long startTime, int position);
}
