/*
 * Serializable album entry holding its photos, a count, content text and a selection flag. It
 * answers two queries over the photo list: which photo path can be shown first, and whether the
 * list has any photos.
 */
package com.dorlazo.xian.bean;

import android.text.TextUtils;

import com.dorlazo.module.utils.FileUtil;

import java.io.Serializable;
import java.util.List;

public class SelectAlbumBean implements Serializable {

    private static final long serialVersionUID = -2459805069279685054L;

    public List<SelectPhotoBean> imageList;

    public int count = 0;
    public String content;
    public boolean isSelected = false;


    /**
     * Returns the imagePath of the first photo, in list order, whose path is non-empty and exists
     * on disk according to FileUtil. A photo whose file is missing is skipped, so a later photo
     * can win. Returns null when the list is null or empty or no photo qualifies.
     */
    public String getFirstImagePath(){

        String firstImagePath = null;
        if(imageList != null && imageList.size() > 0){

            int imageGroupSize = imageList.size();
            for(int j = 0;j < imageGroupSize;j++){

                SelectPhotoBean selectItem = imageList.get(j);

                if(!TextUtils.isEmpty(selectItem.imagePath) && FileUtil.isFileExists(selectItem.imagePath)){
                    firstImagePath = selectItem.imagePath;
                    break;
                }
            }
        }

        return firstImagePath;
    }

    /**
     * True for a null or zero-size list; it does not check whether the files exist.
     */
    public boolean isEmptyImage(){

        if (this.imageList == null || this.imageList.size() == 0) {
            return true;
        }

        return  false;
    }
}
