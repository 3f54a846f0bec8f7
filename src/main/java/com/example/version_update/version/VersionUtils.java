package com.example.version_update.version;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * The installed app's version, to compare with the one the server offers.
 */
public class VersionUtils {

    /**
     * The versionCode of the installed app (the manifest's android:versionCode).
     */
    public static int getVersionCode(Context context) {
        // The app's own package should always be found; if the lookup fails anyway, 0 stands for
        // an unknown version.
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
