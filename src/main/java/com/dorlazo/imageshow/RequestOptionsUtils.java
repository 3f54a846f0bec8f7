/*
 * Builds Glide RequestOptions presets that differ in three settings: whether a placeholder and
 * error drawable are set, whether disk caching is AUTOMATIC or NONE, and whether the image is
 * center-cropped or loaded at original size. Each method returns a new instance, so changing one
 * result leaves the others untouched, though ImageShow keeps and reuses one instance of several
 * presets. The four private drawable getters give separate hooks for list-size and browse-size
 * defaults.
 */
package com.dorlazo.imageshow;

import android.support.annotation.DrawableRes;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

public class RequestOptionsUtils {

    /**
     * Start and error drawables for small and browse views are split across four getters, but each
     * returns R.drawable.ic_default.
     */
    private static int getLoadStartBySmall() {
        return R.drawable.ic_default;
    }


    private static int getLoadErrorBySmall() {
        return R.drawable.ic_default;
    }

    private static int getLoadStartByBrowse() {
        return R.drawable.ic_default;
    }

    private static int getLoadErrorByBrowse() {
        return R.drawable.ic_default;
    }

    /////////////////////////////////////////////////////////////////////////////

    /***
     * 默认的是没有占位图和有缓存的
     * @return
     */
    public static RequestOptions getRequestOptions() {
        // Same settings as getRequestOptionsNoDefaultIcon and getRequestOptionsByNoDefault;
        // AUTOMATIC lets Glide decide from the data source what to store on disk.
        return  new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);	//设置硬盘缓存模式
    }


    /***
     * 有缓存，使用自定义占位图
     * @param defaultImg
     * @return
     */
    public static RequestOptions getRequestOptions(int defaultImg) {
        // One drawable serves both while loading and on error.
        return  new RequestOptions()
                .centerCrop()
                .placeholder(defaultImg)
                .error(defaultImg)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);	//设置硬盘缓存模式
    }

    /**
     * //自动的缓存策略，有缓存，使用自定义占位图，并设置大小
     * @param defaultImg
     * @return
     */
    public static RequestOptions getRequestOptions(int defaultImg, int width, int height) {
        // override fixes the decode size instead of using the view's size; for example, 200 and
        // 200 give a 200x200 center-cropped bitmap.
        return  new RequestOptions()
                .centerCrop()
                .placeholder(defaultImg)
                .error(defaultImg)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)	//设置硬盘缓存模式
                .override(width, height);
    }

    /***
     * //自动的缓存策略，没有占位图
     * @return
     */
    public static RequestOptions getRequestOptionsNoDefaultIcon() {
        return  new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);	//设置硬盘缓存模式
    }




    ///////////////////////////////////////////////////////////////////////////////////

    /**
     * 设计的RequestOptions, 有默认图片，有缓存
     * @return RequestOptions
     */
    public static RequestOptions getRequestOptionsByCache(){
        // The preset ImageShow caches for ordinary cached loads.
        return new RequestOptions()
                .centerCrop()
                .placeholder(getLoadStartBySmall())
                .error(getLoadErrorBySmall())
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);//自动选择缓存策略
    }
    /**
     * 设计的RequestOptions, 使用默认图片，有缓存
     * @return RequestOptions
     */
    public static RequestOptions getRequestOptionsByCache(@DrawableRes int defualtImg){
        return new RequestOptions()
                .centerCrop()
                .placeholder(defualtImg)
                .error(defualtImg)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);//自动选择缓存策略
    }
    /**
     * 设计的RequestOptions, 没有占位图，有缓存
     * @return RequestOptions
     */
    public static RequestOptions getRequestOptionsByNoDefault(){
        return new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);//自动选择缓存策略
    }
    /**
     * 设计的RequestOptions, 有默认图片，没有缓存
     * @return RequestOptions
     */
    public static RequestOptions getRequestOptionsByNoCache(){
        // NONE keeps nothing on disk, so each load reads the source again; ImageShow uses this
        // preset for local files.
        return new RequestOptions()
                .centerCrop()
                .placeholder(getLoadStartBySmall())
                .error(getLoadErrorBySmall())
                .diskCacheStrategy(DiskCacheStrategy.NONE); //不缓存任何内容
    }

    /**
     * 设计的RequestOptions, 使用自定义图片，没有缓存
     * @param defaultImg R.drawable.xxx
     * @return RequestOptions
     */
    public static RequestOptions getRequestOptionsByNoCache(@DrawableRes int defaultImg){
        return new RequestOptions()
                .centerCrop()
                .placeholder(defaultImg)
                .error(defaultImg)
                .diskCacheStrategy(DiskCacheStrategy.NONE); //不缓存任何内容
    }

    /**
     * 大图浏览使用的配置
     * @param isCache 是否使用硬盘缓存
     */
    public static RequestOptions getRequestOptionsByBrowse(boolean isCache){
        //以图片原始尺寸加载
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(getLoadStartByBrowse())
                .error(getLoadErrorByBrowse())
                .override(Target.SIZE_ORIGINAL);        //加载原始尺寸

        // There is no centerCrop here, and Target.SIZE_ORIGINAL decodes the full source
        // dimensions; isCache only switches the disk strategy, while placeholder, error and size
        // stay the same.
        if(isCache)
            requestOptions.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC); //自动选择缓存策略
        else
            requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE); //不缓存任何内容

        return requestOptions;
    }

}
