/*
 * Tests the coupon screen in its two modes. Opened with no action, DiscountActivity lists the
 * buyer's coupons under three tabs whose titles carry counts. Opened with ACTION_RECEIVE_CENTER,
 * it lists the centre's coupons, and receiving one adds to the coupon's clients and lowers its
 * stock. open() logs in and builds the activity into the controller and activity fields, and
 * rows() reads the laid-out rows. Tests edit coupon records through record() before a reload or a
 * receive, and the controller drives the stop and restart that trigger a reload.
 */
package com.rs.dhb.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;
import com.rs.dhb.me.activity.DiscountActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Coupons (1.4): my coupons by state, the coupon centre, receiving one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class DiscountTest extends ServerTestBase {

    private ActivityController<DiscountActivity> controller;
    private DiscountActivity activity;

    /**
     * An action of 0 adds no extra and opens the screen on my coupons; any other value is passed
     * as EXTRA_ACTION_KEY.
     */
    private DiscountActivity open(String account, int action) {
        loginBuyer(account);
        Intent intent = new Intent(context(), DiscountActivity.class);
        if (action != 0) {
            intent.putExtra(DiscountActivity.EXTRA_ACTION_KEY, action);
        }
        controller = Robolectric.buildActivity(DiscountActivity.class, intent).setup();
        activity = controller.get();
        settle();
        return activity;
    }

    /** Coupon names and what the row's label shows, of the list's rows. */
    private String rows(int list, int label) {
        // Reads only rows laid out as children, which the h1000dp height allows for every coupon
        // in these tests.
        RecyclerView rows = activity.findViewById(list);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < rows.getChildCount(); i++) {
            text.append(((TextView) rows.getChildAt(i).findViewById(R.id.tv_name)).getText()).append(':')
                    .append(((TextView) rows.getChildAt(i).findViewById(label)).getText()).append(';');
        }
        return text.toString();
    }

    @Test
    public void myCouponsAreSplitByState() {
        open("buyer", 0);
        TabLayout tabs = activity.findViewById(R.id.tab_layout);
        // Tab titles carry each state's count, two unused, one expired and one used, and both
        // unused coupons show their use label.
        assertEquals("未使用(2)", tabs.getTabAt(0).getText());
        assertEquals("已过期(1)", tabs.getTabAt(1).getText());
        assertEquals("已使用(1)", tabs.getTabAt(2).getText());
        assertEquals("饮料券:立即使用;老客回馈券:立即使用;", rows(R.id.rv_discounts, R.id.tv_get));
        // Each tab has its own list: the expired tab shows rv_discounts1, whose rows show an
        // amount instead of a button.
        tabs.getTabAt(1).select();
        settle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_discounts1).getVisibility());
        assertEquals("国庆券:¥8;", rows(R.id.rv_discounts1, R.id.tv_money));

        // back on the screen, the reload shows the unused list under its own tab
        controller.pause().stop().restart().start().resume();
        settle();
        assertEquals(0, tabs.getSelectedTabPosition());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_discounts).getVisibility());
        tabs.getTabAt(1).select();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rv_discounts1).getVisibility());
        // a reload that finds no coupons leaves no tab reading the earlier ones
        for (int i : new int[]{2, 5, 6, 7}) {
            record("coupons", i).getAsJsonArray("clients").remove(0);
        }
        controller.pause().stop().restart().start().resume();
        settle();
        tabs.getTabAt(2).select();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_discounts).getVisibility());
        assertEquals("已使用", tabs.getTabAt(2).getText());

        // The right-hand button opens the centre as another DiscountActivity with
        // ACTION_RECEIVE_CENTER and the right-hand button hidden.
        activity.findViewById(R.id.tv_right).performClick();
        Intent centre = shadowOf(activity).getNextStartedActivity();
        assertEquals(DiscountActivity.ACTION_RECEIVE_CENTER, centre.getIntExtra(DiscountActivity.EXTRA_ACTION_KEY, 0));
        assertTrue(centre.getBooleanExtra(DiscountActivity.EXTRA_HIDE_RIGHT_KEY, false));
    }

    @Test
    public void withoutCouponsTheEmptyViewShows() {
        // Removing the first client of coupon 1 leaves multi without coupons, so the empty view
        // shows its text.
        record("coupons", 1).getAsJsonArray("clients").remove(0);
        open("multi", 0);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_no_discounts).getVisibility());
        assertEquals("暂时没有优惠券", ((TextView) activity.findViewById(R.id.tv_no_discounts)).getText().toString());
    }

    @Test
    public void aCouponOfTheCentreIsReceived() {
        open("buyer", DiscountActivity.ACTION_RECEIVE_CENTER);
        // In the centre, tv_percent shows each coupon's state: already received, the remaining
        // stock, or all gone.
        assertEquals("饮料券:已领取;满100减10:剩余2张;秒杀券:已领光;", rows(R.id.rv_discounts, R.id.tv_percent));
        ((RecyclerView) activity.findViewById(R.id.rv_discounts)).getChildAt(1).findViewById(R.id.tv_get).performClick();
        settle();
        assertEquals("[\"1\"]", record("coupons", 3).get("clients").toString());
        assertEquals("1", record("coupons", 3).get("stock").getAsString());
        Intent changed = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.me.change.discounts", changed.getAction());
        assertEquals("饮料券:已领取;满100减10:已领取;秒杀券:已领光;", rows(R.id.rv_discounts, R.id.tv_percent));
    }

    @Test
    public void aCouponGoneMeanwhileIsRefusedWithTheServersMessage() {
        open("buyer", DiscountActivity.ACTION_RECEIVE_CENTER);
        // The stock is set to 0 after the list was shown, so the receive is refused: the server's
        // message is toasted, no broadcast is sent and the row now shows all gone.
        record("coupons", 3).addProperty("stock", "0");
        ((RecyclerView) activity.findViewById(R.id.rv_discounts)).getChildAt(1).findViewById(R.id.tv_get).performClick();
        settle();
        assertEquals("优惠券已领光", ShadowToast.getTextOfLatestToast());
        assertTrue(shadowOf(activity.getApplication()).getBroadcastIntents().isEmpty());
        assertEquals("饮料券:已领取;满100减10:已领光;秒杀券:已领光;", rows(R.id.rv_discounts, R.id.tv_percent));
    }
}
