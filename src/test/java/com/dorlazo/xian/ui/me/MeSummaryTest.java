package com.dorlazo.xian.ui.me;

import android.view.View;
import android.widget.TextView;

import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.MockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** H1: the Me tab shows the logged-in member's account summary from the server. */
@RunWith(RobolectricTestRunner.class)
public class MeSummaryTest {

    @Test
    public void meTabShowsTheAccountSummary() {
        MockServer server = AppRunner.server();
        MeRunner.login(server, "13900001101");
        MeFragment me = MeRunner.openMe();
        View v = me.getView();
        TextView phone = v.findViewById(R.id.phoneTxt);
        AppRunner.idleUntil(() -> phone.getText().length() > 0);
        System.out.println(AppRunner.text(v));
        assertEquals("13900001101", phone.getText().toString());
    }
}
