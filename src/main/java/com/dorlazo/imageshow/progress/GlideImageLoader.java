/*
 * Drives one Glide image load, or one cache-only download, and turns its progress and outcome into
 * listener callbacks and the visibility of an optional progress bar. Each load or download first
 * calls onStart. onStart records the URL and start time, resets the bar, and registers a new
 * URL-filtered progress listener with ProgressManager after removing the previous one. Glide's
 * request listener then sends success to onDone and failure to onFailed. Both move to the main
 * thread, unregister the listener, hide the bar and report to mListener with the current position.
 */
package com.dorlazo.imageshow.progress;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.DrawableImageViewTarget;
import com.bumptech.glide.request.target.Target;

import java.io.File;

/**
 * 带进度的大图加载: shows the progress bar while the image downloads and reports progress, the
 * end and failures to an OnGlideImageViewListener. Position and listener may be set after the load
 * has started; they are read when a callback comes.
 */
public class GlideImageLoader {
    /**
     * Shared by all instances to post completion callbacks to the UI thread.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private final Context mContext;
    private final ImageView mImageView;
    private final CircularProgressBar mLoadingProgress;
    private String mUrl;
    private long mStartTime;
    private int mPosition;
    private OnGlideImageViewListener mListener;
    private ProgressManager.OnProgressListener mProgressListener;

    private GlideImageLoader(Context context, ImageView imageView, CircularProgressBar loadingProgress) {
        mContext = context;
        mImageView = imageView;
        mLoadingProgress = loadingProgress;
    }

    public static GlideImageLoader create(Context context, ImageView imageView, CircularProgressBar loadingProgress) {
        return new GlideImageLoader(context, imageView, loadingProgress);
    }

    /**
     * Leaves the view and bar null, so the null checks on mLoadingProgress skip every bar update;
     * this form fits download(), which needs no view.
     */
    public static GlideImageLoader create(Context context) {
        return new GlideImageLoader(context, null, null);
    }

    public GlideImageLoader setPosition(int position) {
        mPosition = position;
        return this;
    }

    public GlideImageLoader setOnGlideImageViewListener(OnGlideImageViewListener listener) {
        mListener = listener;
        return this;
    }

    /** 加载大图到ImageView, showing the thumbnail first when there is one */
    public GlideImageLoader load(String url, RequestOptions options, String thumbnailUrl) {
        onStart(url);
        // Keeps the listener that onStart just made in a local, so the target below re-adds that
        // same listener even after a later call replaces mProgressListener.
        final ProgressManager.OnProgressListener progressListener = mProgressListener;
        RequestBuilder<Drawable> request = Glide.with(mContext).load(url).apply(options);
        // The thumbnail request is added only when its URL is non-empty and differs from the main
        // URL, so the same image is never requested twice.
        if (!TextUtils.isEmpty(thumbnailUrl) && !thumbnailUrl.equals(url))
            request = request.thumbnail(Glide.with(mContext).load(thumbnailUrl).apply(options));
        request.listener(new RequestListener<Drawable>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                onFailed(e);
                // Returning false lets Glide carry on with its default handling, so the target
                // still gets the error or the resource.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                onDone();
                return false;
            }
        }).into(new DrawableImageViewTarget(mImageView) {
            // Glide clears a running request when the screen stops and starts it again when the
            // screen starts, so the progress listener comes back with it.
            @Override
            public void onLoadStarted(@Nullable Drawable placeholder) {
                super.onLoadStarted(placeholder);
                // Removing before adding keeps the listener in the list once when Glide restarts
                // the request.
                ProgressManager.removeListener(progressListener);
                ProgressManager.addListener(progressListener);
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
                super.onLoadCleared(placeholder);
                ProgressManager.removeListener(progressListener);
            }
        });
        return this;
    }

    /** 只下载图片到缓存 */
    public GlideImageLoader download(String url, RequestOptions options) {
        onStart(url);
        // submit() fetches the file with no view target, so no target hooks re-register the
        // progress listener as they do in load().
        Glide.with(mContext).download(url).apply(options).listener(new RequestListener<File>() {
            @Override
            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<File> target, boolean isFirstResource) {
                onFailed(e);
                return false;
            }

            @Override
            public boolean onResourceReady(File resource, Object model, Target<File> target, DataSource dataSource, boolean isFirstResource) {
                onDone();
                return false;
            }
        }).submit();
        return this;
    }

    private void onStart(final String url) {
        mUrl = url;
        mStartTime = System.currentTimeMillis();
        if (mLoadingProgress != null) {
            mLoadingProgress.setProgress(0);
            mLoadingProgress.setVisibility(View.VISIBLE);
        }
        if (mProgressListener != null)
            ProgressManager.removeListener(mProgressListener);
        // The listener checks against this call's url parameter, not mUrl. ProgressManager sends
        // every URL to every listener, so events for other URLs are dropped here.
        mProgressListener = new ProgressManager.OnProgressListener() {
            @Override
            public void onProgress(String imageUrl, long bytesRead, long totalBytes) {
                if (!TextUtils.equals(url, imageUrl))
                    return;
                // Integer percentage: 512 of 2048 bytes gives 25, and an unknown length (total 0
                // or -1) gives 0.
                int percent = totalBytes > 0 ? (int) (bytesRead * 100 / totalBytes) : 0;
                if (mLoadingProgress != null)
                    mLoadingProgress.setProgress(percent);
                if (mListener != null)
                    mListener.onProgress(mImageView, mUrl, mLoadingProgress, percent, false, null, mStartTime, mPosition);
            }
        };
        ProgressManager.addListener(mProgressListener);
    }

    private void onDone() {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onEnd();
                // Reports 100 with isDone true once the resource is ready.
                if (mListener != null)
                    mListener.onProgress(mImageView, mUrl, mLoadingProgress, 100, true, null, mStartTime, mPosition);
            }
        });
    }

    private void onFailed(final GlideException e) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                onEnd();
                if (mListener != null)
                    mListener.onLoadFailed(mImageView, mUrl, e, mStartTime, mPosition);
            }
        });
    }

    private void onEnd() {
        // Unregisters the listener so progress events that arrive late no longer move the hidden
        // bar.
        ProgressManager.removeListener(mProgressListener);
        if (mLoadingProgress != null)
            mLoadingProgress.setVisibility(View.GONE);
    }

    /** download() calls back on Glide's worker thread */
    private static void runOnMain(Runnable runnable) {
        // Runs at once when already on the main thread; otherwise it posts to mainHandler, so view
        // changes always happen on the UI thread.
        if (Looper.myLooper() == Looper.getMainLooper())
            runnable.run();
        else
            mainHandler.post(runnable);
    }
}
