/*
 * Keeps one process-wide list of the photos a user has picked, together with a selection cap (nine
 * by default) and the album and photo positions last viewed. Photos enter through addPath, addData
 * or addPhoto and leave through remove or delSelectPhoto, and lookups match by image path.
 * getInstance recreates the list whenever clearData or setSelectPhotosList has left it null, so
 * fetching the instance again after clearing yields an empty, usable list. startCamera asks for
 * storage and camera permissions and only then launches a capture into a given file, and
 * insertCameraImg later hands that file to FileUtil.
 */
package com.dorlazo.xian.utils.img;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;

import bolts.Task;

import com.dorlazo.module.task.AsyncCallable;
import com.dorlazo.module.utils.DeviceUtil;
import com.dorlazo.module.utils.FileUtil;
import com.dorlazo.xian.MyApplication;
import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.SelectPhotoBean;
import com.dorlazo.xian.utils.dialog.DialogUtils;
import com.dorlazo.xian.utils.widget.ToastUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.alhazmy13.gota.Gota;
import net.alhazmy13.gota.GotaResponse;

public class SelectedPhotosMng {

    /**
     * Album and positions last stored by setSelectedAlbum; clearSelectedAlbum and clearData reset
     * them to null and 0.
     */
    public String curAlbumName;
    public int curAlbumPosition;
    public int curPhotoPosition;
    /**
     * Selected photos in insertion order; the list can be null after clearData or
     * setSelectPhotosList(null) until initPhotoList runs.
     */
    private List<SelectPhotoBean> selectPhotosList = new ArrayList<>();

    private static SelectedPhotosMng selectedPhotosMng;
    /**
     * The cap compared by isLessMaxCount; a value of 1 or less makes canSelectMulti return false.
     */
    private int maxSelectNumber = 9;

    /**
     * Every call runs initPhotoList, so a list nulled by clearData is replaced with an empty one
     * before the instance is returned.
     */
    public static synchronized SelectedPhotosMng getInstance() {
        synchronized (SelectedPhotosMng.class) {
            if (selectedPhotosMng == null) {
                selectedPhotosMng = new SelectedPhotosMng();
            }
        }
        selectedPhotosMng.initPhotoList();
        return selectedPhotosMng;
    }

    /**
     * Returns false for a null list or an empty path, and a null album name falls back to the
     * all-images label. No duplicate check or maxSelectNumber check happens here.
     */
    @SuppressLint("DefaultLocale")
    public boolean addPath(String path, String albumName) {

        if (selectPhotosList == null || TextUtils.isEmpty(path)) {
            return false;
        }
        if (albumName == null) {
            albumName = MyApplication.getAppContext().getString(R.string.photo_allimages);
        }

        SelectPhotoBean b = new SelectPhotoBean();
        // The id is the file name after the last '/'; e.g. "/sdcard/DCIM/a.jpg" gives "a.jpg".
        // With no '/', lastIndexOf returns -1, so top is 0 and the id is the whole path.
        int top = path.lastIndexOf("/") + 1;
        if (top >= 0) {
            b.imageId = path.substring(top, path.length());
        } else {
            b.imageId = String.valueOf(System.currentTimeMillis());
        }

        // photoType is 1 only when FileUtil.getImageFileByType reports 1; any other result maps to
        // 0.
        int fileType= FileUtil.getImageFileByType(path);
        if(fileType==1) {
            b.photoType = 1;
        }else{
            b.photoType = 0;
        }
        b.imagePath = path;
        b.albumName=albumName;
        b.isSelected=true;
        selectPhotosList.add(b);
        return true;
    }

    /**
     * Appends without filtering, so duplicates and items beyond maxSelectNumber are kept.
     */
    public void addData(List<SelectPhotoBean> photoList) {
        selectPhotosList.addAll(photoList);
    }

    public void addPhoto(SelectPhotoBean b) {
        selectPhotosList.add(b);
    }

    /**
     * Out-of-range positions are ignored, and so is any position on a null list, since getCount
     * then returns 0.
     */
    public void remove(int position) {
        if (position < 0 || position >= getCount()) {
            return;
        }
        selectPhotosList.remove(position);
    }

    /**
     * Returns null instead of throwing for a null list or an out-of-range position.
     */
    public SelectPhotoBean getItem(int position) {
        return selectPhotosList != null && position < selectPhotosList.size() && position >= 0 ?
                selectPhotosList.get(position) : null;
    }


    public int getCount() {
        return selectPhotosList == null ? 0 : selectPhotosList.size();
    }

