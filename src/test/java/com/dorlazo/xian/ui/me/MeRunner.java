package com.dorlazo.xian.ui.me;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorlazo.module.utils.LoginUtils;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.login.LoginActivity;
import com.dorlazo.xian.ui.login.LoginPhoneFragment;
import com.dorlazo.xian.ui.main.MainActivity;

import net.alhazmy13.gota.GotaActivity;

import org.robolectric.shadows.ShadowToast;

import stubs.server.MockServer;

import static org.robolectric.Shadows.shadowOf;

/** The steps the "Me" tests share: an SMS login on the login screen and the Me tab of the main screen. */
public final class MeRunner {

    private MeRunner() {
    }

    /** Logs the phone in on the login screen's SMS tab (a new phone becomes a new member). */
    public static void login(MockServer server, String phone) {
        LoginActivity login = AppRunner.launch(LoginActivity.class, new Intent());
        View page = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginPhoneFragment) page = f.getView();
        }
        ((EditText) page.findViewById(R.id.phoneEdit)).setText(phone);
        View getCode = page.findViewById(R.id.getCodeTxt);
        getCode.performClick();
        AppRunner.idleUntil(() -> getCode.getVisibility() == View.GONE);   // the code is sent (an earlier one may be stored)
        ((EditText) page.findViewById(R.id.codeEdit)).setText(server.lastSmsCode(phone));
        page.findViewById(R.id.loginTxt).performClick();
        AppRunner.idleUntil(login::isFinishing);
        if (!LoginUtils.isLogined()) throw new AssertionError("not logged in");
    }

    /** The main screen after it has located the device (at the fast stores) and found its stores. */
    public static MainActivity openMain() {
        MainActivity.mFastStoreId = 0;
        AppRunner.device(25.985, 119.380, Manifest.permission.ACCESS_FINE_LOCATION);
        MainActivity main = AppRunner.launch(MainActivity.class, new Intent());
        AppRunner.start(GotaActivity.class);
        AppRunner.idleUntil(() -> MainActivity.mFastStoreId > 0);
        return main;
    }

    /** The main screen (its store already chosen) switched to the Me tab. */
    public static MeFragment openMe() {
        MainActivity.mFastStoreId = 1;
        MainActivity main = AppRunner.launch(MainActivity.class, new Intent());
        main.findViewById(R.id.meTabBtn).performClick();
        AppRunner.idleUntil(() -> main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAGS[4]) != null);
        return (MeFragment) main.getSupportFragmentManager().findFragmentByTag(MainActivity.TAGS[4]);
    }

    /** The last toast, once the app's toast helper has shown it. */
    public static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the view as a user would: ButterKnife's debounced listeners take one tap per main-loop turn. */
    public static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The row of a list (a child of the list view) that shows the text, or null. */
    public static View row(ViewGroup list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRunner.text(list.getChildAt(i)).contains(text)) return list.getChildAt(i);
        }
        return null;
    }

    /** Taps the item of the list or grid that shows the text, as a user taps a list item. */
    public static void clickRow(AbsListView list, String text) {
        View row = row(list, text);
        int position = list.getFirstVisiblePosition() + list.indexOfChild(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
    }

    /** The shown text view under the root with exactly this text (the last one), or null. */
    public static TextView find(View root, String text) {
        TextView found = null;
        if (root.getVisibility() != View.VISIBLE) return null;
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) found = (TextView) root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                TextView t = find(((ViewGroup) root).getChildAt(i), text);
                if (t != null) found = t;
            }
        }
        return found;
    }
}
