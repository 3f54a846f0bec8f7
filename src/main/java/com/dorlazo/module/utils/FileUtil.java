/*
 * Manages the app's folders on external storage and the image files kept there. Each path getter
 * builds on getAppRootPath, creating missing folders on the way, and returns an absolute path.
 * Image work reads the bounds first, derives a target size, and decodes through decodeScaled,
 * which subsamples by powers of two and then scales to the exact size; both the compressed upload
 * copy and the gallery insert take this path. Streams are closed through closeQuietly in finally
 * blocks, so a failed close never changes a method's result.
 */
package com.dorlazo.module.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.dorlazo.module.global.GlobalConst;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 文件工具：应用目录位于SD卡根目录下的GlobalConst.SDCARD_APP_PATH
 */
public class FileUtil {
    private static final String TAG = "FileUtil";

    private static final String LOG_FILE_NAME = "log.txt";
    private static final String AVATAR_TEMP_NAME = "avatar_temp.jpg";

    /** getImageFileByType的返回值 */
    private static final int IMAGE_TYPE_JPG = 0;
    private static final int IMAGE_TYPE_GIF = 1;
    private static final int IMAGE_TYPE_PNG = 2;

    /** 高宽比（或宽高比）超过它算长图 */
    private static final float LONG_IMAGE_RATIO = 3f;

