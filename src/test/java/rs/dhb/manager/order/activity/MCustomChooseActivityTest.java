/*
 * Exercises customer choosing as the seller home's customer button opens it, optionally after the
 * home's data sync. chooser builds and settles the home, optionally taps sync, taps the customer
 * button and builds the chooser from the intent it fired. It keeps home and that intent in fields
 * so a test can deliver the chooser's result back to the home. Searches go through the keyboard's
 * search action, and area filtering goes through two successive list dialogs. An unsynced chooser
 * or a search with no match shows the empty layout.
 */
package rs.dhb.manager.order.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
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

import rs.dhb.manager.home.activity.MHomeActivity;

/** Choosing a customer (J13) from those the data sync keeps, from the seller home's customer button. */
@RunWith(RobolectricTestRunner.class)
public class MCustomChooseActivityTest extends ServerTestBase {

    /**
     * Kept so the chooser's result can be delivered back to this same home.
     */
    private MHomeActivity home;
    /**
     * The intent the home fired; receiveResult needs it to match the home's request.
     */
    private Intent started;

    /** The chooser as the seller home's customer button opens it, after the data sync when asked. */
    private MCustomChooseActivity chooser(boolean synced) {
        // loginManager returns the manager key, which the home expects in its p_mskey extra.
        Intent intent = new Intent(context(), MHomeActivity.class).putExtra("p_mskey", loginManager("manager"));
        home = Robolectric.buildActivity(MHomeActivity.class, intent).setup().get();
        settle();
        // The chooser lists only customers the sync stored, so without this tap it opens empty.
        if (synced) {
            home.findViewById(R.id.iv_sync).performClick();
            settle();
        }
        home.findViewById(R.id.home_custom).performClick();
        started = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(MCustomChooseActivity.class, started).setup().get();
    }

    /**
     * Reads a laid-out child, so only rows currently on screen can be read.
     */
    private static String name(RecyclerView list, int position) {
        return ((TextView) list.getChildAt(position).findViewById(R.id.tv_company_name)).getText().toString();
    }

    private static void search(MCustomChooseActivity chooser, String keyword) {
        EditText search = chooser.findViewById(R.id.search_customer_sch);
        search.setText(keyword);
        // onEditorAction with IME_ACTION_SEARCH runs the search the way the keyboard's search key
        // would; setting the text alone does not.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        settle();
    }

    @Test
    public void theSyncedCustomersAreSearchedAndTheOneChosenShowsItsOrders() {
        MCustomChooseActivity chooser = chooser(true);
        RecyclerView list = chooser.findViewById(R.id.rv_customers);
        assertEquals(3, list.getChildCount());
        assertEquals("华东批发部", name(list, 0));
        assertEquals("电话: 13800000002", ((TextView) list.getChildAt(1).findViewById(R.id.tv_customer_phone)).getText().toString());

        // A partial phone number matches, leaving one customer.
        search(chooser, "1390000");
        list = chooser.findViewById(R.id.rv_customers);
        assertEquals(1, list.getChildCount());
        assertEquals("西湖便利店", name(list, 0));
        // A partial name also matches.
        search(chooser, "多供货");
        list = chooser.findViewById(R.id.rv_customers);
        list.getChildAt(0).performClick();
        // Choosing a customer ends the chooser with result code 100 and that customer's clientId.
        assertEquals(100, shadowOf(chooser).getResultCode());
        Intent result = shadowOf(chooser).getResultIntent();
        assertEquals("2", result.getStringExtra("clientId"));

        // Delivering the result to the home switches its title to the chosen customer and reloads
        // its orders.
        shadowOf(home).receiveResult(started, 100, result);
        settle();
        assertEquals("多供货商客户", ((TextView) home.findViewById(R.id.home_title)).getText().toString());
        ListView orders = ((PullToRefreshListView) home.findViewById(R.id.order_list)).getRefreshableView();
        // The order ListView wraps its adapter in a HeaderViewListAdapter, so the wrapped
        // adapter's count excludes the pull-to-refresh rows.
        assertEquals(1, ((HeaderViewListAdapter) orders.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void theCustomersOfTheAreaChosenAreListed() {
        MCustomChooseActivity chooser = chooser(true);
        // ibtn_right opens the first-level area dialog, whose two entries are counted here.
        chooser.findViewById(R.id.ibtn_right).performClick();
        settle();
        AlertDialog areas = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, areas.getListView().getCount());
        // Picking the first entry replaces the dialog with a second-level one, so the latest
        // dialog is fetched again.
        shadowOf(areas).clickOnItem(0);
        settle();
        areas = (AlertDialog) ShadowDialog.getLatestDialog();
        // getView with a null convertView builds the row so its title can be read without the
        // dialog laying it out.
        View zhejiang = areas.getListView().getAdapter().getView(1, null, areas.getListView());
        assertEquals("浙江", ((TextView) zhejiang.findViewById(R.id.category1_lv_title)).getText().toString());
        // Choosing that second-level area filters the list down to the one customer in it.
        shadowOf(areas).clickOnItem(1);
        settle();
        RecyclerView list = chooser.findViewById(R.id.rv_customers);
        assertEquals(1, list.getChildCount());
        assertEquals("西湖便利店", name(list, 0));
    }

    @Test
    public void withoutTheSyncOrAMatchTheEmptyStateShows() {
        // Without the sync, the empty layout shows and the list is gone.
        MCustomChooseActivity chooser = chooser(false);
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.layout_empty).getVisibility());
        assertEquals(View.GONE, chooser.findViewById(R.id.rv_customers).getVisibility());

        // A second call builds a new home and logs in again, this time syncing.
        chooser = chooser(true);
        search(chooser, "无此客户");
        assertEquals(View.VISIBLE, chooser.findViewById(R.id.layout_empty).getVisibility());
    }
}
