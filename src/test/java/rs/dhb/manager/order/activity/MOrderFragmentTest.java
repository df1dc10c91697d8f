/*
 * Drives the seller home's order tab in Robolectric against the server that ServerTestBase sets
 * up, after logging in as "manager". orderTab() builds MHomeActivity, switches to the order tab
 * and returns the inner ListView, storing the activity in home for the other helpers. rows, row
 * and text read rendered rows through the adapter, so the assertions see what getView binds. The
 * filter test sends screening results back to the home activity. The other tests open or copy
 * orders once the goods sync that the first row click asks for has run.
 */
package rs.dhb.manager.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.HashMap;

import rs.dhb.manager.home.activity.MHomeActivity;
import rs.dhb.manager.placeod.activity.MNewPlaceODActivity;
import rs.dhb.manager.placeod.model.MPLGoodsListResult;

/** The seller's order tab (J9): orders or returns of the company, filtered, opened and copied. */
@RunWith(RobolectricTestRunner.class)
public class MOrderFragmentTest extends ServerTestBase {

    /**
     * Set only by orderTab(); list(), sync() and the tests all read it, so each test calls
     * orderTab() first.
     */
    private MHomeActivity home;

    /** The seller home after login with its order tab chosen; the list of the tab. */
    private ListView orderTab() {
        // The manager key from loginManager travels as the "p_mskey" extra, the only extra the
        // home screen gets here.
        Intent intent = new Intent(context(), MHomeActivity.class).putExtra("p_mskey", loginManager("manager"));
        home = Robolectric.buildActivity(MHomeActivity.class, intent).setup().get();
        settle();
        // The second settle() follows the tab switch, so the list is read only after the tab has
        // been shown.
        home.findViewById(R.id.home_order).performClick();
        settle();
        return list();
    }

    private ListView list() {
        // order_list is a PullToRefreshListView; the adapter, footer and empty view belong to the
        // ListView inside it, which getRefreshableView returns.
        return ((PullToRefreshListView) home.findViewById(R.id.order_list)).getRefreshableView();
    }

    /** The rows shown, without the list's header and footer. */
    private static ListAdapter rows(ListView list) {
        // Once a ListView has header or footer views, its adapter is a HeaderViewListAdapter.
        // Unwrapping it keeps positions and counts over the orders only, so the footer counted at
        // the end of the first test is not one of its 4 rows.
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
    }

    private static View row(ListView list, int position) {
        // A null convertView makes getView build a fresh row on every call, and that row is not
        // attached to the list. Clicks on it therefore reach only the listeners getView sets on
        // it, not the ListView's item click.
        return rows(list).getView(position, null, list);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Syncs the goods and customers, as the order list asks before an order is opened or copied. */
    private void sync(ListView list) {
        // The first click on a row does not open anything; it brings up the confirm dialog that
        // asks for a sync.
        row(list, 0).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("商品信息不完整，是否现在同步？", ((TextView) confirm.findViewById(R.id.confirm_msg)).getText().toString());
        confirm.findViewById(R.id.confirm_ok).performClick();
        settle();
        assertEquals("同步完成", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.sync_msg)).getText().toString());
        // The click that led to the sync starts no activity, so the tests click a row a second
        // time once the sync has run.
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void theOrderTabListsTheCompanysOrdersNewestFirst() {
        ListView list = orderTab();
        // Four orders are listed, newest first: the order number ending 00004 comes first and the
        // one ending 00001 comes last.
        assertEquals(4, rows(list).getCount());
        View first = row(list, 0);
        assertEquals("DH2026121100004", text(first, R.id.order_num));
        assertEquals("多供货商客户", text(first, R.id.order_client));
        assertEquals("¥34.00", text(first, R.id.order_price));
        assertEquals("待审核", text(first, R.id.order_status));
        assertEquals("DH2026120100001", text(row(list, 3), R.id.order_num));
        assertEquals(1, list.getFooterViewsCount());
    }

