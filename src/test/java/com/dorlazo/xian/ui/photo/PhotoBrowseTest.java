package com.dorlazo.xian.ui.photo;

import android.support.v4.view.ViewPager;

import com.dorlazo.module.utils.FileUtil;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.me.MeRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** I2: review photos shown full screen, paged, and one saved to the phone. */
@RunWith(RobolectricTestRunner.class)
public class PhotoBrowseTest {

    private static final String[] PHOTOS = {"http://server.example/data/upload/shop/apple.png", "http://server.example/data/upload/shop/grape.png"};

    @Test
    public void browsePagesAndSavesThePhoto() {
        AppRunner.server();
        PhotoBrowseActivity.startPhotoBrowse(RuntimeEnvironment.getApplication(), PHOTOS, null);   // as a review's photo does
        PhotoBrowseActivity browse = AppRunner.start(PhotoBrowseActivity.class);
        AppRunner.idleUntil(() -> browse.findViewById(R.id.moment_photo_number_txt) != null);
        assertEquals("1/2", AppRunner.text(browse.findViewById(R.id.moment_photo_number_txt)).trim());
        ((ViewPager) browse.findViewById(R.id.moment_photo_pager)).setCurrentItem(1);
        assertEquals("2/2", AppRunner.text(browse.findViewById(R.id.moment_photo_number_txt)).trim());

        File saved = new File(FileUtil.getSaveImagePath());
        int before = saved.list() == null ? 0 : saved.list().length;
        browse.findViewById(R.id.moment_photo_save_txt).performClick();
        AppRunner.idleUntil(() -> browse.findViewById(R.id.moment_photo_save_txt).isEnabled());
        String toast = MeRunner.toast();
        assertTrue(toast, toast.startsWith(browse.getString(R.string.msg_prompt_photo_save_success, "").substring(0, 2)));
        assertEquals(before + 1, saved.list().length);
    }

    @Test
    public void browseWithoutPhotosCloses() {
        AppRunner.server();
        PhotoBrowseActivity.startPhotoBrowse(RuntimeEnvironment.getApplication(), null, null);
        PhotoBrowseActivity browse = AppRunner.start(PhotoBrowseActivity.class);
        AppRunner.idleUntil(browse::isFinishing);
        assertEquals(browse.getString(R.string.msg_prompt_photo_failed), MeRunner.toast());
    }
}
