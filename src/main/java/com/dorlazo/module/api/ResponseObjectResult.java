/*
 * Base callback for requests whose reply is parsed into T, offering a POST form path and a GET
 * path. Both paths add the login token, log every parameter with the token masked, and deliver a T
 * to onResult. The type argument is recovered once by reflection in the constructor and reused to
 * parse replies and, on network failure, to build a blank T. On an expired login the GET path
 * posts LogoutEvent before onResult, the POST path after it.
 */
package com.dorlazo.module.api;

import android.text.TextUtils;

import com.dorlazo.module.MainModule;
import com.dorlazo.module.event.LogoutEvent;
import com.dorlazo.module.global.GlobalServerUrl;
import com.dorlazo.module.utils.MLog;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;
import com.zhy.http.okhttp.utils.GsonUtils;

import java.lang.reflect.ParameterizedType;
import java.util.Map;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

/**
 * 请求方法
 */

public abstract class ResponseObjectResult<T extends BaseObjectResponse> {
    private final String TAG = "ConnUtil";
    public Object mParams;
    public Map<String, Object> mMap;
    public String moduleUrl;

    private Class<T> mTClass;

    public ResponseObjectResult() {
        // Reads T from the generic superclass, so an instance must come from a subclass, often
        // anonymous, that names a concrete class, as in new ResponseObjectResult<SomeResponse>()
        // {...}; otherwise the casts fail.
        ParameterizedType pt = (ParameterizedType) this.getClass().getGenericSuperclass();
        mTClass = (Class<T>) pt.getActualTypeArguments()[0]; //索引0对应着T
    }

    public ResponseObjectResult(Object objParams) {
        this.mParams = objParams;
        ParameterizedType pt = (ParameterizedType) this.getClass().getGenericSuperclass();
        mTClass = (Class<T>) pt.getActualTypeArguments()[0]; //索引0对应着T
    }

    public abstract void onResult(T response);

    /**
     * Shorthand that sends a POST form to the SERVER_API base.
     */
    public void requestData(String moduleUrl, Map<String, Object> map) {
        requestData(GlobalServerUrl.SERVER_API, moduleUrl, map);
    }

    public void requestDataByGet(String serverUrl, String moduleUrl, Map<String, Object> map) {
        mMap = map;
        this.moduleUrl = moduleUrl;
        String token = MainModule.getInstance().getLoginModule().getToken();
        // map must be non-null and writable: a non-empty caller "key" is kept, otherwise a
        // non-empty stored token is inserted, and if both are empty no key parameter is sent.
        String existToken = mMap.get("key") != null ? mMap.get("key").toString() : null;
        if (!TextUtils.isEmpty(existToken))
            mMap.put("key", existToken);
        else if (!TextUtils.isEmpty(token))
            mMap.put("key", token);

        String mUrl = serverUrl + moduleUrl;
        MLog.d(TAG, mUrl);
        // Parameters added to the GetBuilder go into the URL query string rather than a request
        // body.
        GetBuilder getBuilder = OkHttpUtils//
                .get()//
                .url(mUrl);

        for (Map.Entry<String, Object> entry : mMap.entrySet()) {
            String _key = entry.getKey();
            // Null values become empty strings, so {id: null} is sent as id=; only the "key" entry
            // is masked in the log.
            String _value = entry.getValue() != null ? entry.getValue().toString() : "";
            // token 不写入日志
            MLog.d(TAG, _key + ":" + ("key".equals(_key) ? "***" : _value));
            getBuilder.addParams(_key, _value);
        }

        getBuilder.build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        T mDataResponse = null;
                        try {
                            // Requires T to have an accessible no-arg constructor; if it does not,
                            // onResult is called with null.
                            mDataResponse = mTClass.newInstance();
                        } catch (InstantiationException | IllegalAccessException e1) {
                            e.printStackTrace();
                        }
                        onResult(mDataResponse);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MLog.d(TAG, response);
                        T mDataResponse = GsonUtils.convertByClass(response, mTClass);
                        // Here the logout event fires before onResult, so subscribers react before
                        // the caller sees the expired response.
                        if (mDataResponse != null && mDataResponse.isLoginExpire()){
                            EventBus.getDefault().post(new LogoutEvent());
                        }
                        onResult(mDataResponse);

                    }
                }

        );
    }

    public void requestData(String serverUrl, String moduleUrl, Map<String, Object> map) {
        mMap = map;
        String token = MainModule.getInstance().getLoginModule().getToken();
        // Same token rule as the GET path: a caller-supplied key wins over the stored token.
        String existToken = mMap.get("key") != null ? mMap.get("key").toString() : null;
        if (!TextUtils.isEmpty(existToken))
            mMap.put("key", existToken);
        else if (!TextUtils.isEmpty(token))
            mMap.put("key", token);

        String mUrl = serverUrl + moduleUrl;
        MLog.d(TAG, mUrl);
        PostFormBuilder postFormBuilder = OkHttpUtils.post()//
                .url(mUrl);

        for (Map.Entry<String, Object> entry : mMap.entrySet()) {
            String _key = entry.getKey();
            // Null values are posted as empty strings.
            String _value = entry.getValue() != null ? entry.getValue().toString() : "";
            // token 不写入日志
            MLog.d(TAG, _key + ":" + ("key".equals(_key) ? "***" : _value));
            postFormBuilder.addParams(_key, _value);
        }

        postFormBuilder.build().execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        T mDataResponse = null;
                        try {
                            // On a network error the caller gets a fresh, unfilled T, or null if T
                            // cannot be instantiated.
                            mDataResponse = mTClass.newInstance();
                        } catch (InstantiationException | IllegalAccessException e1) {
                            e.printStackTrace();
                        }
                        onResult(mDataResponse);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        MLog.d(TAG, response);
                        T mDataResponse = GsonUtils.convertByClass(response, mTClass);
                        onResult(mDataResponse);

                        // On this POST path LogoutEvent is posted after onResult returns.
                        if (mDataResponse != null && mDataResponse.isLoginExpire()){
                            EventBus.getDefault().post(new LogoutEvent());
                        }
                    }
                }

        );
    }
}
