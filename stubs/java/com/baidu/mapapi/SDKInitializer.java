// Stand-in for the Baidu map SDK (a renderer): keeps the application context. The stand-in map
// and searches need no key and no native library, so nothing else is set up.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;

    private SDKInitializer() {
    }

    public static void initialize(Context appContext) {
        context = appContext != null ? appContext.getApplicationContext() : null;
    }
}
