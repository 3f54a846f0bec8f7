/*
 * Tests the open-a-shop form reached from the Me tab's grid. One test fills all four fields,
 * submits, and expects the form to close and a result screen to show the acknowledgement. The
 * other walks the local checks in field order, then sends a number that passes them but is not a
 * mobile number, so the server refuses it and the form stays open.
 */
package com.dorlazo.xian.ui.me;

import android.content.Intent;
import android.widget.EditText;

import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.common.ResultMsgActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.MockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Applying to open a shop. */
@RunWith(RobolectricTestRunner.class)
public class ShopAddTest {

    @Test
    public void applicationIsSentAndAcknowledged() {
        MockServer server = AppRunner.server();
        AppRunner.login(server, "13900001110");
        MeFragment me = MeRunner.openMe();
        MeRunner.clickRow(me.getView().findViewById(R.id.otherGridView), me.getString(R.string.me_other_shop_add));
        ShopAddActivity form = AppRunner.start(ShopAddActivity.class);
        fill(form, "鲜果小铺", "王五", "13900001110", "水果零售");
        form.findViewById(R.id.submitTxt).performClick();
        // Waiting for the form to finish makes sure the submit round trip is over before the
        // result screen is looked for.
        AppRunner.idleUntil(form::isFinishing);
        ResultMsgActivity done = AppRunner.start(ResultMsgActivity.class);
        assertTrue(AppRunner.text(done.findViewById(android.R.id.content)).contains("提交商家入驻成功，请等待后台审核"));
    }

    @Test
    public void eachFieldIsCheckedBeforeAndByTheServer() {
        MockServer server = AppRunner.server();
        AppRunner.login(server, "13900001111");
        ShopAddActivity form = AppRunner.launch(ShopAddActivity.class, new Intent());
        // Each row holds the four field values and the toast expected; every case fills the fields
        // before the failing one and leaves the rest empty, e.g. the fourth row has a seven-digit
        // phone and must hit the format message before business is ever checked.
        String[][] cases = {
                {"", "", "", "", form.getString(R.string.shop_add_please_name)},
                {"鲜果小铺", "", "", "", form.getString(R.string.shop_add_please_linkman)},
                {"鲜果小铺", "王五", "", "", form.getString(R.string.shop_add_please_linktel)},
                {"鲜果小铺", "王五", "1390000", "", "请输入正确格式的手机号码"},
                {"鲜果小铺", "王五", "13900001111", "", form.getString(R.string.shop_add_please_business)},
        };
        // One form is reused for all cases; fill overwrites all four fields each time, so no case
        // leaks text into the next.
        for (String[] c : cases) {
            fill(form, c[0], c[1], c[2], c[3]);
            form.findViewById(R.id.submitTxt).performClick();
            assertEquals(c[4], AppRunner.toast());
        }
        fill(form, "鲜果小铺", "王五", "0591-888000", "水果零售");   // 11 characters, but no mobile number
        form.findViewById(R.id.submitTxt).performClick();
        // Submit is waited on to become enabled again before the toast is read, since this refusal
        // comes back from the server.
        AppRunner.idleUntil(() -> form.findViewById(R.id.submitTxt).isEnabled());
        assertEquals("请输入正确的手机号码", AppRunner.toast());
        // A refusal must leave the form open for correction.
        assertFalse(form.isFinishing());
    }

    /**
     * Sets every field, empty ones included, so each call replaces the whole form's contents.
     */
    private static void fill(ShopAddActivity form, String name, String linkman, String tel, String business) {
        ((EditText) form.findViewById(R.id.nameEdit)).setText(name);
        ((EditText) form.findViewById(R.id.linkmanEdit)).setText(linkman);
        ((EditText) form.findViewById(R.id.linktelEdit)).setText(tel);
        ((EditText) form.findViewById(R.id.businessEdit)).setText(business);
    }
}
