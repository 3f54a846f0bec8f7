/*
 * Computes a memory-cache size in bytes as one sixth of the per-app heap limit the system reports,
 * never below a minimum the caller gives.
 */
package com.dorlazo.imageshow;

import android.annotation.TargetApi;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

public class ImageShowUtils {


    /**是否有大内存
     * @param context
     * @return
     */
    @TargetApi(11)
    private static boolean isLargeHeap(Context context) {
        // Reads the largeHeap flag from the application info.
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_LARGE_HEAP) != 0;
    }

    /**大内存模式下的内存
     * @param am
     * @return
     */
    @TargetApi(11)
    private static int getLargeMemoryClass(ActivityManager am) {
        return am.getLargeMemoryClass();
    }

    /**获取内存缓存的大小
     * @param context 上下文
     * @param minMemoryCacheSize 最少需要缓存的大小
     * @return
     */
    public static int getMemoryCacheSize(Context context, int minMemoryCacheSize) {
        ActivityManager am = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));
        // 参数以M为单位，
        int memoryClass = am.getMemoryClass();
        // When largeHeap is set, the app gets the larger limit, so the cache is sized from that
        // limit instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && isLargeHeap(context)) {
            memoryClass = getLargeMemoryClass(am);
        }

        // memoryClass is in megabytes: 192 gives 1024*1024*192/6 = 33554432 bytes (32 MB); the int
        // product stays in range while memoryClass is below 2048.
        int memoryCacheSize = 1024 * 1024 * memoryClass / 6;//取最大内存的六分之一来分配内存缓存
        // minMemoryCacheSize has to be in bytes as well, since it is compared directly with the
        // result.
        return Math.max(minMemoryCacheSize, memoryCacheSize);
    }

}
