/*
 * Drives the Me tab against a mock server in two cases: a logged-in account and a logged-out one.
 * The logged-in case waits for the phone number to arrive before reading the summary. It then runs
 * an avatar change end to end: a gallery photo is picked, the crop screen is finished, and its
 * result is handed back to the hosting activity so the upload reaches the server. The logged-out
 * case checks that guarded tiles ask for a login and open the login screen, while sharing opens
 * its page without one.
 */
package com.dorlazo.xian.ui.me;

import android.view.View;
import android.widget.TextView;

import com.dorlazo.module.utils.FileUtil;
import com.dorlazo.module.utils.LoginUtils;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.browser.BrowserWebActivity;
import com.dorlazo.xian.ui.login.LoginActivity;
import com.dorlazo.xian.ui.order.MyOrderActivity;
import com.dorlazo.xian.ui.order.Shopper;
import com.soundcloud.android.crop.CropImageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubs.server.MockServer;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The Me tab's account summary and avatar change; logged out, its tiles ask for a login. */
@RunWith(RobolectricTestRunner.class)
public class MeSummaryTest {

    @Test
    public void meTabShowsTheAccountSummary() throws IOException {
        MockServer server = AppRunner.server();
        // Login comes before openMe, so the fragment is created with the session already present.
        AppRunner.login(server, "13800000000");
        MeFragment me = MeRunner.openMe();
        View v = me.getView();
        TextView phone = v.findViewById(R.id.phoneTxt);
        // The phone text fills in only after the account answer arrives, so every check below
        // waits on it rather than reading the views right after openMe.
        AppRunner.idleUntil(() -> phone.getText().length() > 0);
        assertEquals("13800000000", phone.getText().toString());
        assertEquals("xian_demo", AppRunner.text(v.findViewById(R.id.nameTxt)).trim());
        assertFalse(v.findViewById(R.id.loginTxt).isShown());
        assertTrue(v.findViewById(R.id.myMoneyView).isShown());
        // The balance must appear as a number with exactly two decimals, e.g. 300.00; (?s) lets .*
        // match across the line breaks in the collected text.
        assertTrue(AppRunner.text(v.findViewById(R.id.myMoneyView)).matches("(?s).*\\d+\\.\\d\\d.*"));
        String shown = AppRunner.text(v);
        // Each label is checked against the whole tab's text, and a failure prints that text so
        // the missing label can be seen in context.
        for (String label : new String[]{"全部", "待配送", "待收货", "待自提", "待评价", "退款退货", "余额", "购物卡", "优惠券", "积分", "套餐卡"}) {
            assertTrue(label + " in\n" + shown, shown.contains(label));
        }
        View avatar = v.findViewById(R.id.avatarImg);
        // The avatar must be laid out with a real size before it is tapped, since a user could not
        // tap a view of zero size.
        assertTrue("the avatar shows", avatar.getWidth() > 0 && avatar.getHeight() > 0);
        // The photo is prepared before the tap and the pick is answered after it, in the order a
        // user would meet them.
        Shopper.galleryPhoto();
        MeRunner.tap(avatar);
        Shopper.pickPhoto(me.getActivity());
        CropImageActivity crop = AppRunner.start(CropImageActivity.class);
        AppRunner.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());   // the crop frame is placed
        // Done is pressed only once the crop dialog has closed, and the test then waits until the
        // crop activity is finishing.
        MeRunner.tap(crop.findViewById(R.id.btn_done));
        AppRunner.idleUntil(crop::isFinishing);
        // Robolectric does not pass a finished activity's result back to its caller, so the crop's
        // intent, result code and data are delivered to the Me activity here; that result is what
        // leads to the upload toast.
        shadowOf(me.getActivity()).receiveResult(crop.getIntent(), shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        AppRunner.awaitToast(R.string.photo_upload_success);
        // The server must hold exactly the bytes of the file at the app's avatar temp path, so any
        // change to the image between crop and upload fails here.
        assertArrayEquals(Files.readAllBytes(Paths.get(FileUtil.getAvatarTempPath())), server.avatar("13800000000"));

        View waiting = v.findViewById(R.id.waitLayout);
        assertTrue("the order entry shows", waiting.getWidth() > 0 && waiting.getHeight() > 0);
        // The waiting entry must open my orders with its second tab selected.
        MeRunner.tap(waiting);
        assertTrue(AppRunner.start(MyOrderActivity.class).findViewById(R.id.tab02Btn).isSelected());
    }

    @Test
    public void loggedOutMeTabAsksForLoginButShares() {
        AppRunner.server();
        LoginUtils.logout(RuntimeEnvironment.getApplication());   // the app's preferences outlive a test
        MeFragment me = MeRunner.openMe();
        View v = me.getView();
        // Without a session, the login prompt shows and the member info block is hidden.
        assertTrue(v.findViewById(R.id.loginTxt).isShown());
        assertFalse(v.findViewById(R.id.meInfoLayout).isShown());

        v.findViewById(R.id.myMoneyLayout).performClick();
        // A guarded tile both toasts the login request and starts the login screen; assertNotNull
        // checks that the login screen was started.
        assertEquals(me.getString(R.string.msg_login_please), AppRunner.toast());
        assertNotNull(AppRunner.start(LoginActivity.class));
        // Customer service in the grid is guarded the same way as the balance tile.
        MeRunner.clickRow(v.findViewById(R.id.otherGridView), me.getString(R.string.me_other_online));
        assertNotNull(AppRunner.start(LoginActivity.class));

        v.findViewById(R.id.shareImg).performClick();
        // Share is the one entry checked here that must open its page with no session.
        assertNotNull("sharing needs no login", AppRunner.start(BrowserWebActivity.class));
    }
}
