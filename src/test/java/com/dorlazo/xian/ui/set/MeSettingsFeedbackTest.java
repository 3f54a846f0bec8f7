/*
 * Opens the feedback form from the Me tab's help row and submits it once for each validation case,
 * checking each toast, then submits a valid form and expects a thank-you toast and the screen to
 * close. The second test launches the form directly and expires the server's sessions before
 * submitting, which must log the member out and open the login screen.
 */
package com.dorlazo.xian.ui.set;

import android.content.Intent;
import android.widget.EditText;

import com.dorlazo.module.utils.LoginUtils;
import com.dorlazo.xian.AppRunner;
import com.dorlazo.xian.R;
import com.dorlazo.xian.ui.login.LoginActivity;
import com.dorlazo.xian.ui.me.MeFragment;
import com.dorlazo.xian.ui.me.MeRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import stubs.server.MockServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/** Sending feedback from the Me tab. */
@RunWith(RobolectricTestRunner.class)
public class MeSettingsFeedbackTest {

    @Test
    public void feedbackIsCheckedThenSent() {
        MockServer server = AppRunner.server();
        AppRunner.login(server, "13900001112");
        MeFragment me = MeRunner.openMe();
        MeRunner.clickRow(me.getView().findViewById(R.id.otherGridView), me.getString(R.string.me_other_help));
        SetFeedbackActivity form = AppRunner.start(SetFeedbackActivity.class);
        // Each row holds name, phone, content and the expected toast, and the rows are ordered so
        // that each one passes the checks before it. A 7-digit phone "8800000" and a 12-digit one
        // "139000011120" are both refused, while the 8-digit "88000000" passes and the next
        // missing field is reported.
        String[][] cases = {
                {"", "", "", "请输入姓名"},
                {"赵六", "", "", "请输入联系电话"},
                {"赵六", "8800000", "", "请输入正确的联系电话"},
                {"赵六", "139000011120", "", "请输入正确的联系电话"},
                {"赵六", "88000000", "", "请输入反馈内容"},
        };
        // The same form is reused for every case; fill overwrites all three fields, so nothing
        // carries over from the previous row.
        for (String[] c : cases) {
            fill(form, c[0], c[1], c[2]);
            form.findViewById(R.id.submitTxt).performClick();
            assertEquals(c[3], AppRunner.toast());
        }
        fill(form, "赵六", "88000000", "希望增加夜间配送");
        form.findViewById(R.id.submitTxt).performClick();
        // A successful submit closes the form, so the test waits for finishing before it reads the
        // toast.
        AppRunner.idleUntil(form::isFinishing);
        assertEquals("提交成功，感谢您的反馈", AppRunner.toast());
    }

    @Test
    public void expiredLoginSendsTheMemberBackToLogin() {
        MockServer server = AppRunner.server();
        AppRunner.login(server, "13900001113");
        MeRunner.openMe();
        // The form is launched with an empty intent instead of going through the help row.
        SetFeedbackActivity form = AppRunner.launch(SetFeedbackActivity.class, new Intent());
        // Sessions expire after the form is open, so the submit is the request that meets the
        // expired login.
        server.expireSessions();
        fill(form, "赵六", "88000000", "希望增加夜间配送");
        form.findViewById(R.id.submitTxt).performClick();
        AppRunner.idleUntil(form::isFinishing);
        assertEquals("登录已失效，请重新登录", AppRunner.toast());
        // The member is logged out locally as well as sent to the login screen.
        assertFalse(LoginUtils.isLogined());
        assertNotNull(AppRunner.start(LoginActivity.class));
    }

    /**
     * Sets name, phone and content in that order on the given form.
     */
    private static void fill(SetFeedbackActivity form, String name, String tel, String content) {
        ((EditText) form.findViewById(R.id.nameEdit)).setText(name);
        ((EditText) form.findViewById(R.id.telEdit)).setText(tel);
        ((EditText) form.findViewById(R.id.contentEdit)).setText(content);
    }
}
