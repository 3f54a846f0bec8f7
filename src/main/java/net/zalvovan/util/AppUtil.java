/*
 * Static helpers that ask the package manager and activity manager about this app: its version
 * name and code, the current process name, whether the main process is in the foreground, an
 * application context, and whether some package is installed. Most of them return a default (empty
 * string, 0, null or false) rather than throwing when a lookup fails or the input is null.
 */
package net.zalvovan.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.List;

public class AppUtil {

    public static String getVersionName(Context context) {
        // Stays empty on any failure; Throwable is caught, so even a null context yields an empty
        // string.
        String version = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            version = info.versionName;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return version;
    }

    public static int getVersionCode(Context ctx) {
        int versionCode = 0;
        // A null context skips the lookup and returns 0, and a missing package also leaves 0.
        if (ctx != null) {
            PackageManager manager = ctx.getPackageManager();
            PackageInfo info = null;
            try {
                info = manager.getPackageInfo(ctx.getPackageName(), 0);
                versionCode = info.versionCode;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return versionCode;
    }


    /**
     * 获取当前进程的名称
     */
    public static String getCurProcessName(Context context) {
        int pid = android.os.Process.myPid();

        try {
            ActivityManager mActivityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Matches the entry whose pid equals this process's pid; if the list is null the loop
            // throws and the catch returns null.
            for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager
                    .getRunningAppProcesses()) {
                if (appProcess != null) {
                    if (appProcess.pid == pid) {
                        return appProcess.processName;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        // Reached when no listed process has this pid.
        return null;
    }

    /**
     * 当前应用是否位于前台
     */
    public static boolean isAppOnForeground(Context context) {
        boolean isOnForegroup = false;
        if (context != null) {
            ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            String packageName = context.getPackageName();

            List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
            if (appProcesses != null) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    if (appProcess != null) {
                        // Only a foreground process whose name equals the package name counts, so
                        // a secondary process named like "pkg:remote" never matches.
                        if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && appProcess.processName != null &&
                                appProcess.processName.equals(packageName)) {
                            isOnForegroup = true;
                            break;
                        }
                    }
                }
            }
        }

        return isOnForegroup;
    }

    public static Context getAppContext(Context context) {
        Context appContext = null;
        if (context != null) {
            appContext = context.getApplicationContext();
        }

        // Falls back to the given context when getApplicationContext returns null; a null input
        // therefore returns null.
        if (appContext == null) {
            appContext = context;
        }

        return appContext;
    }

    public static boolean checkApkExist(Context context, String packageName) {
        boolean result = false;
        // A null or empty package name returns false without touching the context.
        if (!TextUtils.isEmpty(packageName)) {
            try {
                // Only whether this call throws matters; the returned info is discarded.
                context.getPackageManager().getApplicationInfo(packageName,
                        PackageManager.GET_UNINSTALLED_PACKAGES);
                result = true;
            } catch (PackageManager.NameNotFoundException e) {
                result = false;
            }
        }
        return result;
    }

}
