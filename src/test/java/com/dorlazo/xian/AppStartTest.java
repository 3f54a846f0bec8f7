/*
 * Checks a first start end to end under Robolectric. The launcher intent opens the splash, which
 * asks for the storage permission and, after a delay, opens the main screen. That screen asks for
 * location, picks the nearest fast store for the simulated position and fills its goods from the
 * test server. AppRunner starts each requested activity and idles the main looper between steps,
 * and the home screen is saved as a PNG under target.
 */
package com.dorlazo.xian;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dorlazo.xian.ui.main.MainActivity;
import com.dorlazo.xian.ui.main.StartActivity;

import net.alhazmy13.gota.GotaActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The app starts from its launcher and reaches the fast-store home, filled from the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void launcherReachesHomeOfTheNearestFastStore() throws IOException {
        AppRunner.server();
        MainActivity.mFastStoreId = 0;   // no store chosen yet, as on a first start
        AppRunner.device(25.985, 119.380,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION);

        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.dorlazo.xian");
        assertNotNull(launcher);
        assertEquals(StartActivity.class.getName(), launcher.getComponent().getClassName());
        StartActivity start = AppRunner.launch(StartActivity.class, launcher);

        assertNotNull("the storage permission request", AppRunner.start(GotaActivity.class));
        // Advances the paused main looper's clock by two seconds so the splash's delayed message
        // runs; a plain idle would not run a message scheduled for later.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        MainActivity main = AppRunner.start(MainActivity.class);
        assertNotNull("the splash opens the main screen after its delay", main);
        assertTrue(start.isFinishing());

        assertNotNull("the location permission request", AppRunner.start(GotaActivity.class));
        final ViewGroup goods = main.findViewById(R.id.goods_Ll);
        AppRunner.idleUntil(() -> goods.getChildCount() > 0);
        // The position set above must lead to store 1. The field is static and was reset to 0
        // before launch, so this value comes from this run.
        assertEquals(1, MainActivity.mFastStoreId);
        String home = AppRunner.text(main.findViewById(R.id.fast_roo_rl));
        System.out.println("Home screen:\n" + home);
        screenshot(main.getWindow().getDecorView(), new File("target", "home-screen.png"));
        assertTrue(home, home.contains("红富士苹果"));
        assertFalse("no unread dot on the bottom tabs", main.findViewById(R.id.tab_unread_notify).isShown());
    }

    /** Saves what the screen draws, with Robolectric's native graphics, for a person to look at. */
    private static void screenshot(View root, File file) throws IOException {
        // The bitmap takes the decor view's laid-out size, so the activity must already be set up
        // and measured. A width or height of 0 would make createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }
}
