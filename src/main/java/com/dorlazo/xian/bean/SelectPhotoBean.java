/*
 * Per-photo state for picking and uploading: an id and local paths, dimensions, a type, selection
 * and load flags, and the ImageView showing the photo.
 */
package com.dorlazo.xian.bean;

import android.widget.ImageView;

public class SelectPhotoBean {


    public long addTime;
    public String albumName;
    public String imageId;
    public String thumbnailPath;//缩略图的本地路径
    public String imagePath;//图片的本地路径，当前手机的情况
    public String smallPath;//图片的小图地址
    public int width;
    public int height;
    public int photoType;
    public boolean isSelected = false;
    public boolean isLoadSuccess = false;
    public boolean isLoadComplete = false;//上传完毕
    public ImageView imageView;
}
