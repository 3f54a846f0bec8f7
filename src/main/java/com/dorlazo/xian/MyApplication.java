package com.dorlazo.xian;

import android.app.Application;
import android.content.Context;

import com.bumptech.glide.request.target.ViewTarget;
import com.dorlazo.imageshow.ImageShow;
import com.dorlazo.imageshow.ImageShowUtils;
import com.dorlazo.module.MainModule;
import com.dorlazo.module.global.GlobalConst;
import com.dorlazo.xian.utils.widget.ToastUtil;

import java.io.File;

/**
 * 应用入口: sets up what the screens use before the first one starts.
 */
public class MyApplication extends Application {
    /** 内存缓存最少10M */
    private static final int MIN_MEMORY_CACHE_SIZE = 10 * 1024 * 1024;
    /** 硬盘缓存100M */
    private static final int DISK_CACHE_SIZE = 100 * 1024 * 1024;

    /**
     * This is set in onCreate. getAppContext returns null before then.
     */
    private static MyApplication instance;

    static {
        // Adapters keep their own tags on the image views that Glide loads into (the photo grid);
        // set once for the process, before Glide's first request.
        ViewTarget.setTagId(R.id.glide_tag);
    }

    public static Context getAppContext() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // It must be assigned before anything that calls getAppContext, such as
        // MapPositioning.start().
        instance = this;
        ToastUtil.setContext(this);
        //数据库、SharedPreferences等模块使用的Context
        MainModule.create(this);
        //图片缓存放在应用自己的缓存目录, so Glide's disk cache never depends on external storage
        File imageCache = new File(getCacheDir(), GlobalConst.SDCARD_CACHEIMAGE_PATH);
        // The result of mkdirs is ignored. It also returns false when the directory already
        // exists.
        imageCache.mkdirs();
        // DISK_CACHE_SIZE is 100 * 1024 * 1024 = 104,857,600 bytes.
        ImageShow.getInstance().init(imageCache.getAbsolutePath(),
                ImageShowUtils.getMemoryCacheSize(this, MIN_MEMORY_CACHE_SIZE), DISK_CACHE_SIZE);
    }
}
