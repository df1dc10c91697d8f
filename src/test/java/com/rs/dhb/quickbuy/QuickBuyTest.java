/*
 * Runs the quick-buy screen against the server of ServerTestBase as a logged-in buyer. open starts
 * it with a listing type, the row and text helpers read the laid-out RecyclerView, and tap presses
 * a row button and then waits out the add-to-cart animation. The tests check brand grouping,
 * quantity changes through plus, minus and an options dialog, and the totals and badge computed
 * from them. They also cover the switch to the purchase-time listing and what a submit leaves in
 * the server's cart, read back through serverCart.
 */
package com.rs.dhb.quickbuy;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.home.activity.HomeActivity;
import com.rs.dhb.quickbuy.activity.QuickBuyActivity;
import com.rs.dhb.shoppingcar.activity.CartActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import data.dhb.DataManager;

/** Quick buy: the home screen's "快速下单" opens QuickBuyActivity (extra type 0: by brand). */
@RunWith(RobolectricTestRunner.class)
public class QuickBuyTest extends ServerTestBase {

    /**
     * Set by open and used by close, which runs after every test, so each test has to open the
     * screen.
     */
    private ActivityController<QuickBuyActivity> controller;
    private QuickBuyActivity activity;

    private void open(int type) {
        Intent intent = new Intent(context(), QuickBuyActivity.class).putExtra("type", type);
        // setup takes the activity through create, start and resume before settle runs and any row
        // is read.
        controller = Robolectric.buildActivity(QuickBuyActivity.class, intent).setup();
        activity = controller.get();
        settle();
    }

    /** Closes the screen, which lets go of the app's event bus (other tests post on it). */
    @After
    public void close() {
        controller.pause().stop().destroy();
    }

    private RecyclerView list() {
        return layout((RecyclerView) activity.findViewById(R.id.qb_list), 8000);
    }

