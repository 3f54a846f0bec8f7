/*
 * Runs runBackground with mParam on the calling thread, then posts onResultUI to the UI thread
 * along with the listeners returned by baseModule. Any exception from runBackground is printed and
 * swallowed, which leaves result null. onResultUI must therefore accept a null result. The
 * listener collection is fetched after the background work ends and before the UI callback is
 * queued.
 */
package com.dorlazo.module.task;

import bolts.Task;

import com.dorlazo.module.module.BaseModule;
import com.dorlazo.module.module.BaseModuleListener;

import java.util.Collection;
import java.util.concurrent.Callable;

import org.json.JSONException;

public abstract class ModuleCallable<Object, Result> implements Callable<Boolean> {

    private static final String TAG = "ModuleCallable";
    /**
     * Read when call runs and passed unchanged to runBackground. It stays null when the
     * one-argument constructor is used.
     */
    public Object mParam;

    private BaseModule baseModule;

    public ModuleCallable(BaseModule buss) {
        baseModule = buss;
    }

    public ModuleCallable(BaseModule buss, Object param) {
        baseModule = buss;
        mParam = param;
    }

    protected void onResultUI(Result result, Collection<BaseModuleListener> listenerList){

    }

    protected abstract Result runBackground(Object param) throws JSONException;

    @Override
    public Boolean call() {
        Result result = null;
        try {
            result = runBackground(mParam);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Collection<BaseModuleListener> listeners = baseModule.getAllListener();
        postTask(result, listeners);

        // Returns true even when runBackground threw.
        return true;
    }

    private void postTask(final Result result, final Collection<BaseModuleListener> listeners) {
        Task.call(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                onResultUI(result, listeners);
                return null;
            }
        }, Task.UI_THREAD_EXECUTOR);
    }
}
