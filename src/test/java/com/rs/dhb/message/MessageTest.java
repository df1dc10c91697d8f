/*
 * Robolectric tests of the message screens against the test server: the home screen's message tab,
 * the system message list with its read colouring and paging, a supplier notice marked read per
 * buyer, order messages that start an order detail or a return, and the empty hint. Each test logs
 * a buyer in and builds screens through open(). Rows are read through the adapter of the
 * PullToRefreshListView's inner ListView. A tap is followed by taking the next started Intent from
 * the activity's shadow and building that screen with it. After a read, the server's stored record
 * is checked for the change.
 */
package com.rs.dhb.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.config.C;
import com.rs.dhb.ServerTestBase;
import com.rs.dhb.home.activity.HomeActivity;
import com.rs.dhb.message.activity.DetailMessageActivity;
import com.rs.dhb.message.activity.DetailSingleMessageActivity;
import com.rs.dhb.message.activity.OrderMessageActivity;
import com.rs.dhb.order.activity.OrderDetailActivity;
import com.rs.dhb.returngoods.activity.ReturnGoodsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The messages tab and its lists (1.8): system messages, the supplier's notices, order messages, one message. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest extends ServerTestBase {

    /**
     * Builds the activity with setup() and then settles, so whatever the screen loads on start is
     * in its views before the caller reads them.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        settle();
        return activity;
    }

    /**
     * The id names a PullToRefreshListView, and the refreshable ListView inside it is the one that
     * holds the adapter and receives clicks and scrolls.
     */
    private static ListView list(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView();
    }

    /** Taps the row (the pull header is row 0) and returns the screen it starts. */
    private static Intent tap(Activity activity, ListView list, int position) {
        // A fresh row view is taken from the adapter and passed with position and id both set to
        // the position, so the item click listener sees the adapter's index. The started Intent is
        // returned instead of the screen it names.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        return shadowOf(activity).getNextStartedActivity();
    }

    /**
     * Opens the one-message screen with the tapped row's Intent and returns the HTML last handed
     * to its WebView by loadDataWithBaseURL, so callers can search it for the body text.
     */
    private String message(Intent single) {
        DetailSingleMessageActivity activity = open(DetailSingleMessageActivity.class, single);
        return shadowOf((WebView) activity.findViewById(R.id.sgl_dtl_msg_content)).getLastLoadDataWithBaseURL().data;
    }

    /**
     * Builds the row view afresh on each call, so it reflects the adapter's current data, for
     * example after a message has been marked read.
     */
    private static String title(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.dtl_msg_lv_title)).getText().toString();
    }

    @Test
    public void theTabOpensTheSystemMessagesAndOneIsReadAndMarked() {
        loginBuyer("buyer");
        HomeActivity home = open(HomeActivity.class, null);
        home.findViewById(R.id.home_msg).performClick();
        settle();
        // Drains every Intent the home screen has started so far, so that the next Intent read
        // after tapping the first line belongs to that line.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // starts of the home screen itself
        }
        RecyclerView lines = home.findViewById(R.id.list_rv);
        assertEquals(3, lines.getChildCount());
        lines.getChildAt(0).performClick();
        Intent system = shadowOf(home).getNextStartedActivity();
        assertEquals("system", system.getStringExtra("a"));

        DetailMessageActivity activity = open(DetailMessageActivity.class, system);
        assertEquals("系统消息", ((TextView) activity.findViewById(R.id.dtl_msg_title)).getText().toString());
        ListView list = list(activity, R.id.dtl_msg_list);
        // Three entries: the pull header at 0 and two messages, which is why titles are read at
        // positions 1 and 2.
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("系统维护通知", title(list, 1));
        assertEquals("您的账号已开通", title(list, 2));
        TextView unread = list.getAdapter().getView(1, null, list).findViewById(R.id.dtl_msg_lv_title);
        // An unread title is drawn in #333333. After the message is opened, the same row built
        // again is #757575.
        assertEquals(Color.parseColor("#333333"), unread.getCurrentTextColor());

        Intent single = tap(activity, list, 1);
        assertEquals("2", single.getStringExtra("detailItem"));
        assertTrue(message(single).contains("12月20日凌晨系统维护两小时"));
        // The system_messages record at index 1 now has is_view "T", so opening the message is
        // what marks it read.
        assertEquals("T", record("system_messages", 1).get("is_view").getAsString());
        TextView read = list.getAdapter().getView(1, null, list).findViewById(R.id.dtl_msg_lv_title);
        assertEquals(Color.parseColor("#757575"), read.getCurrentTextColor());

        // The scroll listener is called directly with first visible 1, visible count 2 and total
        // 3, which puts the last row on screen. The toast that follows says there are no more
        // system messages.
        shadowOf(list).getOnScrollListener().onScroll(list, 1, 2, 3);
        settle();
        assertEquals("没有更多的系统消息", ShadowToast.getTextOfLatestToast());
        // a page that fails is told
        serverDown();
        // A scroll to the top precedes the scroll to the end, so the end is reached anew and
        // another page is asked for. With the server down, that page fails and the failure toast
        // shows.
        shadowOf(list).getOnScrollListener().onScroll(list, 0, 1, 3);
        shadowOf(list).getOnScrollListener().onScroll(list, 1, 2, 3);
        settle();
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
        // Pointing C.BaseUrl back at server.url() lets the refresh below reach the server again.
        // It reloads the first page, giving the header plus two messages again.
        C.BaseUrl = server.url();
        ((PullToRefreshListView) activity.findViewById(R.id.dtl_msg_list)).setRefreshing();
        settle();
        assertEquals(3, list.getAdapter().getCount());
    }

    @Test
    public void aNoticeOfTheSupplierIsReadOnceForTheBuyer() {
        loginBuyer("buyer");
        // Opens the notice list directly with extras "a" = "custom" and a title, rather than
        // through the home screen.
        Intent custom = new Intent(context(), DetailMessageActivity.class).putExtra("a", "custom").putExtra("title", "公告");
        ListView list = list(open(DetailMessageActivity.class, custom), R.id.dtl_msg_list);
        assertEquals("新品上市", title(list, 1));
        assertEquals("春节放假通知", title(list, 2));
        // A second screen is opened for the tap, so the first list serves only for reading titles.
        DetailMessageActivity activity = open(DetailMessageActivity.class, custom);
        Intent single = tap(activity, list(activity, R.id.dtl_msg_list), 1);
        assertEquals("custom", single.getStringExtra("type"));
        assertTrue(message(single).contains("清泉果汁系列上市"));
        // The notice keeps its viewers in viewed_by. After one open it holds the single id "1",
        // compared as the JSON text ["1"].
        assertEquals("[\"1\"]", record("notices", 1).get("viewed_by").toString());
    }

    @Test
    public void orderMessagesOpenTheirOrderOrReturn() {
        loginBuyer("buyer");
        OrderMessageActivity activity = open(OrderMessageActivity.class, null);
        ListView list = list(activity, R.id.od_msg_list);
        // Four entries: the pull header and three order messages. Row 1 starts an order detail and
        // row 2 a return, each carrying its id as "orderid".
        assertEquals(4, list.getAdapter().getCount());
        Intent order = tap(activity, list, 1);
        assertEquals(OrderDetailActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("3", order.getStringExtra("orderid"));
        Intent back = tap(activity, list, 2);
        assertEquals(ReturnGoodsActivity.class.getName(), back.getComponent().getClassName());
        assertEquals("1", back.getStringExtra("orderid"));

        // a page that fails is told
        serverDown();
        // Same paging pattern as the system list: first to the top, then to the end with total 4,
        // so a page is asked for while the server is down.
        shadowOf(list).getOnScrollListener().onScroll(list, 0, 1, 4);
        shadowOf(list).getOnScrollListener().onScroll(list, 1, 3, 4);
        settle();
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutOrderMessagesTheHintShows() {
        // The "multi" login has no order messages, so the list is hidden and the od_msg_list_no
        // hint is shown instead.
        loginBuyer("multi");
        OrderMessageActivity activity = open(OrderMessageActivity.class, null);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.od_msg_list_no).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.od_msg_list).getVisibility());
    }
}