    private View row(int position) {
        // findViewHolderForAdapterPosition returns null for a position with no bound holder, so
        // asking for a row that was not laid out fails here with a NullPointerException.
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private String text(View parent, int id) {
        TextView view = parent.findViewById(id);
        // A hidden view reads as the empty string, so assertions can tell a shown value from an
        // unlabelled row or an empty quantity.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    private String shown(int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Taps a row's button, lets the add-to-cart animation end and the totals be computed. */
    private void tap(int position, int id) {
        row(position).findViewById(id).performClick();
        settle();
        // The one-second idle lets delayed main-looper work such as the add-to-cart animation run
        // to its end; the settle calls on either side handle what the click starts and what the
        // animation's end starts.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        settle();
    }

    private Map<String, String> serverCart() {
        Map<String, String> cart = new HashMap<>();
        // Reads the live server state, not the screen, and keeps only client 1's lines, keyed by
        // price id with the number as a string; a repeated price id keeps the last line's number
        // because put overwrites.
        for (JsonElement line : server.state().getAsJsonArray("cart")) {
            JsonObject l = line.getAsJsonObject();
            if ("1".equals(l.get("client_id").getAsString())) {
                cart.put(l.get("price_id").getAsString(), l.get("number").getAsString());
            }
        }
        return cart;
    }

    @Test
    public void goodsByBrandAreAddedWithTheirOptionsAndSubmittedToTheCart() {
        loginBuyer("buyer");
        open(0);
        // Eleven rows in the by-brand listing; rows 0, 5 and 10 each open a brand group and so
        // carry its label.
        assertEquals(11, list().getAdapter().getItemCount());
        assertEquals("矿泉水 550ml", text(row(0), R.id.goods_name));
        assertEquals("品牌：清泉", text(row(0), R.id.goods_group));
        assertEquals("品牌：麦香", text(row(5), R.id.goods_group));
        assertEquals("品牌：其他", text(row(10), R.id.goods_group));

        tap(0, R.id.goods_plus);
        tap(0, R.id.goods_plus);
        assertEquals("2", text(row(0), R.id.goods_number));

        // The options button opens a dialog with one quantity field per option instead of stepping
        // the number; the quantities take effect only when OK is pressed.
        tap(3, R.id.goods_options);
        LinearLayout options = ShadowDialog.getLatestDialog().findViewById(R.id.ll_options);
        assertEquals(2, options.getChildCount());
        ((EditText) options.getChildAt(0).findViewById(R.id.et_option_number)).setText("2");
        ((EditText) options.getChildAt(1).findViewById(R.id.et_option_number)).setText("10");
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_options_ok).performClick();
        settle();
        // await waits until the total shows the new count, since the options' quantities reach the
        // totals after the click rather than at once.
        await(() -> shown(R.id.qb_total).contains("14"));
        // Row 3 shows the sum of its options, 2 + 10 = 12, and the badge counts three cart lines:
        // price ids 101, 501 and 502, for 2 + 2 + 10 = 14 pieces.
        assertEquals("12", text(row(3), R.id.goods_number));
        assertEquals("3", shown(R.id.qb_badge));
        // 2 x 2.00 + 2 x 3.50 + 10 x 5.50 (the 1L's price from 10 up)
        assertEquals("共14件  合计：¥66.00", shown(R.id.qb_total));

        // the options opened again start from the cart's quantities
        tap(3, R.id.goods_options);
        options = ShadowDialog.getLatestDialog().findViewById(R.id.ll_options);
        assertEquals("10", ((EditText) options.getChildAt(1).findViewById(R.id.et_option_number)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_options_close).performClick();

        // Submitting sends the local lines to the server: 101 is row 0 with its two plus taps, and
        // 501 and 502 are row 3's two options.
        activity.findViewById(R.id.qb_submit).performClick();
        settle();
        Map<String, String> cart = serverCart();
        assertEquals("2", cart.get("101"));
        assertEquals("2", cart.get("501"));
        assertEquals("10", cart.get("502"));
        assertEquals(CartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aLineOfTheServersCartTakenTo0IsSentAndLeavesTheCart() {
        loginBuyer("buyer");
        // Without the home screen's start, the 牛肉干 row would not start from the server's number 1;
        // this controller is not torn down here.
        Robolectric.buildActivity(HomeActivity.class).setup();
        settle(); // the home has put the server's cart in the local cart
        open(0);
        // indexOf gives -1 for an absent name, and row(-1) would then fail.
        int beef = texts(list(), R.id.goods_name).indexOf("牛肉干");
        assertEquals("1", text(row(beef), R.id.goods_number));
        // The badge counts lines: five from the server's cart, then four once the 牛肉干 line drops
        // to 0.
        assertEquals("5", shown(R.id.qb_badge));
        tap(beef, R.id.goods_minus);
        assertEquals("", text(row(beef), R.id.goods_number));
        assertEquals("4", shown(R.id.qb_badge));
        controller.pause().resume(); // leaving the screen keeps the line of 0, unsent, in the local cart
        // The local line for price id 701 survives at 0 with its submit flag F; only the submit
        // below removes it, both on the server and locally.
        assertEquals("F", DataManager.getCartItemByPriceId("701", AppUtils.accountsId).getIsSubmit());
        activity.findViewById(R.id.qb_submit).performClick();
        settle();
        assertEquals(null, serverCart().get("701"));
        assertEquals(null, DataManager.getCartItemByPriceId("701", AppUtils.accountsId));
    }

    @Test
    public void byPurchaseTimeTheLatestOrderComesFirstWithTheCartsQuantities() {
        loginBuyer("buyer");
        open(0);
        // One plus tap on row 1, 纯净水 5L, puts a line in the cart that the purchase-time listing
        // must show as quantity 1.
        tap(1, R.id.goods_plus);
        activity.findViewById(R.id.qb_sort_time).performClick();
        settle();
        // The purchase-time listing has five rows taken from the server's orders, newest date
        // first, with a label only where a new date begins.
        assertEquals(5, list().getAdapter().getItemCount());
        assertEquals("坚果礼盒", text(row(0), R.id.goods_name));
        assertEquals("购买时间：2026-12-10", text(row(0), R.id.goods_group));
        assertEquals("纯净水 5L", text(row(1), R.id.goods_name));
        assertEquals("购买时间：2026-12-08", text(row(1), R.id.goods_group));
        assertEquals("1", text(row(1), R.id.goods_number));
        // a group that goes on is not labelled again
        assertEquals("", text(row(2), R.id.goods_group));
        assertEquals("购买时间：2026-12-01", text(row(3), R.id.goods_group));

        // minus to 0 takes the line out of the cart
        tap(1, R.id.goods_minus);
        // The total reaches zero pieces once the minus tap is applied; the row's number then reads
        // empty because text returns an empty string for a hidden view.
        await(() -> shown(R.id.qb_total).startsWith("共0件"));
        assertEquals("", text(row(1), R.id.goods_number));

        // no orders: nothing to list by purchase time
        while (server.state().getAsJsonArray("orders").size() > 0) {
            server.state().getAsJsonArray("orders").remove(0);
        }
        activity.findViewById(R.id.qb_sort_brand).performClick();
        settle();
        activity.findViewById(R.id.qb_sort_time).performClick();
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.qb_empty).getVisibility());
    }
}
