/*
 * Drives MHomeActivity, the seller home, against the test server of ServerTestBase. home() starts
 * the activity with a session key; other helpers read text views, count the data rows of pulled
 * lists, and rewrite create_date on seeded orders and their payments so the dashboard's figures
 * for today and earlier days can be predicted. The tests cover the tabs, choosing a customer, data
 * sync, the trial switch to the buyer side, the dashboard sums and rankings with a pull to reload,
 * and an empty day alongside a buyer's session. Each step that reaches the server is followed by
 * settle() before its checks.
 */
package rs.dhb.manager.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.home.activity.HomeActivity;
import com.rsung.dhbplugin.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

import rs.dhb.manager.home.model.HomeStatisticsResult;
import rs.dhb.manager.order.activity.MCustomChooseActivity;

/** The seller home: its tabs, settings, data sync and trial switch (J1); the dashboard (J2) and its card (J3). */
@RunWith(RobolectricTestRunner.class)
public class MHomeTest extends ServerTestBase {

    /** The seller home as the login starts it. */
    private MHomeActivity home(String skey) {
        // The session key goes under p_mskey. settle() afterwards lets the home's start-up
        // requests finish before callers assert on them.
        Intent intent = new Intent(context(), MHomeActivity.class).putExtra("p_mskey", skey).putExtra("company_var", "144510");
        MHomeActivity home = Robolectric.buildActivity(MHomeActivity.class, intent).setup().get();
        settle();
        return home;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The number of items a pulled list shows, its header and footer left out. */
    private static int rows(Activity activity, int id) {
        // Once headers or footers are added, the inner ListView's adapter is a
        // HeaderViewListAdapter, and only its wrapped adapter's count is the number of data rows.
        ListAdapter adapter = ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView().getAdapter();
        return ((HeaderViewListAdapter) adapter).getWrappedAdapter().getCount();
    }

    /** Dates the order (orders_id) and its payments the given number of days ago. */
    private void date(String ordersId, int daysAgo) {
        // LocalDate prints as year-month-day, and the fixed time of day is appended to give the
        // stored date-time form.
        String date = LocalDate.now().minusDays(daysAgo) + " 09:30:00";
        JsonObject order = find("orders", "orders_id", ordersId);
        order.addProperty("create_date", date);
        for (JsonElement p : server.state().getAsJsonArray("payments")) {
            // Payments are matched to the order by orders_num. JsonElement.equals compares the
            // JSON values, not object identity.
            if (p.getAsJsonObject().get("orders_num").equals(order.get("orders_num"))) {
                p.getAsJsonObject().addProperty("create_date", date);
            }
        }
    }

    private JsonObject find(String kind, String key, String value) {
        for (JsonElement e : server.state().getAsJsonArray(kind)) {
            if (value.equals(e.getAsJsonObject().get(key).getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // A missing record fails the test with the value sought as the message, so callers never
        // receive null.
        throw new AssertionError(value);
    }

    @Test
    public void theTabsShowOrdersGoodsAndACustomersOrdersAndTheDataSyncs() {
        String skey = loginManager("manager");
        MHomeActivity home = home(skey);
        // Opening the home stores the key in AppUtils.managerSkey and loads the company settings
        // into the static MHomeActivity.config.
        assertEquals(skey, AppUtils.managerSkey);
        assertEquals("T", MHomeActivity.config.getOrder_set().getUpdate_price_rights());
        assertEquals("首页", text(home, R.id.home_title));
        // ty_layout stays hidden for a start with p_mskey; the trial test shows it appearing with
        // f_m_skey.
        assertEquals(View.GONE, home.findViewById(R.id.ty_layout).getVisibility());

        home.findViewById(R.id.home_order).performClick();
        settle();
        assertEquals("订单", text(home, R.id.home_title));
        assertEquals("筛选", text(home, R.id.home_right1));
        assertEquals(4, rows(home, R.id.order_list));

        home.findViewById(R.id.home_goods).performClick();
        settle();
        assertEquals("商品", text(home, R.id.home_title));
        // the first page of the seller's eleven goods
        assertEquals(10, rows(home, R.id.goods_list));

        home.findViewById(R.id.home_custom).performClick();
        // The customer tab starts MCustomChooseActivity for a result instead of switching pages.
        // The test answers with result code 100 and client 2 as the choice.
        ShadowActivity.IntentForResult custom = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(MCustomChooseActivity.class.getName(), custom.intent.getComponent().getClassName());
        shadowOf(home).receiveResult(custom.intent, 100, new Intent().putExtra("clientId", "2").putExtra("clientName", "多供货商客户"));
        settle();
        assertEquals("多供货商客户", text(home, R.id.home_title));
        // Once client 2 is chosen, the title shows the client's name and the order list narrows to
        // that client's single order.
        assertEquals(1, rows(home, R.id.order_list));

        home.findViewById(R.id.iv_sync).performClick();
        settle();
        assertEquals("同步完成", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sync_msg)).getText().toString());
    }

    @Test
    public void theTrialSellerSwitchesToTheBuyersTrial() {
        // A trial start brings f_m_skey and a trade_id instead of p_mskey, and the visible
        // ty_layout below depends on that.
        Intent intent = new Intent(context(), MHomeActivity.class).putExtra("f_m_skey", server.openSession("manager"))
                .putExtra("trade_id", "1");
        MHomeActivity home = Robolectric.buildActivity(MHomeActivity.class, intent).setup().get();
        settle();
        assertEquals(View.VISIBLE, home.findViewById(R.id.ty_layout).getVisibility());
        home.findViewById(R.id.orderv).performClick();
        settle();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The next activity's f_m_skey must be a fresh session that the server maps to the buyer
        // account, and the manager's stored p_mskey must be cleared.
        assertEquals("buyer", server.state().getAsJsonObject("sessions").get(next.getStringExtra("f_m_skey")).getAsString());
        assertNull(PrefUtils.getString(context(), "p_mskey"));
        assertTrue(home.isFinishing());
    }

    @Test
    public void theDashboardSumsTodaysOrdersAndReceiptsAndRanksThem() {
        // Order 1 is moved to today, 3 to yesterday, and 2 and 4 to two days ago. Today's 103.00
        // against yesterday's 176.00 is then the 41.5% drop checked below: (176 - 103) / 176 =
        // 0.4148.
        date("1", 0);
        date("3", 1);
        date("2", 2);
        date("4", 2);
        MHomeActivity home = home(loginManager("manager"));
        assertEquals("¥103.00", text(home, R.id.yj_money_tv));
        assertEquals("¥176.00", text(home, R.id.zr_yj_money_tv));
        assertEquals("同比下降41.5%", text(home, R.id.tbss_tv));
        assertEquals("¥103.00", text(home, R.id.hk_money_tv));
        assertEquals("同比上升100.0%", text(home, R.id.tbjd_tv));

        ListView list = home.findViewById(R.id.pm_list);
        assertEquals(3, list.getAdapter().getCount());
        HomeStatisticsResult.StatisticsItem first = (HomeStatisticsResult.StatisticsItem) list.getAdapter().getItem(0);
        // Item 0 is the day two days back, where orders 2 and 4 were moved, with 130.00.
        assertEquals(LocalDate.now().minusDays(2).toString(), first.getDate());
        assertEquals("130.00", first.getAmount());
        assertEquals(6, ((ViewGroup) home.findViewById(R.id.chartLayout)).getChildCount());

        // categoryBtn switches the ranking from days to goods: its label changes, rank_bar_layout
        // appears and the list holds two goods.
        home.findViewById(R.id.categoryBtn).performClick();
        settle();
        assertEquals("商品排行", text(home, R.id.categoryBtn));
        assertEquals(View.VISIBLE, home.findViewById(R.id.rank_bar_layout).getVisibility());
        HomeStatisticsResult.StatisticsItem top = (HomeStatisticsResult.StatisticsItem) list.getAdapter().getItem(0);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("绿茶", top.getName());
        assertEquals("53.4%", top.getPercent());

        // the card's pull reloads it
        date("2", 0);
        ((PullToRefreshScrollView) home.findViewById(R.id.scrollv)).setRefreshing();
        settle();
        assertEquals("¥199.00", text(home, R.id.yj_money_tv));
    }

    @Test
    public void aQuietDayShowsNoArrowAndABuyersSessionShowsNothing() {
        // Every order is pushed ten days back, so neither today nor yesterday has any orders.
        for (JsonElement order : server.state().getAsJsonArray("orders")) {
            date(order.getAsJsonObject().get("orders_id").getAsString(), 10);
        }
        MHomeActivity home = home(loginManager("manager"));
        assertEquals("¥0.00", text(home, R.id.yj_money_tv));
        // With both days at zero the change reads as a 0.0% rise, and xsyj_tv has no right-hand
        // drawable (index 2 of getCompoundDrawables), so no arrow shows.
        assertEquals("同比上升0.0%", text(home, R.id.tbss_tv));
        assertNull(((TextView) home.findViewById(R.id.xsyj_tv)).getCompoundDrawables()[2]);

        // The same screen opened with a buyer's session leaves the figure blank and the ranking
        // list empty.
        home = home(loginBuyer("buyer"));
        assertEquals("", text(home, R.id.yj_money_tv));
        assertEquals(0, ((ListView) home.findViewById(R.id.pm_list)).getAdapter().getCount());
    }
}
