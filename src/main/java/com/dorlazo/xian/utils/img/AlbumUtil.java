/*
 * Scans the device's external image store through the ContentResolver and groups the photos into
 * albums keyed by bucket id, plus a leading album that holds every photo. buildImagesBucketList
 * first loads a map from image id to thumbnail path, then walks the image rows newest-added first,
 * filling bucketList and allImage. getImagesBucketList either rebuilds or reuses that cache,
 * merges buckets named Camera and orders the result. All state lives in one process-wide instance,
 * so results persist across callers until a refresh or clear(). getMomentNewPhotos is a separate,
 * uncached query that returns a flat list.
 */
package com.dorlazo.xian.utils.img;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Albums;
import android.provider.MediaStore.Images.Media;
import android.provider.MediaStore.Images.Thumbnails;
import android.text.TextUtils;

import com.dorlazo.module.utils.FileUtil;
import com.dorlazo.module.utils.MLog;
import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.SelectAlbumBean;
import com.dorlazo.xian.bean.SelectPhotoBean;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class AlbumUtil {
    private static final String TAG = "AlbumUtil";
    /**
     * The all-images album, built inside buildImagesBucketList when the image query has rows;
     * getImagesBucketList puts it first in its result.
     */
    private SelectAlbumBean allImage;
    /**
     * Maps each image id, as a decimal string, to its thumbnail file path from the thumbnails
     * table; these keys match the _id strings read from the image table.
     */
    HashMap<String, String> thumbnailList = new HashMap<>();
    /**
     * Holds one map per audio album row, keyed by "_id", "album", "albumArt", "albumKey", "artist"
     * and "numOfSongs", with every value stored as a string.
     */
    List<HashMap<String, String>> albumList = new ArrayList<>();
    /**
     * Maps each bucket id to its album; getImagesBucketList reads this cache and prunes merged
     * Camera duplicates from it.
     */
    HashMap<String, SelectAlbumBean> bucketList = new HashMap<>();
    /**
     * Set once an image query returns a cursor; while it is false, getImagesBucketList rebuilds on
     * every call.
     */
    boolean hasBuildImagesBucketList = false;

    private static AlbumUtil albumUtil;

    private AlbumUtil() {

    }

    /**
     * Lazily creates the shared instance under the class lock; after clear(), a fresh and empty
     * instance is made here.
     */
    public static synchronized AlbumUtil getInstance() {
        if (albumUtil == null) {
            synchronized (AlbumUtil.class) {
                if (albumUtil == null) {
                    albumUtil = new AlbumUtil();
                }
            }
        }
        return albumUtil;
    }

    /**
     * Empties the three caches and drops the instance, so the next getInstance starts with
     * hasBuildImagesBucketList false and rescans; references callers still hold see the emptied
     * maps.
     */
    public static void clear() {
        if (albumUtil != null){
            albumUtil.thumbnailList.clear();
            albumUtil.albumList.clear();
            albumUtil.bucketList.clear();
            albumUtil = null;
        }
    }


    /**
     * Fills thumbnailList from every row of the external thumbnails table; getThumbnailColumnData
     * closes the cursor.
     */
    private void getThumbnail(ContentResolver cr) {
        String[] projection = {MediaStore.Images.Thumbnails._ID, MediaStore.Images.Thumbnails.IMAGE_ID,
                MediaStore.Images.Thumbnails.DATA};

        Cursor cursor = cr.query(Thumbnails.EXTERNAL_CONTENT_URI,
                projection, null, null, null);
        getThumbnailColumnData(cursor);
    }

    private void getThumbnailColumnData(Cursor cur) {
        if (cur == null) return;
        // An empty cursor skips the loop and is still closed below.
        if (cur.moveToFirst()) {
            int image_id;
            String image_path;
            int _idColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails._ID);
            int image_idColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.IMAGE_ID);
            int dataColumn = cur.getColumnIndex(MediaStore.Images.Thumbnails.DATA);

            do {
                // Get the field values
                cur.getInt(_idColumn);
                image_id = cur.getInt(image_idColumn);
                image_path = cur.getString(dataColumn);

                // Keyed by image id, so if several thumbnail rows share one image, the last row
                // read wins.
                thumbnailList.put("" + image_id, image_path);

            } while (cur.moveToNext());

        }
        if (cur != null) cur.close();
    }

    /**
     * Reads every external audio album row into albumList through getAlbumColumnData, which also
     * closes the cursor.
     */
    private void getAlbum(ContentResolver cr) {
        String[] projection = new String[]{
                Albums._ID, Albums.ALBUM, Albums.ALBUM_ART,
                Albums.ALBUM_KEY, Albums.ARTIST,
                Albums.NUMBER_OF_SONGS};
        Cursor cursor = cr.query(Albums.EXTERNAL_CONTENT_URI,
                projection, null, null, null);
        getAlbumColumnData(cursor);
    }

    private void getAlbumColumnData(Cursor cur) {
        if (cur == null) return;
        if (cur.moveToFirst()) {
            int _id;
            String album;
            String albumArt;
            String albumKey;
            String artist;
            int numOfSongs;

            int _idColumn = cur.getColumnIndex(Albums._ID);
            int albumColumn = cur.getColumnIndex(Albums.ALBUM);
            int albumArtColumn = cur.getColumnIndex(Albums.ALBUM_ART);
            int albumKeyColumn = cur.getColumnIndex(Albums.ALBUM_KEY);
            int artistColumn = cur.getColumnIndex(Albums.ARTIST);
            int numOfSongsColumn = cur.getColumnIndex(Albums.NUMBER_OF_SONGS);
            do {
                // Get the field values
                _id = cur.getInt(_idColumn);
                album = cur.getString(albumColumn);
                albumArt = cur.getString(albumArtColumn);
                albumKey = cur.getString(albumKeyColumn);
                artist = cur.getString(artistColumn);
                numOfSongs = cur.getInt(numOfSongsColumn);

                HashMap<String, String> hash = new HashMap<String, String>();
                hash.put("_id", _id + "");
                hash.put("album", album);
                hash.put("albumArt", albumArt);
                hash.put("albumKey", albumKey);
                hash.put("artist", artist);
                hash.put("numOfSongs", numOfSongs + "");

                // Rows are appended without deduplication; buildImagesBucketList clears albumList
                // before a rebuild.
                albumList.add(hash);

            } while (cur.moveToNext());

        }
        cur.close();
    }


    /**
     * Rebuilds every cache from scratch; clearing first matters because buckets add to their
     * counts and image lists. getThumbnail must run before the image query so that each photo can
     * look up its thumbnail by id.
     */
    private void buildImagesBucketList(Context context) {
        albumList.clear();
        bucketList.clear();
        thumbnailList.clear();

        ContentResolver cr = context.getContentResolver();

        // get thumbnail
        getThumbnail(cr);

        String columns[] = new String[]{Media._ID, Media.BUCKET_ID,
                Media.PICASA_ID, Media.DATA, Media.DISPLAY_NAME, Media.TITLE,
                Media.SIZE, Media.BUCKET_DISPLAY_NAME};
        // set order
        Cursor cur = cr.query(Media.EXTERNAL_CONTENT_URI,
                columns, null,
                null, Media.DATE_ADDED);

        // The query sorts by DATE_ADDED ascending, so walking from moveToLast with moveToPrevious
        // puts the newest-added photos first in every list.
        if (cur != null) {
            // try to move to the last record of current record
            if (cur.moveToLast()) {
                // get column index and do fill objects
                int photoIDIndex = cur.getColumnIndexOrThrow(Media._ID);
                int photoPathIndex = cur.getColumnIndexOrThrow(Media.DATA);
                int photoNameIndex = cur.getColumnIndexOrThrow(Media.DISPLAY_NAME);
                int photoTitleIndex = cur.getColumnIndexOrThrow(Media.TITLE);
                int photoSizeIndex = cur.getColumnIndexOrThrow(Media.SIZE);
                int bucketDisplayNameIndex = cur
                        .getColumnIndexOrThrow(Media.BUCKET_DISPLAY_NAME);
                int bucketIdIndex = cur.getColumnIndexOrThrow(Media.BUCKET_ID);
                int picasaIdIndex = cur.getColumnIndexOrThrow(Media.PICASA_ID);

                // The count on the all-images album is the raw row count, taken before the
                // file-existence filtering below.
                int totalNum = cur.getCount();
                allImage = null;
                allImage = new SelectAlbumBean();
                allImage.count = totalNum;
                allImage.isSelected = false;
                allImage.imageList = new ArrayList<>();
                allImage.content = context.getString(R.string.photo_allimages);

                do {
                    String _id = cur.getString(photoIDIndex);
                    cur.getString(photoNameIndex);
                    String path = cur.getString(photoPathIndex);
                    cur.getString(photoTitleIndex);
                    cur.getString(photoSizeIndex);
                    String bucketName = cur.getString(bucketDisplayNameIndex);
                    String bucketId = cur.getString(bucketIdIndex);
                    cur.getString(picasaIdIndex);

                    // The first row seen for a bucket id creates its album, named by the bucket
                    // display name; later rows with the same id join it.
                    SelectAlbumBean bucket = bucketList.get(bucketId);
                    if (bucket == null) {
                        bucket = new SelectAlbumBean();
                        bucketList.put(bucketId, bucket);
                        bucket.imageList = new ArrayList<>();
                        bucket.content = bucketName;
                    }
                    // Incremented for every row of the bucket, whether or not the file is then
                    // found on disk.
                    bucket.count++;
                    SelectPhotoBean imageItem = new SelectPhotoBean();
                    // Every item records the all-images album name, even when it also sits in a
                    // named bucket.
                    imageItem.albumName = allImage.content;
                    imageItem.imageId = _id;
                    imageItem.imagePath = path;
                    imageItem.thumbnailPath = thumbnailList.get(_id);
                    // Falls back to the full image when no thumbnail row exists or its file is
                    // gone; e.g. an id missing from thumbnailList yields null, so thumbnailPath
                    // becomes path.
                    if (TextUtils.isEmpty(imageItem.thumbnailPath) || !new File(imageItem.thumbnailPath).exists()) {
                        imageItem.thumbnailPath = path;
                    }
                    // Only files present on disk are listed, and the same item object goes into
                    // both its bucket and allImage.
                    if (FileUtil.isFileExists(path)) {
                        bucket.imageList.add(imageItem);
                        allImage.imageList.add(imageItem);
                    }

                } while (cur.moveToPrevious());
            }
            cur.close();
            // Marked as built even when the cursor had no rows.
            hasBuildImagesBucketList = true;
        }
    }


    //refresh  true    强制刷新   false  直接从缓存中取数据
    public List<SelectAlbumBean> getImagesBucketList(Context context, boolean refresh) {
        // Even without refresh, the first call builds the cache; later calls reuse bucketList and
        // allImage and only redo the merge and ordering below.
        if (refresh || !hasBuildImagesBucketList) {
            buildImagesBucketList(context);
        }

        //把所有名为Camera的相册合并到第一个Camera相册中
        List<SelectAlbumBean> tmpList = new ArrayList<>();
        // Copies the albums in HashMap iteration order, which is unspecified, so neither the
        // Camera bucket that absorbs the others nor the order of the remaining albums is fixed.
        Iterator<Map.Entry<String, SelectAlbumBean>> itr = bucketList.entrySet().iterator();

        while (itr.hasNext()) {
            Map.Entry<String, SelectAlbumBean> entry = itr.next();
            tmpList.add(entry.getValue());
        }
        List<SelectAlbumBean>  moreCameraAlbum=new ArrayList<SelectAlbumBean> ();
        SelectAlbumBean b;
        int count = tmpList.size();
        SelectAlbumBean cameraAlbum = null;
        for (int i = 0; i < count; i++) {
            b = tmpList.get(i);
            // The match is exact and case-sensitive on the bucket display name.
            if ("Camera".equals(b.content)) {
                if(cameraAlbum==null){
                    cameraAlbum = b;
                }else{
                    cameraAlbum.imageList.addAll(b.imageList);
                    // After a merge, count becomes the merged list size; e.g. Camera buckets with
                    // 3 and 2 listed files give 5.
                    cameraAlbum.count =  cameraAlbum.imageList.size();
                    moreCameraAlbum.add(b);
                }
            }
        }
        // Removes the absorbed buckets from the returned list, leaving a single Camera album.
        tmpList.removeAll(moreCameraAlbum);
        // the cached buckets keep the merge, so a later call does not merge the same photos again
        bucketList.values().removeAll(moreCameraAlbum);

        // 相机放在第二个
        for (int i = 0; i < count; i++) {
            // count still holds the size from before the removal; the loop breaks on the surviving
            // Camera album before it can run past the shorter list.
            b = tmpList.get(i);
            if ("Camera".equals(b.content)) {
                tmpList.remove(i);
                tmpList.add(0, b);
                break;
            }
        }
        // 系统相机放在第一个
        count = tmpList.size();
        for (int i = 0; i < count; i++) {
            b = tmpList.get(i);
            if ("DCIM".equals(b.content)) {
                tmpList.remove(i);
                tmpList.add(0, b);
                break;
            }
        }
        // Final order is all images, then DCIM if present, then Camera, then the rest; e.g.
        // buckets [A, Camera, DCIM] become [Camera, A, DCIM], then [DCIM, Camera, A], then [all,
        // DCIM, Camera, A].
        if (allImage != null) {
            tmpList.add(0, allImage);
        }
        moreCameraAlbum.clear();
        return tmpList;
    }


    /**
     * Returns null when context is null or the query yields no cursor; otherwise returns every
     * image row whose file exists, newest-added first, stamped with the file's last-modified time.
     * Nothing is cached and the shared fields are left untouched.
     */
    public List<SelectPhotoBean> getMomentNewPhotos(Context context) {
        if (context == null) {
            return null;
        }
        List<SelectPhotoBean> photoList = new ArrayList<>();
        Cursor cur = null;
        try {
            String columns[] = new String[]{Media._ID, Media.BUCKET_ID,
                    Media.PICASA_ID, Media.DATA, Media.DISPLAY_NAME, Media.TITLE,
                    Media.SIZE, Media.BUCKET_DISPLAY_NAME};
            // set order
            cur = context.getContentResolver().query(Media.EXTERNAL_CONTENT_URI,
                    columns, null,
                    null, Media.DATE_ADDED);
            if (cur == null) {
                return null;
            }
            // get column index and do fill objects
            int photoIDIndex = cur.getColumnIndexOrThrow(Media._ID);
            int photoPathIndex = cur.getColumnIndexOrThrow(Media.DATA);

            if (cur.moveToLast()) {
                do {
                    String _id = cur.getString(photoIDIndex);
                    String path = cur.getString(photoPathIndex);
                    // A row with a null path makes new File throw; the catch logs it, and the
                    // photos gathered before that row are still returned.
                    File file = new File(path);
                    if (file.exists()) {
                        long time=file.lastModified();
                        SelectPhotoBean imageItem = new SelectPhotoBean();
                        imageItem.addTime=time;
                        imageItem.albumName = context.getString(R.string.photo_allimages);
                        imageItem.imageId = _id;
                        imageItem.imagePath = path;
                        photoList.add(imageItem);
                    }
                } while (cur.moveToPrevious());

            }
        } catch (Exception e) {
            MLog.e(TAG, e.getMessage());
        } finally {
            if (cur != null)
                cur.close();
        }
        return photoList;
    }

}
