/*
 * A form of AsyncCallable with the intermediate type fixed to Void, so only runBackground and
 * onResultUI carry data.
 */
package com.dorlazo.module.task;

public abstract class AsyncResultCallable<Object, Result> extends AsyncCallable<Object, Void, Result> {
    private static final String TAG = "AsyncResultCallable";

    public AsyncResultCallable() {
    }


    public AsyncResultCallable(Object object) {
        super(object);
    }

}
