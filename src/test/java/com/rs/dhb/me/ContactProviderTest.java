/*
 * Tests the contact-supplier screen for a logged-in buyer. open() logs in as buyer and builds the
 * screen. Each row's kind decides what a tap does: dial a number, open a QQ chat, or copy an id to
 * the clipboard. Removing the session from the server state, moving every service contact to
 * another client, or taking the server down each produces its own message. The h1000dp height is
 * set so that every row is laid out as a RecyclerView child.
 */
package com.rs.dhb.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;
import com.rs.dhb.me.activity.ContactProviderActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Contact the supplier (1.6): the buyer's salesman and the supplier's contacts, each opened by its kind. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class ContactProviderTest extends ServerTestBase {

    private ContactProviderActivity open() {
        loginBuyer("buyer");
        ContactProviderActivity activity = Robolectric.buildActivity(ContactProviderActivity.class).setup().get();
        settle();
        return activity;
    }

    /**
     * getChildAt counts only rows that are laid out, so the index is the row's place on screen;
     * returns the intent the tap started, or null if it started none.
     */
    private static Intent tap(ContactProviderActivity activity, RecyclerView rows, int row) {
        rows.getChildAt(row).findViewById(R.id.lay_item).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void theContactsAreListedAndOpenedByTheirKind() {
        ContactProviderActivity activity = open();
        RecyclerView rows = activity.findViewById(R.id.lv);
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            View title = rows.getChildAt(i).findViewById(R.id.tv_title);
            // Header rows carry tv_title and contact rows carry tv_type, so each row adds
            // whichever view it has; rows 0 and 2 are headers, each followed by its contacts.
            shown.append(((TextView) (title != null ? title : rows.getChildAt(i).findViewById(R.id.tv_type))).getText()).append(';');
        }
        assertEquals("专属业务员;业务员 王五;其他联系方式;客服QQ;客服微信;客服热线;", shown.toString());

        // Row 1 dials its number through a tel: URI, and row 3 opens an mqqwpa URI with the QQ
        // number as uin.
        assertEquals("tel:13700000001", tap(activity, rows, 1).getData().toString());
        assertEquals("mqqwpa://im/chat?chat_type=wpa&uin=10001", tap(activity, rows, 3).getData().toString());
        // Row 4 copies its id to the clipboard and shows a toast instead of starting a screen.
        tap(activity, rows, 4);
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("dhb_service", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("已复制，请打开微信>添加朋友>输入框中粘贴，并搜索>添加好友，联系供应商", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEndedSessionIsTold() {
        // loginBuyer returns the session key, so removing it from sessions leaves the app holding
        // a key the server no longer knows, which leads to the toast for an ended session.
        server.state().getAsJsonObject("sessions").remove(loginBuyer("buyer"));
        Robolectric.buildActivity(ContactProviderActivity.class).setup();
        settle();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutContactsTheEmptyViewShows() {
        // Moving every contact to client "9" leaves the buyer none, so the empty panel shows its
        // no-contacts text; with the server down, the same panel shows the failure text instead.
        server.state().getAsJsonArray("service_contacts").forEach(c -> c.getAsJsonObject().addProperty("client_id", "9"));
        ContactProviderActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contact_p_no_data).getVisibility());
        assertEquals("暂无供应商联系方式", ((TextView) activity.findViewById(R.id.load_f_tips)).getText().toString());

        // a load that fails shows the failure panel
        serverDown();
        activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.contact_p_no_data).getVisibility());
        assertEquals("加载失败", ((TextView) activity.findViewById(R.id.load_f_tips)).getText().toString());
    }
}
