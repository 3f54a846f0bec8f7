package com.dorlazo.xian.ui.me;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.TextView;

import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.main.MainActivity;

import net.alhazmy13.gota.GotaActivity;

import static org.robolectric.Shadows.shadowOf;

/** The steps the "Me" tests share: the Me tab of the main screen. */
public final class MeRunner {

    private MeRunner() {
    }

    /** The main screen after it has located the device (at the fast stores) and found its stores. */
    public static MainActivity openMain() {
        // Reset so that the wait below ends on a fresh locate, not on an id left by an earlier
        // test.
        MainActivity.mFastStoreId = 0;
        // Near 城门广场, where fast stores are found.
        AppRunner.device(25.985, 119.380, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = AppRunner.launch(MainActivity.class, new Intent());
        // Runs the permission screen so the location request gets its answer.
        AppRunner.start(GotaActivity.class);
        AppRunner.idleUntil(() -> MainActivity.mFastStoreId > 0);
        return main;
    }

    /** The main screen (its store already chosen) switched to the Me tab. */
    public static MeFragment openMe() {
        // A chosen store skips locating altogether.
        MainActivity.mFastStoreId = 1;
        MainActivity main = AppRunner.launch(MainActivity.class, new Intent());
        main.findViewById(R.id.meTabBtn).performClick();
        // TAGS[4] is the Me tab; its fragment is added only after the main loop runs.
        AppRunner.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAGS[4]) != null);
        return (MeFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAGS[4]);
    }

    /** Taps the view as a user would: ButterKnife's debounced listeners take one tap per main-loop turn. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a list (a child of the list view) that shows the text, or null. */
    public static View row(ViewGroup list, String text) {
        // Only rows laid out as children are searched, so a row scrolled out of view is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRunner.text(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Taps the item of the list or grid that shows the text, as a user taps a list item. */
    public static void clickRow(AbsListView list, String text) {
        View row = row(list, text);
        // Adapter position is the first visible position plus the child index: with first visible
        // 3 and child 2, the position is 5.
        int position = list.getFirstVisiblePosition() + list.indexOfChild(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The shown text view under the root with exactly this text (the last one), or null. */
    public static TextView find(View root, String text) {
        TextView found = null;
        // A hidden view is skipped together with everything under it.
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) found = (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                // A later match replaces an earlier one, so the last match in depth-first order
                // wins.
                if (t != null) found = t;
            }
        }
        return found;
    }
}
