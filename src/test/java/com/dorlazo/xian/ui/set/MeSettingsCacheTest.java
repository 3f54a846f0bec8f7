/*
 * Puts a file into Glide's image cache folder, logs in, opens settings from the Me tab's settings
 * icon and checks the version line there. It then confirms the clear-cache dialog, checks that the
 * file it put there is gone, and opens the feedback screen from its row. The order matters: Glide
 * is torn down, the cache folder path is built and Glide is created again before the file is
 * written, so the folder being cleared is the one this test filled.
 */
package com.dorlazo.xian.ui.set;

import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.dorlazo.module.global.GlobalConst;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.me.MeFragment;
import com.dorlazo.xian.ui.me.MeRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import stubs.server.MockServer;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The settings screen shows the version and clears the image cache after a confirmation. */
@RunWith(RobolectricTestRunner.class)
public class MeSettingsCacheTest {

    @Test
    public void settingsShowVersionAndClearTheCache() throws Exception {
        MockServer server = AppRunner.server();
        Glide.tearDown();   // Glide outlives a test, with an earlier test's cache folder
        // The folder is the app's cache dir joined with GlobalConst.SDCARD_CACHEIMAGE_PATH.
        File cache = new File(RuntimeEnvironment.getApplication().getCacheDir(), GlobalConst.SDCARD_CACHEIMAGE_PATH);
        File cached = new File(cache, "cached.0");
        // After tearDown this call creates a new Glide instance for the current application.
        Glide.get(RuntimeEnvironment.getApplication());
        // mkdirs returns false when the folder already exists, so either result is accepted as
        // long as a directory is there.
        assertTrue(cache.mkdirs() || cache.isDirectory());
        assertTrue(cached.createNewFile());
        AppRunner.login(server, "13900001115");
        MeFragment me = MeRunner.openMe();
        me.getView().findViewById(R.id.setImg).performClick();
        SetActivity set = AppRunner.start(SetActivity.class);
        View content = set.findViewById(android.R.id.content);
        String shown = AppRunner.text(content);
        // AppRunner.text joins the shown texts with line breaks, so the version label and "v1.0"
        // appear as consecutive lines.
        assertTrue(shown, shown.contains("版本信息\nv1.0\n"));

        MeRunner.tap(((ViewGroup) set.findViewById(R.id.clearSingleLayout)).getChildAt(0));   // the row inside the layout
        assertTrue(AppRunner.text(content).contains("您确定要清除本地缓存吗？"));
        MeRunner.tap(MeRunner.find(content, set.getString(R.string.btn_ensure)));
        // The toast comes only after idling, so the test waits for it before it checks the file.
        AppRunner.idleUntil(() -> "已清除本地缓存".equals(AppRunner.toast()));
        assertFalse(cached.exists());

        // The feedback row is also the first child of its layout.
        MeRunner.tap(((ViewGroup) set.findViewById(R.id.feedbackLayout)).getChildAt(0));
        assertNotNull(AppRunner.start(SetFeedbackActivity.class));
    }
}
