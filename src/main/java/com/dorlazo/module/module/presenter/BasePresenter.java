/*
 * Base for presenters that hold one listener and the Activity passed to onCreate. It gives
 * subclasses an application context, a new HashMap for parameters, a network check, and a way to
 * start a Callable on a Bolts background thread. The constructor stores the listener and then
 * calls registerModule. Because of that order, subclass fields assigned in the subclass
 * constructor are still unset while registerModule runs.
 */
package com.dorlazo.module.module.presenter;

import android.app.Activity;
import android.content.Context;

import bolts.Task;

import com.dorlazo.module.utils.DeviceUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public abstract class BasePresenter<T extends BasePresenterListener> {

    private T listener;

    private Activity mActivity;

    public BasePresenter(T presenterListener) {
        this.listener = presenterListener;
        registerModule();
    }

    /**
     * Must run before getAppContext can return anything but null.
     */
    public void onCreate(Activity activity) {
        mActivity = activity;
    }

    protected T getListener() {
        return listener;
    }

    protected Context getAppContext() {
        Context context = null;
        if (mActivity != null) {
            context = mActivity.getApplicationContext();
        }
        // Falls back to the Activity itself when its application context is null. Both are null
        // until onCreate has run.
        context = context != null ? context : mActivity;
        return context;
    }

    protected abstract void registerModule();

    protected abstract void onDestroy();

    protected Map<String, Object> createMap() {
        return new HashMap<>();
    }

    protected boolean isNetworkOnline() {
        return DeviceUtil.isNetworkOnline();
    }

    /**
     * The Task returned by Bolts is not kept, so the Callable's Boolean result is not read here.
     */
    protected void callInBackground(Callable<Boolean> callable) {
        Task.callInBackground(callable);
    }
}
