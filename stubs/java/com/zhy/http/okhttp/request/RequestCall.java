// Small replacement of the okhttputils library (com.zhy.http.okhttp), which no registry serves:
// a built request waiting to be sent.
package com.zhy.http.okhttp.request;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import okhttp3.Request;

public class RequestCall {
    private final Request request;

    public RequestCall(Request request) {
        this.request = request;
    }

    /**
     * Sends the request asynchronously; the callback answers on the main thread with id 0.
     */
    public <T> void execute(Callback<T> callback) {
        OkHttpUtils.getInstance().execute(request, 0, callback);
    }
}
