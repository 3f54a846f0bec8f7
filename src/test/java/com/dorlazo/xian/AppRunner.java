package com.dorlazo.xian;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorlazo.module.MainModule;
import com.dorlazo.module.utils.LoginUtils;
import com.dorlazo.xian.ui.login.LoginActivity;
import com.dorlazo.xian.ui.login.LoginPhoneFragment;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

import stubs.server.MockServer;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric as Android would: the backend replacement on 127.0.0.1 behind the
 * JVM proxy settings, the started activities followed one after another, and the paused main looper
 * idled while the answers come in.
 */
public final class AppRunner {

    private static MockServer server;
    private static final Deque<Intent> PENDING = new ArrayDeque<>();
    private static final List<ActivityController<?>> OPEN = new ArrayList<>();

    private AppRunner() {
    }

    /**
     * The backend replacement, started once for the JVM; the app reaches it as https://server.example.
     * Called first in each test: it also forgets the activity requests of earlier tests.
     */
    public static synchronized MockServer server() {
        PENDING.clear();
        closeEarlierScreens();
        if (server == null) {
            try {
                server = MockServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.tunnelPort()));
        System.setProperty("javax.net.ssl.trustStore", server.trustStore());
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit");
        return server;
    }

    /** Grants what the user would grant and places the simulated device at a position. */
    public static void device(double latitude, double longitude, String... permissions) {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(permissions);
        LocationManager lm = (LocationManager) app.getSystemService(android.content.Context.LOCATION_SERVICE);
        shadowOf(lm).setLocationEnabled(true);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setAccuracy(10);
        location.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(location);
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        OPEN.add(controller);
        return controller.setup().get();
    }

    /**
     * Destroys the screens an earlier test left open in this JVM, so they stop listening to the
     * event bus, lets ButterKnife's debounced taps through again (its switch is static and
     * comes back on only when the main looper runs after a tap), and makes FileProvider read its
     * roots again (it keeps the first test's storage folders in a static cache; each test has its own).
     */
    private static void closeEarlierScreens() {
        for (ActivityController<?> controller : OPEN) {
            try {
                controller.pause().stop().destroy();
            } catch (Throwable alreadyGone) {
                // finished or destroyed by the app itself
            }
        }
        OPEN.clear();
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
            Field roots = FileProvider.class.getDeclaredField("sCache");
            roots.setAccessible(true);
            ((Map<?, ?>) roots.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the activity that the app asked Android for last, or null when it asked for none. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T startNext() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || intent.getComponent() == null) return null;
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return launch(type, intent);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Starts the activity of the given type that the app asked Android for (the earliest such
     * request), as Android would; the other requests stay pending. Null when there is none.
     */
    public static <T extends Activity> T start(Class<T> type) {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent;
        while ((intent = shadowOf(app).getNextStartedActivity()) != null) {
            PENDING.addFirst(intent);
        }
        for (Intent pending : PENDING) {
            if (pending.getComponent() != null && type.getName().equals(pending.getComponent().getClassName())) {
                PENDING.remove(pending);
                return launch(type, pending);
            }
        }
        return null;
    }

    /** Runs the main looper, waiting for background answers, until the condition holds. */
    public static void idleUntil(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        while (true) {
            looper.idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting");
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void idleUntil(BooleanSupplier condition) {
        idleUntil(condition, 15000);
    }

    /** The text of every shown TextView under the view, one per line. */
    public static String text(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) out.append(t).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), out);
        }
    }

    /** Logs the phone in with an SMS code on the login screen (a new phone becomes a new member). */
    public static void login(MockServer server, String phone) {
        LoginUtils.logout(RuntimeEnvironment.getApplication());
        loginOn(launch(LoginActivity.class, new Intent()), server, phone);
    }

    /** Logs in on an open login screen; waits until it closes and the area data it loads are in. */
    public static void loginOn(LoginActivity login, MockServer server, String phone) {
        View page = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginPhoneFragment) page = f.getView();
        }
        type(page, R.id.phoneEdit, phone);
        View getCode = page.findViewById(R.id.getCodeTxt);
        tap(page, R.id.getCodeTxt);
        idleUntil(() -> getCode.getVisibility() == View.GONE);   // the code is sent (an earlier one may be stored)
        type(page, R.id.codeEdit, server.lastSmsCode(phone));
        tap(page, R.id.loginTxt);
        idleUntil(() -> login.isFinishing() && LoginUtils.isLogined()
                && !MainModule.getInstance().getAddressModel().getAreaList().isEmpty());
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** Taps a control as a user can: only while it is enabled. */
    public static void tap(View root, int id) {
        View v = root.findViewById(id);
        assertTrue("enabled: " + v.getResources().getResourceEntryName(id), v.isEnabled());
        ShadowToast.reset();
        v.performClick();
    }

    /** The latest toast, once the app's toast helper has shown it. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    public static void awaitToast(int res) {
        awaitToast(RuntimeEnvironment.getApplication().getString(res));
    }

    /** Waits for the toast (one that answers a server call; another may follow it in the same turn). */
    public static void awaitToast(String text) {
        try {
            idleUntil(() -> ShadowToast.showedToast(text));
        } catch (AssertionError e) {
            throw new AssertionError("toast \"" + text + "\" not shown; latest: " + ShadowToast.getTextOfLatestToast());
        }
        ShadowToast.reset();
    }

    /**
     * Each control under the root can be seen and tapped: it is shown, neither 0 wide nor 0 high,
     * and a text control has a word.
     */
    public static void assertShows(View root, int... ids) {
        for (int id : ids) {
            View control = root.findViewById(id);
            assertTrue(root.getResources().getResourceEntryName(id) + " shows", control.isShown() && control.getWidth() > 0
                    && control.getHeight() > 0 && !(control instanceof TextView && text(control).isEmpty()));
        }
    }

    /**
     * The chosen control (setSelected) looks different from one that is not chosen: by its text
     * colour, or else by the colour of its image or background.
     */
    public static void assertChosenShows(View chosen, View other) {
        assertTrue(chosen.isSelected() && !other.isSelected());
        assertNotEquals(look(chosen), look(other));
    }

    private static int look(View view) {
        if (view instanceof TextView) return ((TextView) view).getCurrentTextColor();
        Drawable shown = view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground();
        return ((GradientDrawable) shown.getCurrent()).getColor().getDefaultColor();
    }
}
