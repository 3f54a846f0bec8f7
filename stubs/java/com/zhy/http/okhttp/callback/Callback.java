// Small replacement of the okhttputils library (com.zhy.http.okhttp), which no registry serves:
// the callback of a request. parseNetworkResponse runs on OkHttp's worker thread, onError and
// onResponse on the main thread.
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

/**
 * Unlike okhttputils' Callback, this stub has no onBefore, onAfter, inProgress or validateReponse
 * hooks to override.
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
