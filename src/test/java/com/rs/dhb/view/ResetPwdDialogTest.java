/*
 * Drives ResetPwdDialog against the test server of ServerTestBase. Before each test a manager logs
 * in and the dialog opens for client 1, the account "buyer" with a phone number. submit() types a
 * password, taps OK and settles before the test reads the toast, the dialog's state and the
 * server's records. buyer() reads the first accounts record, which the tests treat as that
 * client's account.
 */
package com.rs.dhb.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A manager resets a client's login password (ResetPwdDialog, ClientManager/resetClientPassword). */
@RunWith(RobolectricTestRunner.class)
public class ResetPwdDialogTest extends ServerTestBase {

    private ResetPwdDialog dialog;

    @Before
    public void openDialog() {
        loginManager("manager");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The account name and phone given here are the ones the prompt text is checked for in the
        // first test.
        dialog = new ResetPwdDialog(activity, R.style.MyDialog, "1", "buyer", "13800000001");
        dialog.show();
    }

    private JsonObject buyer() {
        return record("accounts", 0);
    }

    private void submit(String password) {
        ((EditText) dialog.findViewById(R.id.pwd_edit)).setText(password);
        dialog.findViewById(R.id.alert_btn_ok).performClick();
        // settle() comes after the click because the checks read the server's answer and the
        // dialog's reaction to it.
        settle();
    }

    @Test
    public void theNewPasswordIsStoredAndTheClientToldBySms() {
        String message = ((TextView) dialog.findViewById(R.id.alert_msg)).getText().toString();
        assertTrue(message, message.contains("“buyer”") && message.contains("13800000001"));
        // Ticking msg_check before submitting is what the sms checks below depend on.
        dialog.findViewById(R.id.msg_check).performClick();
        submit("654321");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertFalse(dialog.isShowing());
        assertEquals("654321", buyer().get("accounts_pass").getAsString());
        JsonObject sms = record("sms", 0);
        assertEquals("buyer", sms.get("accounts_name").getAsString());
        assertTrue(sms.get("text").getAsString().contains("654321"));
    }

    @Test
    public void anEmptyPasswordSendsNothingAndAFailedRequestKeepsTheDialog() {
        submit("");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // The stored password is still the seeded 123456, which shows the empty entry never
        // reached the server.
        assertEquals("123456", buyer().get("accounts_pass").getAsString());

        // With the server stopped the next request fails; the dialog must report the failure and
        // stay open for another try.
        server.stop();
        submit("654321");
        assertEquals("修改失败", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }
}
