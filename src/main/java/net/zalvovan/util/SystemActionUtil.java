/*
 * Two static helpers: one reports whether the app holds the write-external-storage permission, the
 * other copies plain text to the clipboard using whichever clipboard class fits the device's API
 * level.
 */
package net.zalvovan.util;

import android.Manifest.permission;
import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;

import com.dorlazo.module.utils.DeviceUtil;

public class SystemActionUtil {

    /**
     * 判定是否被允许使用系统的读写权限
     */
    public static boolean isExistPermissionByWrite(Context context) {
        boolean hasChecked;
        PackageManager p = context.getPackageManager();
        String pkgName = context.getPackageName();
        // Any result other than PERMISSION_GRANTED, such as PERMISSION_DENIED, leads to false.
        hasChecked = PackageManager.PERMISSION_GRANTED ==
                p.checkPermission(permission.WRITE_EXTERNAL_STORAGE, pkgName);
        if (!hasChecked) {
            return false;
        }
        return true;
    }

    @SuppressLint("NewApi")
    public static boolean copyClipboard(Context context, String content) {
        boolean result = true;
        try {
            // Honeycomb and later use the content ClipboardManager with an unlabeled ClipData;
            // older devices use the text ClipboardManager's setText.
            if (DeviceUtil.hasHoneycomb()) {
                ClipboardManager clip = (ClipboardManager) context
                        .getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setPrimaryClip(ClipData.newPlainText(null, content));
            } else {
                android.text.ClipboardManager clipboardManager = (android.text.ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setText(content);
            }
        } catch (Exception e) {
            result = false;
        }
        return result;
    }
}
