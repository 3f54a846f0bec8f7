// Small replacement of the okhttputils library (com.zhy.http.okhttp), which no registry serves:
// hands the response body on as a string.
package com.zhy.http.okhttp.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