    //判断是否少于最大选中图片数量
    public boolean isLessMaxCount() {
        // Counts only entries with a non-null imagePath; e.g. with the default cap of 9 and nine
        // such entries, it returns false. A null list counts as having room.
        if (selectPhotosList != null) {
            int count = 0;
            for (SelectPhotoBean b : selectPhotosList) {
                if (b.imagePath != null)
                    count++;
            }
            return count < maxSelectNumber;
        }

        return true;
    }

    public void setMaxSelectNumber(int maxSelectNumber) {
        this.maxSelectNumber = maxSelectNumber;
    }

    public int getMaxSelectNumber() {
        return this.maxSelectNumber;
    }

    /**
     * True when the cap allows more than one photo; e.g. it is false after setMaxSelectNumber(1).
     */
    public boolean canSelectMulti() {
        return maxSelectNumber > 1;
    }

    public void initPhotoList() {
        if (selectPhotosList == null) {
            selectPhotosList = new ArrayList<>();
        }
    }

    /**
     * Nulls the list only if it held items, keeping an empty list as it is, and always resets the
     * album state; getInstance supplies a new list afterwards.
     */
    public void clearData() {
        if (selectPhotosList != null && selectPhotosList.size() > 0) {
            selectPhotosList.clear();
            selectPhotosList = null;
        }
        clearSelectedAlbum();
    }

    /**
     * Removes only the first entry whose path equals imgPath, so later duplicates stay; returns at
     * once for a null or empty list or an empty path.
     */
    public void delSelectPhoto(String imgPath) {
        if (selectPhotosList == null || selectPhotosList.size() == 0 || TextUtils.isEmpty(imgPath))
            return;
        int count = selectPhotosList.size();
        for (int i = 0; i < count; i++) {
            SelectPhotoBean b = selectPhotosList.get(i);
            if (imgPath.equals(b.imagePath)) {
                selectPhotosList.remove(i);
                return;
            }
        }
    }

    /**
     * Hands out the live list itself, so changes made by callers alter the selection, and the
     * result can be null.
     */
    public List<SelectPhotoBean> getSelectPhotosList() {
        return selectPhotosList;
    }

    public void setSelectPhotosList(List<SelectPhotoBean> selectPhotosList) {
        this.selectPhotosList = selectPhotosList;
    }

    /**
     * Checks the path only, so an entry from any album matches.
     */
    public boolean isSelectedPhoto(String path) {
        return isSelectedPhoto(path, null);
    }

    /**
     * Only the first entry with a matching path decides: with an albumName, the result is whether
     * that entry's album equals it, and later entries with the same path are not checked. A null
     * path or list gives false.
     */
    public boolean isSelectedPhoto(String path, String albumName) {
        if (path == null || selectPhotosList == null)
            return false;
        int count = selectPhotosList.size();
        for (int i = 0; i < count; i++) {
            SelectPhotoBean b = selectPhotosList.get(i);
            if (b.imagePath != null && b.imagePath.equals(path)){
                if (albumName == null)
                    return true;
                else {
                    return albumName.equals(b.albumName);
                }
            }
        }
        return false;
    }

    public void setSelectedAlbum(String curAlbumName, int curAlbumPosition, int curPhotoPosition) {
        this.curAlbumName = curAlbumName;
        this.curAlbumPosition = curAlbumPosition;
        this.curPhotoPosition = curPhotoPosition;
    }

    public void clearSelectedAlbum()
    {
        this.curAlbumName = null;
        this.curAlbumPosition = 0;
        this.curPhotoPosition = 0;
    }

    /**
     * Returns paths in list order, with a null slot for each entry that has no path; the list must
     * be non-null.
     */
    public String[] getSelectPhotoArray(){
        int count = selectPhotosList.size();
        String[] photos = new String[count];
        SelectPhotoBean b;
        for (int i = 0; i < count; i++) {
            b = selectPhotosList.get(i);
            photos[i] = b.imagePath;
        }

        return photos;
    }