    /**
     * The folder under the app root, created when missing.
     */
    private static String getAppFolder(String folder) {
        // folder is appended as is to the root path, which has no trailing separator, so each
        // GlobalConst folder must begin with its own separator.
        File dir = new File(getAppRootPath() + folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    /**
     * 应用根目录，不存在时创建
     */
    public static String getAppRootPath() {
        // mkdirs also creates any missing parent folders.
        File dir = new File(Environment.getExternalStorageDirectory(), GlobalConst.SDCARD_APP_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    public static String getPathLogFolder() {
        return getAppFolder(GlobalConst.SDCARD_LOG_PATH);
    }

    /**
     * The current log file; null when the SD card is not mounted.
     */
    public static String getPathLogFile() {
        // Only the log path checks the mount state; the other getters build their path either way.
        if (!DeviceUtil.isSDcardEnabel()) {
            return null;
        }
        return getPathLogFolder() + File.separator + LOG_FILE_NAME;
    }

    public static long getFileSize(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        // File.length is 0 for a missing file, so a missing file and an empty file look the same
        // here.
        return new File(path).length();
    }

    /**
     * 上传前压缩图片的临时目录
     */
    public static String getUploadTempPath() {
        return getAppFolder(GlobalConst.SDCARD_TEMP_PATH);
    }

    /**
     * 拍照和裁剪头像共用的临时文件
     */
    public static String getAvatarTempPath() {
        // Same path on every call, so each new photo or crop overwrites the previous temp image.
        return getAppFolder(GlobalConst.SDCARD_CACHEIMAGE_PATH) + File.separator + AVATAR_TEMP_NAME;
    }

    /**
     * 查看大图时保存图片的目录
     */
    public static String getSaveImagePath() {
        return getAppFolder(GlobalConst.SDCARD_SAVE_IMAGE_PATH);
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /**
     * Image type from the file header: 1 GIF, 2 PNG, 0 anything else (handled as JPEG).
     */
    public static int getImageFileByType(String path) {
        // Eight bytes are read, but only the first four are compared.
        byte[] head = new byte[8];
        int read;
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            // read can be under 8, or -1 for an empty file; the read >= 4 checks send such short
            // files to the JPEG default.
            read = in.read(head);
        } catch (IOException e) {
            return IMAGE_TYPE_JPG;
        } finally {
            closeQuietly(in);
        }
        // "GIF8" opens both the GIF87a and the GIF89a header.
        if (read >= 4 && head[0] == 'G' && head[1] == 'I' && head[2] == 'F' && head[3] == '8') {
            return IMAGE_TYPE_GIF;
        }
        // A PNG header begins with the byte 0x89 and then "PNG"; Java bytes are signed, so 0x89
        // reads back as -119, and masking with 0xFF brings it back to 137 for the compare.
        if (read >= 4 && (head[0] & 0xFF) == 0x89 && head[1] == 'P' && head[2] == 'N' && head[3] == 'G') {
            return IMAGE_TYPE_PNG;
        }
        return IMAGE_TYPE_JPG;
    }

    /**
     * Copies the file, creating the target folder; false when anything fails.
     */
    public static boolean copyFile(String fromPath, String toPath) {
        File from = new File(fromPath);
        // A missing source or a directory fails before the target is touched.
        if (!from.isFile()) {
            return false;
        }
        File to = new File(toPath);
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        InputStream in = null;
        OutputStream out = null;
        try {
            in = new FileInputStream(from);
            // FileOutputStream truncates an existing target, so the copy replaces it.
            out = new FileOutputStream(to);
            // 8 KB buffer; the loop ends when read returns -1, and only the len bytes actually
            // read are written each time.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            MLog.e(TAG, "copyFile: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(in);
            closeQuietly(out);
        }
    }

    /**
     * 通知媒体库扫描文件，使其出现在相册
     */
    public static void scanneImage(Context context, String path) {
        // Passes the application context rather than the caller's, with no MIME type and no
        // completion callback.
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }

    public static boolean delete(String path) {
        // False for an empty path, a missing file or a failed delete; File.delete also fails on a
        // directory that is not empty.
        return !TextUtils.isEmpty(path) && new File(path).delete();
    }

    /**
     * Writes a JPEG copy of the image for upload: the long side at most SIZE_PHOTO_COMPRESS (a
     * long image keeps SIZE_PHOTO_NORMAL_WIDTH on its short side), and the quality stepped down
     * until the file fits IMAGE_FILE_ZIZE (IMAGE_LONG_FILE_ZIZE for a long image). Returns the
     * path to upload: savePath, or srcPath when it cannot be compressed.
     */
    public static String saveCompredLargeToPath(String srcPath, String savePath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        // A bounds-only decode fills outWidth and outHeight without allocating pixels; for a file
        // that cannot be decoded they are not positive, and the source path is returned.
        BitmapFactory.decodeFile(srcPath, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return srcPath;
        }

        int longSide = Math.max(width, height);
        int shortSide = Math.min(width, height);
        // A long image has one side at least three times the other: 1000x3000 is long, 1000x2900
        // is not.
        boolean isLongImage = longSide >= shortSide * LONG_IMAGE_RATIO;
        // scale = target size / actual size, never above 1
        float scale = isLongImage
                ? Math.min(1f, (float) GlobalConst.SIZE_PHOTO_NORMAL_WIDTH / shortSide)
                : Math.min(1f, (float) GlobalConst.SIZE_PHOTO_COMPRESS / longSide);
        long maxFileSize = isLongImage ? GlobalConst.IMAGE_LONG_FILE_ZIZE : GlobalConst.IMAGE_FILE_ZIZE;

        // Both sides get the same factor, so the aspect ratio is kept up to rounding.
        Bitmap bitmap = decodeScaled(srcPath, width, height, Math.round(width * scale), Math.round(height * scale));
        if (bitmap == null) {
            return srcPath;
        }

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        // Quality steps 90, 80 … 10, so there are at most eight re-encodes; at 10 the loop stops
        // even if the bytes are still over the limit.
        while (bytes.size() > maxFileSize && quality > 10) {
            quality -= 10;
            bytes.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bytes);
        }
        // The encoded bytes are already held in memory, so the bitmap can be freed before the file
        // is written.
        bitmap.recycle();

        File saveFile = new File(savePath);
        File parent = saveFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(saveFile);
            bytes.writeTo(out);
            out.flush();
            return savePath;
        } catch (IOException e) {
            MLog.e(TAG, "saveCompredLargeToPath: " + e.getMessage());
            // On a write failure the caller gets srcPath back and uploads the original.
            return srcPath;
        } finally {
            closeQuietly(out);
        }
    }

    /**
     * 相机拍的照片按屏幕大小缩放后插入系统相册
     */
    public static void interCameraImasge(Context context, String path, int screenWidth, int screenHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth;
        int height = options.outHeight;
        if (width <= 0 || height <= 0) {
            return;
        }
        // Fit inside the screen whichever way the photo is turned.
        int maxLong = Math.max(screenWidth, screenHeight);
        int maxShort = Math.min(screenWidth, screenHeight);
        // A 4000x3000 photo on a 1080x1920 screen gives 1920/4000 = 0.48 and 1080/3000 = 0.36; the
        // smaller, 0.36, yields 1440x1080. A photo smaller than the screen keeps scale 1.
        float scale = Math.min(1f, Math.min((float) maxLong / Math.max(width, height),
                (float) maxShort / Math.min(width, height)));
        Bitmap bitmap = decodeScaled(path, width, height, Math.round(width * scale), Math.round(height * scale));
        if (bitmap == null) {
            return;
        }
        String title = new File(path).getName();
        // The title is the file name, and the scaled copy is inserted, not the original file.
        MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap, title, null);
        bitmap.recycle();
    }

    /**
     * Decodes with the largest power-of-two sample size that stays above the target, then scales
     * to the target size exactly.
     */
    private static Bitmap decodeScaled(String path, int width, int height, int targetWidth, int targetHeight) {
        // Clamped to 1 because createScaledBitmap rejects a zero size, which rounding a very small
        // scale can produce.
        targetWidth = Math.max(1, targetWidth);
        targetHeight = Math.max(1, targetHeight);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Example: 4000x3000 to 1000x750 doubles to 2 (2000x1500), then 4 (1000x750), and stops
        // before 8 because 500 is below 1000.
        while (width / (options.inSampleSize * 2) >= targetWidth
                && height / (options.inSampleSize * 2) >= targetHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        // The subsampled bitmap is only near the target, so any mismatch is fixed with an exact,
        // filtered scale.
        if (bitmap.getWidth() != targetWidth || bitmap.getHeight() != targetHeight) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetWidth, targetHeight, true);
            // createScaledBitmap can return the same object when no change is needed; recycling it
            // then would free the result.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    /**
     * Close errors are swallowed so that, inside a finally block, they cannot replace the value
     * already returned from try or catch.
     */
    private static void closeQuietly(java.io.Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException ignored) {
            }
        }
    }
}
