/*
 * Tests the photo picker, from PhotoEntry through the album list and preview back to the calling
 * screen, against a fake media library. Gallery is registered under the media authority and serves
 * rows for four PNG files written to the app's external folders in phoneWithPhotos. Each activity
 * the app requests, including the GotaActivity that asks for permissions, is started explicitly
 * with AppRunner.start. Results travel between activities only through deliver. The picked photos
 * are read afterwards from the SelectedPhotosMng singleton, which is cleared together with
 * AlbumUtil before each test.
 */
package com.dorlazo.xian.ui.photo;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Base64;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.dorlazo.module.utils.FileUtil;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.bean.SelectPhotoBean;
import com.dorlazo.xian.ui.me.MeRunner;
import com.dorlazo.xian.utils.img.AlbumUtil;
import com.dorlazo.xian.utils.img.SelectedPhotosMng;

import net.alhazmy13.gota.GotaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** I1: photos picked from the phone's albums, for the forms that attach photos (refund: up to 3, review: 1). */
@RunWith(RobolectricTestRunner.class)
public class SelectPhotoTest {

    /** The phone's photo library: two camera folders (phone and card) and a download folder. */
    public static class Gallery extends ContentProvider {
        /**
         * Static because Robolectric creates the provider instance itself; setup fills it before
         * the provider is built. Each row has eight values and MatrixCursor rejects a row whose
         * length differs from the projection, so the app's query must ask for eight columns in
         * this order.
         */
        static final List<Object[]> ROWS = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(projection);
            // Only the external images address returns rows; any other query gets an empty cursor
            // with the requested columns.
            if (uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)) {
                for (Object[] row : ROWS) c.addRow(row);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are ignored: insert gives null and delete and update report zero rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Filled in the order of photos, so index 3 is d.png in the Download folder.
     */
    private final List<String> paths = new ArrayList<>();
    private Activity host;

    @Before
    public void phoneWithPhotos() throws IOException {
        // Called for its resets: pending requests and open screens of earlier tests, and
        // FileProvider's cached roots, which the camera test depends on.
        AppRunner.server();
        AlbumUtil.clear();
        SelectedPhotosMng.getInstance().clearData();
        byte[] png = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==", Base64.DEFAULT);
        // Each entry is bucket id, album name, file name; c.png has its own bucket 101 yet the
        // same album name as a.png and b.png, and the album list is expected to show all three
        // under Camera.
        String[][] photos = {{"100", "Camera", "a.png"}, {"100", "Camera", "b.png"}, {"101", "Camera", "c.png"}, {"200", "Download", "d.png"}};
        Gallery.ROWS.clear();
        for (int i = 0; i < photos.length; i++) {
            // The bucket id is used as the folder type, so each bucket gets its own folder.
            File f = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(photos[i][0]), photos[i][2]);
            try (FileOutputStream out = new FileOutputStream(f)) {
                out.write(png);
            }
            paths.add(f.getPath());
            // Values: id i + 1 (1 to 4), bucket id, null, file path, the file name twice, byte
            // size, album name.
            Gallery.ROWS.add(new Object[]{i + 1, photos[i][0], null, f.getPath(), photos[i][2], photos[i][2], png.length, photos[i][1]});
        }
        // Registered under the media authority, so the app's queries of MediaStore addresses reach
        // Gallery.
        Robolectric.buildContentProvider(Gallery.class).create("media");
        // A plain activity stands in for the form, and the picker's result comes back to it.
        host = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void pickPhotosFromTwoAlbumsUpToTheLimit() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Request code 7 and at most 3 photos.
        PhotoEntry.startSelectPhotoActivity(host, 7, 3, 0);   // as the refund form does
        SelectPhotoActivity select = AppRunner.start(SelectPhotoActivity.class);
        AppRunner.start(GotaActivity.class);
        GridView grid = select.findViewById(R.id.photoGridview);
        // Four grid cells mean the all-images album has loaded.
        AppRunner.idleUntil(() -> grid.getChildCount() == 4);
        assertTrue(AppRunner.text(select.findViewById(R.id.title_txt)).contains(select.getString(R.string.photo_allimages)));

        // Index 0 is d.png, the newest. Taps 1, 2 and 3 fill the limit of 3 with the camera
        // photos, so the tap on 0 only brings the limit toast; untapping index 3 leaves 2.
        for (int i : new int[]{1, 2, 3, 0}) MeRunner.tap(grid.getChildAt(i).findViewById(R.id.selImg));   // newest (the download) first
        assertEquals(select.getString(R.string.photo_select_max, "3"), AppRunner.toast());
        MeRunner.tap(grid.getChildAt(3).findViewById(R.id.selImg));   // changed my mind about one
        assertEquals("2", AppRunner.text(select.findViewById(R.id.countTxt)).trim());

        // The title bar's right text opens the album list.
        MeRunner.tap(select.findViewById(R.id.right_txt));
        SelectAlbumActivity albums = AppRunner.start(SelectAlbumActivity.class);
        AppRunner.start(GotaActivity.class);
        ListView albumList = albums.findViewById(R.id.albumListView);
        AppRunner.idleUntil(() -> MeRunner.row(albumList, "Download") != null);
        assertTrue(AppRunner.text(albumList).contains("Camera\n(3)"));
        MeRunner.clickRow(albumList, "Download");
        // The album screen has finished, and its choice reaches the picker only through deliver.
        deliver(select, albums);
        // One cell: the Download album holds only d.png.
        AppRunner.idleUntil(() -> grid.getChildCount() == 1);

        // Tapping the cell rather than its tick opens the preview.
        MeRunner.tap(grid.getChildAt(0));
        SelectPreviewActivity preview = AppRunner.start(SelectPreviewActivity.class);
        View pick = preview.findViewById(R.id.selView);
        AppRunner.idleUntil(pick::isShown);
        MeRunner.tap(pick);
        // Ticking d.png in the preview gives 3: the two camera photos plus this one.
        assertEquals("3", AppRunner.text(preview.findViewById(R.id.countTxt)).trim());
        assertTrue(AppRunner.text(preview.findViewById(R.id.sendView)).contains("完成"));
        MeRunner.tap(preview.findViewById(R.id.sendView));
        // Delivering the preview's result makes the picker finish with RESULT_OK.
        deliver(select, preview);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        assertEquals(3, SelectedPhotosMng.getInstance().getCount());
        List<String> picked = new ArrayList<>();
        for (SelectPhotoBean b : SelectedPhotosMng.getInstance().getSelectPhotosList()) picked.add(b.imagePath);
        // paths.get(3) is d.png, which could only be picked through the Download album.
        assertTrue(picked.toString(), picked.contains(paths.get(3)));
    }

