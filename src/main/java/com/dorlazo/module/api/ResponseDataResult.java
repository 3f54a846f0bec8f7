/*
 * Base callback for POST form requests whose reply is parsed into the type argument T. The
 * constructor recovers T's Class by reflection, requestData adds the login token and posts the
 * form, and the OkHttp callback hands a T to onResult. Failures still reach onResult with a blank
 * T made by reflection, or null, so onResult must cope with empty or null responses.
 */
package com.dorlazo.module.api;

import android.text.TextUtils;

import com.dorlazo.module.MainModule;
import com.dorlazo.module.event.LogoutEvent;
import com.dorlazo.module.global.GlobalServerUrl;
import com.dorlazo.module.utils.MLog;
import com.zhy.http.okhttp.OkHttpUtils;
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

public abstract class ResponseDataResult<T extends BaseDataResponse> {
    private final String TAG = "ConnUtil";
    public Object mParams;
    public Map<String, Object> mMap;
    public String moduleUrl;

    private Class<T> mTClass;

    public ResponseDataResult() {
        // Only works when this is a subclass, usually anonymous, that binds T to a concrete class,
        // as in new ResponseDataResult<SomeResponse>() {...}; a raw or still-generic subclass
        // makes the casts fail.
        ParameterizedType pt = (ParameterizedType) this.getClass().getGenericSuperclass();
        mTClass = (Class<T>) pt.getActualTypeArguments()[0]; //索引0对应着T
    }

    public ResponseDataResult(Object objParams) {
        this.mParams = objParams;
        ParameterizedType pt = (ParameterizedType) this.getClass().getGenericSuperclass();
        mTClass = (Class<T>) pt.getActualTypeArguments()[0]; //索引0对应着T
    }

    public abstract void onResult(T response);

    public void requestData(String moduleUrl, Map<String, Object> map) {
        requestData(GlobalServerUrl.SERVER_API, moduleUrl, map);
    }

    public void requestData(String serverUrl, String moduleUrl, Map<String, Object> map) {
        mMap = map;
        this.moduleUrl = moduleUrl;
        String token = MainModule.getInstance().getLoginModule().getToken();
        // The map must be non-null and writable: a non-empty "key" supplied by the caller wins,
        // otherwise the stored login token is added, and with neither the form goes out without a
        // key.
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
            // Null values are sent as empty strings, so {page: null} posts page=""; the key value
            // is masked as *** in the log.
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
                            // Needs an accessible no-arg constructor on T; if reflection fails,
                            // onResult receives null.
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

                        // LogoutEvent is posted only after onResult has run with the parsed
                        // response.
                        if (mDataResponse != null && mDataResponse.isLoginExpire()){
                            EventBus.getDefault().post(new LogoutEvent());
                        }
                    }
                }

        );
    }
}
