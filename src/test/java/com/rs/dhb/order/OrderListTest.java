/*
 * Robolectric tests of the orders tab and its search. openTab() logs the buyer in, builds the home
 * screen and switches to the orders tab. list() lays the order ListView out at a fixed height so
 * its rows exist as children, and column() reads one view per row. Search spans two activities:
 * the tab starts OrderSearchActivity, that screen's result Intent is handed back to the home
 * screen with receiveResult, and the list reloads filtered.
 */
package com.rs.dhb.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;
import com.rs.dhb.home.activity.HomeActivity;
import com.rs.dhb.order.activity.OrderDetailActivity;
import com.rs.dhb.order.activity.OrderSearchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The home screen's order tab (OrderFragment) and its search (OrderSearchActivity with its history). */
@RunWith(RobolectricTestRunner.class)
public class OrderListTest extends ServerTestBase {

    private HomeActivity home;

    private void openTab() {
        loginBuyer("buyer");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        home.findViewById(R.id.home_order).performClick();
        settle();
    }

    private ListView list() {
        // With a height of 4000, all three rows fit as children, so column() sees every order.
        return layout((ListView) home.findViewById(R.id.order_list), 4000);
    }

    private List<String> column(int id) {
        List<String> texts = new ArrayList<>();
        ListView list = list();
        for (int i = 0; i < list.getChildCount(); i++) {
            View view = list.getChildAt(i).findViewById(id);
            // Hidden views count as an empty string, so each column keeps one entry per row. For
            // example, the pay button shows only on the second order, giving "", "去付款", "".
            texts.add(view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "");
        }
        return texts;
    }

    private String next() {
        // Every tap here must start OrderDetailActivity, and the id read back is its "orderid"
        // extra.
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("orderid");
    }

    @Test
    public void theTabListsTheBuyersOrdersNewestFirstAndOpensThem() {
        openTab();
        assertEquals(Arrays.asList("DH2026121000003", "DH2026120800002", "DH2026120100001"), column(R.id.order_lv_order));
        assertEquals(Arrays.asList("待发货", "待审核", "已完成"), column(R.id.order_lv_status));
        assertEquals(Arrays.asList("¥ 176.00", "¥ 96.00", "¥ 103.00"), column(R.id.order_lv_price));
        assertEquals(Arrays.asList("", "去付款", ""), column(R.id.order_lv_pay));
        assertEquals(View.VISIBLE, list().getChildAt(1).findViewById(R.id.order_lv_tag).getVisibility());

        list().getChildAt(0).performClick();
        assertEquals("3", next());
        // The pay button on the second row opens the same detail screen, for order 2.
        list().getChildAt(1).findViewById(R.id.order_lv_pay).performClick();
        assertEquals("2", next());
    }

    @Test
    public void aSearchTermFiltersTheListAndIsKeptInTheHistory() {
        openTab();
        home.findViewById(R.id.order_search).performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        OrderSearchActivity activity = Robolectric.buildActivity(OrderSearchActivity.class, search).setup().get();
        // With no saved history, the search screen shows its no-info view.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.order_search_no_info).getVisibility());
        activity.findViewById(R.id.search_order_right).performClick();
        // An empty term is refused with a toast and sets no result.
        assertEquals("请输入有效数据!", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.search_order_sch)).setText("绿茶");
        activity.findViewById(R.id.search_order_right).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The search screen's result Intent is delivered to the home screen by hand, as the system
        // would on return.
        shadowOf(home).receiveResult(search, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        settle();
        // The term matches a goods name rather than an order number: only the order containing 绿茶
        // remains.
        assertEquals(Arrays.asList("DH2026120100001"), column(R.id.order_lv_order));

        // A new search screen built from the same Intent lists the term just used as its only
        // history row, and tapping that row sets it as the result.
        activity = Robolectric.buildActivity(OrderSearchActivity.class, search).setup().get();
        ListView history = layout((ListView) activity.findViewById(R.id.order_search_lv), 2000);
        assertEquals(1, history.getChildCount());
        history.performItemClick(history.getChildAt(0), 0, 0);
        assertEquals("绿茶", shadowOf(activity).getResultIntent().getStringExtra("search"));
    }

    @Test
    public void aSearchMatchingNothingShowsTheEmptyList() {
        openTab();
        home.findViewById(R.id.order_search).performClick();
        Intent search = shadowOf(home).getNextStartedActivity();
        // A term supplied without the search screen filters the same way. Nothing matches, so the
        // list has no children and the empty view shows.
        shadowOf(home).receiveResult(search, Activity.RESULT_OK, new Intent().putExtra("search", "DH1999"));
        settle();
        assertEquals(0, ((ViewGroup) list()).getChildCount());
        assertEquals(View.VISIBLE, home.findViewById(R.id.order_empty).getVisibility());
    }
}