    @Test
    public void theFilterChosenNarrowsTheList() {
        orderTab();
        home.findViewById(R.id.home_right1).performClick();
        // The screening activity's intent is kept as the request, so receiveResult can hand the
        // home screen a RESULT_OK with a "screen_map" filter, as if the screen had returned.
        Intent screening = shadowOf(home).getNextStartedActivity();
        HashMap<String, String> filter = new HashMap<>();
        filter.put("order_type", "待审核");
        shadowOf(home).receiveResult(screening, Activity.RESULT_OK, new Intent().putExtra("screen_map", filter));
        settle();
        // Filtering by the status 待审核 leaves 2 of the 4 orders.
        assertEquals(2, rows(list()).getCount());
        assertEquals("DH2026120800002", text(row(list(), 1), R.id.order_num));

        // The map is cleared so the status filter does not carry over. A search text and a start
        // date then leave a single order, DH2026121000003.
        filter.clear();
        filter.put("search_content", "华东");
        filter.put("start_time", "2026-12-09");
        shadowOf(home).receiveResult(screening, Activity.RESULT_OK, new Intent().putExtra("screen_map", filter));
        settle();
        assertEquals(1, rows(list()).getCount());
        assertEquals("DH2026121000003", text(row(list(), 0), R.id.order_num));

        // start_time stays set from the step before. Only the search text changes, to one that
        // matches nothing, so the list shows its empty view with 0 rows.
        filter.put("search_content", "无此客户");
        shadowOf(home).receiveResult(screening, Activity.RESULT_OK, new Intent().putExtra("screen_map", filter));
        settle();
        assertTrue(list().getEmptyView() != null);
        assertEquals(0, rows(list()).getCount());

        // a load that fails shows the failure view
        serverDown();
        shadowOf(home).receiveResult(screening, Activity.RESULT_OK, new Intent().putExtra("screen_map", filter));
        settle();
        assertEquals("加载失败", ((TextView) list().getEmptyView()).getText().toString());
    }

    @Test
    public void anOrderOpensOnlyAfterTheSyncAndACopyOpensThePlaceOrderScreen() {
        ListView list = orderTab();
        // The sync comes first, because otherwise the row click below would only ask for the sync
        // again.
        sync(list);
        row(list, 1).performClick();
        Intent detail = shadowOf(home).getNextStartedActivity();
        assertEquals(MOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Row 1 hands its order id to the detail screen as the string extra "id".
        assertEquals("3", detail.getStringExtra("id"));

        // The copy button on row 3, the oldest order, opens the place-order screen for that
        // order's client with buyAgain set.
        row(list, 3).findViewById(R.id.order_copy).performClick();
        settle();
        Intent copy = shadowOf(home).getNextStartedActivity();
        assertEquals(MNewPlaceODActivity.class.getName(), copy.getComponent().getClassName());
        assertEquals("1", copy.getStringExtra("client_id"));
        assertTrue(copy.getBooleanExtra("buyAgain", false));
        // The copied lines are not in the intent. They go into the static MHomeActivity.cartGoods,
        // where the second line keeps its quantity 10 and price 5.50.
        assertEquals(2, MHomeActivity.cartGoods.size());
        MPLGoodsListResult.MPLGoodsList line = (MPLGoodsListResult.MPLGoodsList) MHomeActivity.cartGoods.get(1);
        assertEquals("10", line.getCart_num());
        assertEquals("5.50", line.getCart_price());
    }

    @Test
    public void theReturnListOpensAReturnsDetail() {
        orderTab();
        // home_right2 switches the same list to returns.
        home.findViewById(R.id.home_right2).performClick();
        settle();
        View first = row(list(), 0);
        assertEquals("TH2026120500001", text(first, R.id.order_num));
        assertEquals("¥4.00", text(first, R.id.order_price));
        // Return rows hide the copy button, so only opening them is tested.
        assertEquals(View.GONE, first.findViewById(R.id.order_copy).getVisibility());
        sync(list());
        // first was bound before the sync, yet its click now opens the detail, because the
        // listener from getView reads the state at the time of the click.
        first.performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(MReturnOrderDetailActivity.class.getName(), intent.getComponent().getClassName());

        MReturnOrderDetailActivity detail = Robolectric.buildActivity(MReturnOrderDetailActivity.class, intent).setup().get();
        settle();
        // return_list is a plain ListView, so the same static row() and text() helpers read it.
        // Its rows use the platform's text2 view.
        ListView rows = detail.findViewById(R.id.return_list);
        // Row 1 shows the order number DH2026120100001, and row 5 the amount ¥4.00 shown in the
        // return list.
        assertEquals("DH2026120100001", text(row(rows, 1), android.R.id.text2));
        assertEquals("¥4.00", text(row(rows, 5), android.R.id.text2));
    }
}
