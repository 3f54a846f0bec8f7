/*
 * Static helpers that report device state: network connectivity, API level checks, density
 * conversions and screen size, the soft keyboard, external storage state and free space, emulator
 * detection and the app's version name. Most of them reach the system through getContext(), which
 * takes the context from MainModule's single instance. The keyboard helpers use the Activity
 * passed in instead, and the build and storage checks read only static Build and Environment
 * values.
 */
package com.dorlazo.module.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.dorlazo.module.MainModule;

/**
 * 设备相关工具：网络、屏幕、软键盘、SD卡、版本
 */
public class DeviceUtil {
    /**
     * Free space the SD card needs before photos are saved or taken.
     */
    private static final long SDCARD_MIN_FREE_SIZE = 10 * 1024 * 1024;

    private static Context getContext() {
        return MainModule.getInstance().getContext();
    }

    private static DisplayMetrics getDisplayMetrics() {
        return getContext().getResources().getDisplayMetrics();
    }

    /**
     * False when there is no connectivity service or no active network; an active network that is
     * not yet connected also counts as offline.
     */
    public static boolean isNetworkOnline() {
        ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean hasHoneycomb() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    }

    public static boolean hasJELLY_BEAN_MR1() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    /**
     * Adds 0.5 before the cast truncates, so the result is rounded: 3dp at density 1.5 is 4.5,
     * plus 0.5 gives 5px.
     */
    public static int dp2px(int dp) {
        return (int) (dp * getDisplayMetrics().density + 0.5f);
    }

    /**
     * Keeps the fraction: 3dp at density 1.5 gives 4.5.
     */
    public static float dp2px(float dp) {
        return dp * getDisplayMetrics().density;
    }

    public static int getScreenWidth() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * Does nothing when there is no input method service; the keyboard is hidden for the window
     * that holds the field.
     */
    public static void closeSoftInput(Activity activity, EditText editText) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Posted, so a field that has just asked for focus is in its window when the keyboard opens.
     */
    public static void showSoftInput(Activity activity, final EditText editText) {
        final InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm == null) {
            return;
        }
        editText.post(new Runnable() {
            @Override
            public void run() {
                // SHOW_IMPLICIT asks for the keyboard without forcing it, so the system may still
                // keep it hidden.
                imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
            }
        });
    }

    /**
     * True only in the read-write mounted state; a read-only mount counts as unavailable.
     */
    public static boolean isSDcardEnabel() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * Mounted and with enough free space for a photo.
     */
    public static boolean isSdCardAvailale() {
        // The threshold is 10 * 1024 * 1024 = 10,485,760 bytes, compared with the space this app
        // may actually write, not the total free space.
        return isSDcardEnabel()
                && Environment.getExternalStorageDirectory().getUsableSpace() >= SDCARD_MIN_FREE_SIZE;
    }

    /**
     * Emulators and test builds: generic/SDK builds, emulator models and test-keys firmware.
     */
    public static boolean isEmulator() {
        // One match is enough; the fingerprint checks for "vbox" and "test-keys" are done in lower
        // case, so only those ignore case.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.toLowerCase().contains("vbox")
                || Build.FINGERPRINT.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MANUFACTURER.contains("Genymotion")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || "google_sdk".equals(Build.PRODUCT);
    }

    public static String getVersionName() {
        Context context = getContext();
        try {
            // Reads versionName of this app's own package; a failed lookup falls back to an empty
            // name.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
