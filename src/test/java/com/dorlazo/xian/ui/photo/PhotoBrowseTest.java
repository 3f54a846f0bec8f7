/*
 * Drives the full-screen photo browser with Robolectric: a plain host activity opens it with two
 * photo addresses, then the test reads the page counter, pages the ViewPager and presses save with
 * external storage first unmounted and then mounted. The second test opens the browser with no
 * photos and expects it to close with a failure toast. Each test calls AppRunner.server() before
 * anything else, and startPhotoBrowse must be called before AppRunner.start so there is a started
 * browser for it to return.
 */
package com.dorlazo.xian.ui.photo;

import android.app.Activity;
import android.os.Environment;
import android.support.v4.view.ViewPager;

import com.dorlazo.module.utils.FileUtil;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;

/** I2: review photos shown full screen, paged, and one saved to the phone. */
@RunWith(RobolectricTestRunner.class)
public class PhotoBrowseTest {

    private static final String[] PHOTOS = {"http://server.example/data/upload/shop/apple.png", "http://server.example/data/upload/shop/grape.png"};

    @Test
    public void browsePagesAndSavesThePhoto() {
        AppRunner.server();
        // The browser is opened from the host's context, and AppRunner.start then returns the
        // PhotoBrowseActivity that call started.
        PhotoBrowseActivity.startPhotoBrowse(host(), PHOTOS, null);   // as a review's photo does
        PhotoBrowseActivity browse = AppRunner.start(PhotoBrowseActivity.class);
        // The counter view may not exist when the activity is first returned, so the test idles
        // until it can be found.
        AppRunner.idleUntil(() -> browse.findViewById(R.id.moment_photo_number_txt) != null);
        // The counter shows the page as position plus one over the count, so page 0 of two photos
        // reads "1/2"; trim makes the check ignore surrounding whitespace.
        assertEquals("1/2", AppRunner.text(browse.findViewById(R.id.moment_photo_number_txt)).trim());
        ((ViewPager) browse.findViewById(R.id.moment_photo_pager)).setCurrentItem(1);
        // The counter is read straight after setCurrentItem(1), with no idle step, so it must
        // already read "2/2".
        assertEquals("2/2", AppRunner.text(browse.findViewById(R.id.moment_photo_number_txt)).trim());

        // With storage unmounted, pressing save only shows the unmounted toast.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        browse.findViewById(R.id.moment_photo_save_txt).performClick();
        assertEquals(browse.getString(R.string.msg_unmounted_sd), AppRunner.toast());

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File saved = new File(FileUtil.getSaveImagePath());
        // list() gives null while the save folder does not exist yet, which counts as 0 files.
        int before = saved.list() == null ? 0 : saved.list().length;
        browse.findViewById(R.id.moment_photo_save_txt).performClick();
        // The save view is disabled while the photo is being saved, so waiting for it to be
        // enabled again means the save has ended.
        AppRunner.idleUntil(() -> browse.findViewById(R.id.moment_photo_save_txt).isEnabled());
        // The success message is formatted with the sdcard label followed by "/huapu/saveImage/".
        assertEquals(browse.getString(R.string.msg_prompt_photo_save_success, browse.getString(R.string.sdcard) + "/huapu/saveImage/"),
                AppRunner.toast());
        // Exactly one file is added to the folder by this save.
        assertEquals(before + 1, saved.list().length);
    }

    @Test
    public void browseWithoutPhotosCloses() {
        AppRunner.server();
        // A null photo array is the case under test.
        PhotoBrowseActivity.startPhotoBrowse(host(), null, null);
        PhotoBrowseActivity browse = AppRunner.start(PhotoBrowseActivity.class);
        // The browser finishes by itself, so the test idles until isFinishing is true before it
        // reads the toast.
        AppRunner.idleUntil(browse::isFinishing);
        assertEquals(browse.getString(R.string.msg_prompt_photo_failed), AppRunner.toast());
    }

    /** The screen the photos are shown from (a review list in the app). */
    static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }
}
