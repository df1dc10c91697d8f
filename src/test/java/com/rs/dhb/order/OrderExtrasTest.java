/*
 * Robolectric tests of red pack claiming from the orders tab and of the red pack record, plus a
 * return's attachment list. redPackIcon() logs the buyer in, builds the home screen, switches to
 * the orders tab and builds the first row from the list's adapter, whose red pack view the tests
 * click. Between taps, the server's orders, accounts and red_packs state is read or edited to
 * produce and check each reply: a claim paid out, a claim refused for a missing WeChat follow, or
 * a claim refused because the order was claimed meanwhile.
 */
package com.rs.dhb.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;
import com.rs.dhb.home.activity.HomeActivity;
import com.rs.dhb.me.activity.RedPackRecordActivity;
import com.rs.dhb.order.activity.OrderDetailActivity;
import com.rs.dhb.order.activity.OrderExtraFileFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The red pack of an order row in the orders tab (RedPackClickListener, HomeActivity's reply 414) and the red pack
 * record of the me tab; a return's attachments (OrderExtraFileFragment for a return).
 */
@RunWith(RobolectricTestRunner.class)
public class OrderExtrasTest extends ServerTestBase {

    /**
     * Reassigned on each redPackIcon() call, so a second claim in one test works against a fresh
     * home screen.
     */
    private HomeActivity home;

    /** The red pack icon of the orders tab's first row (DH2026121000003, the one with a red pack). */
    private View redPackIcon() {
        loginBuyer("buyer");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        home.findViewById(R.id.home_order).performClick();
        settle();
        ListView list = home.findViewById(R.id.order_list);
        // The row comes from getView with a null convertView and is not attached to the list, yet
        // its click still reaches the server.
        View row = list.getAdapter().getView(0, null, list);
        return row.findViewById(R.id.order_lv_red_pack);
    }

    private String dialogMessage() {
        // Reads the message of the latest dialog, which has to be an AlertDialog or the cast
        // fails.
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void aRedPackClaimedFromAnOrderShowsInTheRecord() {
        View icon = redPackIcon();
        assertEquals(View.VISIBLE, icon.getVisibility());
        icon.performClick();
        settle();
        // After a paid claim the icon is disabled, so the same row cannot claim twice.
        assertFalse(icon.isEnabled());
        assertTrue(dialogMessage().startsWith("红包已发放到张三的微信"));
        // That order is record 2 in the server's orders, and its is_red goes from "T" to "F" once
        // the pack is paid out.
        assertEquals("F", record("orders", 2).get("is_red").getAsString());

        RedPackRecordActivity record = Robolectric.buildActivity(RedPackRecordActivity.class).setup().get();
        settle();
        ListAdapter rows = ((ListView) record.findViewById(R.id.lv)).getAdapter();
        // Three entries: the newly claimed pack plus the two already stored, the count the next
        // test checks in red_packs.
        assertEquals(3, rows.getCount());
        StringBuilder all = new StringBuilder();
        for (int i = 0; i < rows.getCount(); i++) {
            all.append(rows.getItem(i));
        }
        // Rows are joined by their toString() text into one string, so each check holds whatever
        // order the record lists them in.
        assertTrue(all.toString().contains("订单红包 DH2026121000003  ¥8.80"));
        assertTrue(all.toString().contains("新客注册红包  ¥10.00"));
    }

    @Test
    public void withoutTheWechatFollowOrOnceClaimedNothingIsClaimed() {
        View icon = redPackIcon();
        JsonObject buyer = record("accounts", 0);
        // Removing wx_nickname from the buyer's account record makes the claim fail. The removed
        // value is kept so it can be restored below.
        String nickname = buyer.remove("wx_nickname").getAsString();
        icon.performClick();
        settle();
        assertEquals("请先关注微信公众号，再领取红包", dialogMessage());
        assertEquals("T", record("orders", 2).get("is_red").getAsString());
        // A refused claim changes neither the order's is_red nor the number of stored red packs.
        assertEquals(2, server.state().getAsJsonArray("red_packs").size());

        // claimed meanwhile elsewhere: the row still offers it, the server refuses
        buyer.addProperty("wx_nickname", nickname);
        icon = redPackIcon();
        // The order is marked claimed on the server only after the row was built, so the icon is
        // still offered while the server has nothing left to pay.
        record("orders", 2).addProperty("is_red", "F");
        icon.performClick();
        settle();
        assertEquals("该订单没有可领取的红包", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.state().getAsJsonArray("red_packs").size());
    }

    @Test
    public void aReturnsAttachmentsAreListed() {
        // no screen in the app opens the attachments page for a return: it is shown where an order's opens
        loginBuyer("buyer");
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class,
                new Intent(context(), OrderDetailActivity.class).putExtra("orderid", "1")).setup().get();
        settle();
        // The second argument true makes the fragment list the attachments of return "1", two
        // rows, instead of those of an order.
        OrderExtraFileFragment files = OrderExtraFileFragment.newInstance("1", true);
        // commitNow adds the fragment synchronously, so its view exists for the settle and the
        // adapter read below.
        detail.getSupportFragmentManager().beginTransaction().add(R.id.order_detail_l, files).commitNow();
        settle();
        ListAdapter rows = ((ListView) files.getView().findViewById(R.id.od_list_lv)).getAdapter();
        assertEquals(2, rows.getCount());
        assertEquals("破损照片1", rows.getItem(0).toString());
    }
}
