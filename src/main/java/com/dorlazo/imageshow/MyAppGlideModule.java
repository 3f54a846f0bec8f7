/*
 * Configures the app-wide Glide instance when Glide first initializes. Network URL loads go
 * through the OkHttp client from ProgressManager, and the memory and disk caches take their sizes
 * and directory from the ImageShow singleton, with defaults wherever init left them unset. The
 * @GlideModule annotation also has Glide's annotation processor generate the GlideApp and
 * GlideRequest classes that ImageShow uses.
 */
package com.dorlazo.imageshow;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.annotation.GlideModule;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.load.engine.cache.LruResourceCache;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.module.AppGlideModule;
import com.dorlazo.imageshow.progress.ProgressManager;

import java.io.File;
import java.io.InputStream;

@GlideModule
public class MyAppGlideModule extends AppGlideModule {

    private final String TAG = MyAppGlideModule.class.getSimpleName();

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        super.registerComponents(context, glide, registry);
        // replace drops Glide's default GlideUrl loaders, so URL loads are fetched through
        // ProgressManager's client instead of Glide's own HTTP stack.
        registry.replace(GlideUrl.class, InputStream.class, new OkHttpUrlLoader.Factory(ProgressManager.getOkHttpClient()));
    }

    /**缓存的多少
     * @param context
     * @param builder
     */
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Runs once, when Glide builds itself, so these values only count if ImageShow.init was
        // called earlier.
        String downloadDirectoryPath = ImageShow.getInstance().mCacheFilePath;
        int memoryCacheSize = ImageShow.getInstance().mMemoryCacheSize;
        int diskCacheSize = ImageShow.getInstance().mDiskCacheSize;
        // Zero means unset, and the memory cache then falls back to 10 MB (10485760 bytes).
        if(memoryCacheSize == 0){
            memoryCacheSize = 1024*1024*10;
        }
        //内存缓存，默认是10M
        builder.setMemoryCache(new LruResourceCache(memoryCacheSize));
        // An empty path falls back to a folder on external storage, and that fallback is null when
        // storage is not mounted.
        if(TextUtils.isEmpty(downloadDirectoryPath)){
            downloadDirectoryPath = getCacheImagePath();    //默认路径
        }
        // Zero means unset, and the disk cache then falls back to 100 MB (104857600 bytes).
        if(diskCacheSize == 0){
            diskCacheSize = 100 * 1024 * 1024;
        }
        builder.setDiskCache(new DiskLruCacheFactory(downloadDirectoryPath, diskCacheSize));
    }

    // 禁用清单文件解析
    @Override
    public boolean isManifestParsingEnabled() {
        // false stops Glide from scanning the manifest for modules, so this annotated module alone
        // supplies the configuration.
        return false;
    }



    public static String getCacheImagePath(){
        String cacheFile = null;
        // Returns null unless external storage is mounted and its root path is non-empty; mkdirs
        // creates the folder and any missing parents, and its result is not checked.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist) {
            String path = Environment.getExternalStorageDirectory().toString();
            if(!TextUtils.isEmpty(path)){
                cacheFile = path + "/dorlazo/imageCache";
                File file = new File(cacheFile);
                file.mkdirs();
            }
        }
        return cacheFile;
    }
}
