/*
 * Measures download progress for image requests by wrapping each HTTP response body in a
 * byte-counting source. getOkHttpClient lazily builds a single client whose network interceptor
 * installs the wrapper. As the body is read, each change in the whole percentage is posted to the
 * main thread and passed to every registered listener with the request URL, the bytes read and the
 * content length. Listeners filter by URL themselves. addListener and removeListener guard the
 * shared list with its own lock.
 */
package com.dorlazo.imageshow.progress;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

/**
 * 图片下载进度: Glide loads images through this OkHttpClient, which counts the bytes of every
 * response and reports them, on the main thread, to the listeners waiting for that URL.
 */
public class ProgressManager {
    private static OkHttpClient okHttpClient;
    private static final List<OnProgressListener> listeners = new ArrayList<>();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    interface OnProgressListener {
        void onProgress(String imageUrl, long bytesRead, long totalBytes);
    }

    /**
     * Synchronized so that concurrent first calls build only one client.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .addNetworkInterceptor(new Interceptor() {
                        @Override
                        public Response intercept(Chain chain) throws IOException {
                            Request request = chain.request();
                            Response response = chain.proceed(request);
                            return response.newBuilder()
                                    .body(new ProgressResponseBody(request.url().toString(), response.body()))
                                    .build();
                        }
                    })
                    .build();
        }
        return okHttpClient;
    }

    static void addListener(OnProgressListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    static void removeListener(OnProgressListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    private static void dispatch(final String imageUrl, final long bytesRead, final long totalBytes) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Works on a snapshot, so a callback that adds or removes listeners cannot disturb
                // the loop, and the lock is not held while callbacks run.
                List<OnProgressListener> copy;
                synchronized (listeners) {
                    copy = new ArrayList<>(listeners);
                }
                for (OnProgressListener listener : copy) {
                    listener.onProgress(imageUrl, bytesRead, totalBytes);
                }
            }
        });
    }

    /** 统计已读字节的响应体, reporting only when the percentage moves */
    private static class ProgressResponseBody extends ResponseBody {
        private final String imageUrl;
        private final ResponseBody responseBody;
        private BufferedSource bufferedSource;

        ProgressResponseBody(String imageUrl, ResponseBody responseBody) {
            this.imageUrl = imageUrl;
            this.responseBody = responseBody;
        }

        @Override
        public MediaType contentType() {
            return responseBody.contentType();
        }

        @Override
        public long contentLength() {
            return responseBody.contentLength();
        }

        @Override
        public BufferedSource source() {
            // Built once and cached, so repeated source() calls share one counting stream and one
            // running total.
            if (bufferedSource == null)
                bufferedSource = Okio.buffer(countingSource(responseBody.source()));
            return bufferedSource;
        }

        private Source countingSource(Source source) {
            return new ForwardingSource(source) {
                private long totalBytesRead;
                private int lastPercent = -1;

                @Override
                public long read(Buffer sink, long byteCount) throws IOException {
                    long bytesRead = super.read(sink, byteCount);
                    // contentLength can be -1 when no length is known; percent then stays 0, and
                    // only the first read dispatches.
                    long total = contentLength();
                    // The -1 returned at end of stream must not be added to the total.
                    if (bytesRead != -1)
                        totalBytesRead += bytesRead;
                    int percent = total > 0 ? (int) (totalBytesRead * 100 / total) : 0;
                    // Dispatches only when the whole percentage changes; a 1 MB body read in 8 KB
                    // chunks takes 128 reads but posts at most 101 events, for 0 through 100.
                    if (percent != lastPercent) {
                        lastPercent = percent;
                        dispatch(imageUrl, totalBytesRead, total);
                    }
                    return bytesRead;
                }
            };
        }
    }
}
