/*
 * Launches the main screen with a store already chosen, so it goes straight to the version check
 * against the mock server. The test waits for the update screen, checks the offered version and
 * notes, and starts the update. It then checks that the downloaded package sits in the app's
 * downloads folder and is handed to the installer through the FileProvider.
 */
package com.dorlazo.xian.ui.main;

import android.content.Intent;
import android.view.View;

import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.ui.address.AddressListTest;
import com.example.version_update.version.UpdateActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The server offers a newer version: the app shows it and hands the downloaded package to the installer. */
@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {

    @After
    public void tearDown() {
        // AddressListTest.settle runs after the test, whatever its outcome.
        AddressListTest.settle();
    }

    @Test
    public void newerVersionIsOfferedAndItsPackageGoesToTheInstaller() {
        AppRunner.server();
        // Set before launch so that MainActivity sees a chosen store and skips locating.
        MainActivity.mFastStoreId = 1;   // a store is chosen, so no locating
        AppRunner.launch(MainActivity.class, new Intent());
        final UpdateActivity[] update = new UpdateActivity[1];
        // Polls until the update screen has been started; the assignment inside the lambda keeps
        // the activity for later checks.
        AppRunner.idleUntil(() -> (update[0] = AppRunner.start(UpdateActivity.class)) != null);

        View screen = update[0].findViewById(android.R.id.content);
        String shown = AppRunner.text(screen);
        assertTrue(shown, shown.contains("发现新版本 1.1.0") && shown.contains("修复已知问题") && shown.contains("以后再说"));
        AddressListTest.click(screen, "立即更新");

        final Intent[] installer = new Intent[1];
        // The download finishes asynchronously, so the test polls until the next started activity,
        // the installer, appears.
        AppRunner.idleUntil(() -> (installer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, installer[0].getAction());
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        // The package is shared as a content URI under the app's FileProvider authority.
        assertEquals("com.dorlazo.xian.fileprovider", installer[0].getData().getAuthority());
        File apk = new File(update[0].getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), "update_2.apk");
        assertTrue(apk.isFile());
        // Closing after handing on the package marks this update as not forced.
        assertTrue("an update that is not forced closes", update[0].isFinishing());
    }
}