    /**
     * Shows a toast and stops if DeviceUtil reports no usable SD card; otherwise it asks Gota for
     * the storage and camera permissions and continues in the callback.
     */
    @SuppressLint("SimpleDateFormat")
    public void startCamera(final Activity act, final int requestCode, final String imgPath) {
        if (!DeviceUtil.isSdCardAvailale()) {
            ToastUtil.showMessage(R.string.msg_sdcard_no_space);
            return;
        }
        Gota.Builder requestPermission = new Gota.Builder(act)
                .withPermissions(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.CAMERA");
        requestPermission.requestId(1)
                .setListener(new Gota.OnRequestPermissionsBack() {
                    @Override
                    public void onRequestBack(int i, @NonNull GotaResponse gotaResponse) {
                        // Each denied permission shows its own dialog, so denying both shows two,
                        // and the camera opens only when both are granted.
                        boolean permissionOK = true;
                        //SD卡权限。 这个没有也提示用户
                        if (!gotaResponse.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            DialogUtils.showMsgDialog(act, R.string.permission_sdcard);
                            permissionOK = false;
                        }
                        //摄像机权限
                        if (!gotaResponse.isGranted("android.permission.CAMERA")) {
                            DialogUtils.showMsgDialog(act, R.string.permission_camera);
                            permissionOK = false;
                        }

                        if (permissionOK) {
                            File tempFile = new File(imgPath);
                            // Deletes any earlier file at imgPath, so a file found there after the
                            // camera returns comes from this capture.
                            tempFile.delete();

                            Intent localIntent = new Intent(
                                    android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                            Uri localUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                    ? FileProvider.getUriForFile(act, act.getPackageName() + ".fileprovider", tempFile)
                                    : Uri.fromFile(tempFile);
                            localIntent.putExtra(MediaStore.EXTRA_OUTPUT, localUri);
                            localIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 100);
                            // The result arrives in the activity's onActivityResult under
                            // requestCode, with the image written to the EXTRA_OUTPUT location.
                            act.startActivityForResult(localIntent, requestCode);
                        }
                    }
                })
                .check();

    }

    /**
     * Follows the same flow as the Activity version, but the permissions, dialogs and FileProvider
     * use fragment.getActivity(), and the result goes to the fragment's onActivityResult.
     */
    @SuppressLint("SimpleDateFormat")
    public void startCamera(final Fragment fragment, final int requestCode, final String imgPath) {
        if (!DeviceUtil.isSdCardAvailale()) {
            ToastUtil.showMessage(R.string.msg_sdcard_no_space);
            return;
        }
        Gota.Builder requestPermission = new Gota.Builder(fragment.getActivity())
                .withPermissions(
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        "android.permission.CAMERA");
        requestPermission.requestId(1)
                .setListener(new Gota.OnRequestPermissionsBack() {
                    @Override
                    public void onRequestBack(int i, @NonNull GotaResponse gotaResponse) {
                        boolean permissionOK = true;
                        //SD卡权限。 这个没有也提示用户
                        if (!gotaResponse.isGranted("android.permission.WRITE_EXTERNAL_STORAGE")) {
                            DialogUtils.showMsgDialog(fragment.getActivity(), R.string.permission_sdcard);
                            permissionOK = false;
                        }
                        //摄像机权限
                        if (!gotaResponse.isGranted("android.permission.CAMERA")) {
                            DialogUtils.showMsgDialog(fragment.getActivity(), R.string.permission_camera);
                            permissionOK = false;
                        }

                        if (permissionOK) {
                            File tempFile = new File(imgPath);
                            tempFile.delete();

                            Intent localIntent = new Intent(
                                    android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                            Uri localUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                                    ? FileProvider.getUriForFile(fragment.getActivity(),
                                            fragment.getActivity().getPackageName() + ".fileprovider", tempFile)
                                    : Uri.fromFile(tempFile);
                            localIntent.putExtra(MediaStore.EXTRA_OUTPUT, localUri);
                            localIntent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 100);
                            fragment.startActivityForResult(localIntent, requestCode);
                        }
                    }
                })
                .check();

    }


    /**
     * Does nothing unless tempPath is non-empty and the file exists. Otherwise it wraps the path
     * in an AsyncCallable run through Bolts Task.call, whose runBackground passes the path and the
     * current screen size to FileUtil.interCameraImasge. The returned task is not kept, so callers
     * get no completion signal.
     */
    public void insertCameraImg(final String tempPath) {
        if(!TextUtils.isEmpty(tempPath)&&FileUtil.isFileExists(tempPath)) {
            Task.call(new AsyncCallable<String, String, Boolean>(tempPath) {
                @Override
                protected Boolean runBackground(String tempPath) {
                    int screenWidth = DeviceUtil.getScreenWidth();
                    int screenHeight = DeviceUtil.getScreenHeight();
                    FileUtil.interCameraImasge(MyApplication.getAppContext(), tempPath, screenWidth, screenHeight);
                    return true;
                }
            });
        }
    }

}
