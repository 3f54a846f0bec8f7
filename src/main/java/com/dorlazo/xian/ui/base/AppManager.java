/*
 * Keeps the live activities in the order they were added so they can be closed together.
 * addActivity and removeActivity ignore null, and addActivity skips an activity already held, so
 * each appears at most once.
 */
package com.dorlazo.xian.ui.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Stack;

/**
 * Activity堆栈管理
 */
public class AppManager {
    private static AppManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) instance = new AppManager();
            }
        }
        return instance;
    }

    /** 添加Activity到堆栈 */
    public void addActivity(Activity activity) {
        if (activity != null && !activityStack.contains(activity))
            activityStack.add(activity);
    }

    /** 从堆栈移除Activity */
    public void removeActivity(Activity activity) {
        if (activity != null)
            activityStack.remove(activity);
    }

    /**
     * 结束除指定类以外的所有Activity. finish() calls back into removeActivity, so the loop runs over
     * a copy of the stack.
     */
    public void finishAllActivity(Class<?> exceptCls) {
        List<Activity> activities = new ArrayList<>(activityStack);
        for (Activity activity : activities) {
            // A null exceptCls finishes everything; the match is by exact class, so subclasses of
            // exceptCls are finished as well.
            if (exceptCls == null || !activity.getClass().equals(exceptCls)) {
                // An activity already finishing is not finished again but is still removed.
                if (!activity.isFinishing())
                    activity.finish();
                // Removing here takes the activity off the stack even before its own removal runs;
                // removing an object no longer held does nothing.
                activityStack.remove(activity);
            }
        }
    }
}
