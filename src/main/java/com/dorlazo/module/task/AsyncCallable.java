/*
 * Runs work on whichever thread invokes call and posts results to the UI thread through the Bolts
 * UI executor. call passes the param field to runBackground, then queues onResultUI with its
 * result. During runBackground a subclass may call next to queue onNext on the UI thread for
 * intermediate values. Both UI hooks do nothing unless overridden.
 */
package com.dorlazo.module.task;

import bolts.Task;

import java.util.concurrent.Callable;

/**
 * @Description: 异步执行任务 onResult在UI 线程回调
 */

public abstract class AsyncCallable<PARAM, Next, Result> implements Callable<Boolean> {

    /**
     * Read only when call runs, so it may be assigned after construction as long as that happens
     * before the task starts.
     */
    public PARAM param;

    public AsyncCallable() {

    }

    public AsyncCallable(PARAM param) {
        super();
        this.param = param;
    }

    /**
     * 后台执行 注意： 不能有UI操作
     */
    protected abstract Result runBackground(PARAM param);

    /**
     * next 结果回调 onNext在UI 线程回调
     *
     * @param next
     */
    protected void onNext(Next next) {

    }

    /**
     * next 提交任务
     */
    protected void next(final Next next) {
        postCallable(new Callable<Void>() {

            @Override
            public Void call() throws Exception {
                onNext(next);
                return null;
            }
        });
    }

    /**
     * Result 结果回调 onResultUI在UI 线程回调
     *
     * @param result
     */
    protected void onResultUI(Result result) {

    }

    @Override
    public Boolean call() {
        // 后台线程
        Result result = runBackground(param);
        // UI线程
        postTask(result);
        // Reached only if runBackground returns normally. An exception from runBackground leaves
        // call before onResultUI is queued.
        return true;
    }

    private void postTask(final Result result) {
        postCallable(new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                onResultUI(result);
                return null;
            }
        });
    }

    private static void postCallable(Callable<Void> callable) {
        // The Task returned by Task.call is dropped. Bolts stores an exception thrown by onNext or
        // onResultUI in that Task rather than rethrowing it here.
        Task.call(callable, Task.UI_THREAD_EXECUTOR);
    }
}