    @Test
    public void pickOnePhotoReturnsAtOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // The two-argument overload picks a single photo.
        PhotoEntry.startSelectPhotoActivity(host, 7);   // as the review form does
        SelectPhotoActivity select = AppRunner.start(SelectPhotoActivity.class);
        AppRunner.start(GotaActivity.class);
        GridView grid = select.findViewById(R.id.photoGridview);
        AppRunner.idleUntil(() -> grid.getChildCount() == 4);
        // With a single pick the bottom bar stays hidden and tapping a photo returns at once.
        assertFalse(select.findViewById(R.id.bottomLayout).isShown());
        MeRunner.tap(grid.getChildAt(0));
        assertTrue(select.isFinishing());
        assertEquals(1, SelectedPhotosMng.getInstance().getCount());
    }

    @Test
    public void refusedLibraryAccessIsExplained() {
        // No permission is granted here, so the picker has to ask.
        PhotoEntry.startSelectPhotoActivity(host, 7);
        SelectPhotoActivity select = AppRunner.start(SelectPhotoActivity.class);
        GotaActivity ask = AppRunner.start(GotaActivity.class);
        ShadowActivity.PermissionsRequest request = shadowOf(ask).getLastRequestedPermission();
        // One DENIED result is given, whatever number of permissions was requested.
        ask.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AppRunner.idleUntil(() -> AppRunner.text(select.findViewById(android.R.id.content)).contains(select.getString(R.string.permission_photo)));
    }

    @Test
    public void cameraGetsThePhotoFileThroughTheAppsFileProvider() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        String photo = FileUtil.getAvatarTempPath();
        // Request code 9; the photo is to be written to the avatar temp path.
        SelectedPhotosMng.getInstance().startCamera(host, 9, photo);
        AppRunner.start(GotaActivity.class);
        Intent[] camera = new Intent[1];
        AppRunner.idleUntil(() -> {
            // startCamera may start other activities for result first; each is drained from the
            // host's queue until the image capture intent shows up, and the others are dropped.
            ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
            if (started != null && MediaStore.ACTION_IMAGE_CAPTURE.equals(started.intent.getAction())) camera[0] = started.intent;
            return camera[0] != null;
        });
        Uri output = camera[0].getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("content", output.getScheme());   // Android 7 and later refuse a file:// address
        // The query goes through the app's FileProvider, which answers for the file behind the
        // content address.
        try (Cursor shared = host.getContentResolver().query(output, null, null, null, null)) {   // what the camera app sees
            assertTrue(shared.moveToFirst());
            assertEquals(new File(photo).getName(), shared.getString(shared.getColumnIndex(OpenableColumns.DISPLAY_NAME)));
        }
    }

    /** Hands the finished activity's result back to the one that started it, as Android does. */
    private static void deliver(Activity to, Activity from) {
        // The finished activity must have called finish, or it has no result to hand back.
        assertTrue(from.isFinishing());
        Intent request;
        do {
            // Starts requested from the receiving activity are discarded until the one naming the
            // finished activity's class is reached.
            request = shadowOf(to).getNextStartedActivityForResult().intent;
        } while (!request.getComponent().getClassName().equals(from.getClass().getName()));
        // receiveResult calls onActivityResult on the receiver with the finished activity's code
        // and data.
        shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }
}
