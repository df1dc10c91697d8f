/*
 * Opens person info for the seeded buyer, checks the form against the account record, and saves
 * edits back to the server. The field ids do not match what the fields hold: edt_email carries the
 * phone and edt_qq the e-mail. Saving therefore writes edt_email to the account's phone. A blank
 * required field is refused with a toast, and the record stays unchanged.
 */
package com.rs.dhb.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.google.gson.JsonObject;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;
import com.rs.dhb.me.activity.PersonInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Person info (1.3): the account's contact, phone and e-mail, edited and saved. */
@RunWith(RobolectricTestRunner.class)
public class PersonInfoTest extends ServerTestBase {

    private PersonInfoActivity open() {
        loginBuyer("buyer");
        PersonInfoActivity activity = Robolectric.buildActivity(PersonInfoActivity.class).setup().get();
        settle();
        return activity;
    }

    /**
     * findViewById is generic, so its result is cast to EditText through the return type.
     */
    private static EditText field(PersonInfoActivity activity, int id) {
        return activity.findViewById(id);
    }

    @Test
    public void theFormShowsTheAccountAndSavesItsChanges() {
        PersonInfoActivity activity = open();
        assertEquals("张三", field(activity, R.id.edt_name).getText().toString());
        assertEquals("13800000001", field(activity, R.id.edt_email).getText().toString());
        assertEquals("zhangsan@shop.example", field(activity, R.id.edt_qq).getText().toString());

        field(activity, R.id.edt_name).setText("张小三");
        field(activity, R.id.edt_email).setText("13900000009");
        // A save writes contact and phone to account record 0, shows a success toast and closes
        // the screen.
        activity.findViewById(R.id.tv_confirm).performClick();
        settle();
        JsonObject account = record("accounts", 0);
        assertEquals("张小三", account.get("contact").getAsString());
        assertEquals("13900000009", account.get("phone").getAsString());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anEmptyFieldIsAskedForAndNothingSaved() {
        PersonInfoActivity activity = open();
        field(activity, R.id.edt_name).setText("张小三");
        // Clearing the phone field alone is enough to block the save.
        field(activity, R.id.edt_email).setText("");
        activity.findViewById(R.id.tv_confirm).performClick();
        settle();
        assertEquals("请输入电话", ShadowToast.getTextOfLatestToast());
        assertEquals("张三", record("accounts", 0).get("contact").getAsString());
        assertFalse(activity.isFinishing());

        // a load that fails is told
        serverDown();
        // open logs in again and relaunches the screen; with the server down, its first load fails
        // with a toast.
        open();
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }
}
