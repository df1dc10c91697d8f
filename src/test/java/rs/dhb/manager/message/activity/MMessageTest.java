/*
 * Walks the seller's inbox into its notice and system-message categories, their paged lists and a
 * single message view. openCategory taps an inbox row, checks that the row started the category
 * screen, builds it from that intent and settles its loading. The lists sit inside a
 * pull-to-refresh wrapper, and their counts and positions are one higher than the number of
 * messages, so items start at position 1. Tests then read adapter items, replay scrolling, and
 * empty the server data or spoil the session key to reach the edge cases.
 */
package rs.dhb.manager.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.message.model.MessageCustomResult;
import com.rs.dhb.message.model.MessageDetailResult;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The seller's inbox (J12), a category (J13), its paged list (J14) and one message (J15). */
@RunWith(RobolectricTestRunner.class)
public class MMessageTest extends ServerTestBase {

    @Before
    public void login() {
        // Every test needs the manager session, because the category screens load from the server.
        loginManager("manager");
    }

    /** The inbox's row tapped, the category screen it starts, settled. */
    private Activity openCategory(int row) {
        MMessageActivity inbox = Robolectric.buildActivity(MMessageActivity.class).setup().get();
        inbox.findViewById(row).performClick();
        Intent next = shadowOf(inbox).getNextStartedActivity();
        // Both inbox rows must start the same category activity; which category opens depends on
        // the intent's extras.
        assertEquals(MDetailMessageActivity.class.getName(), next.getComponent().getClassName());
        Activity category = Robolectric.buildActivity(MDetailMessageActivity.class, next).setup().get();
        settle();
        return category;
    }

    private static ListView list(Activity activity) {
        // getRefreshableView returns the inner ListView, whose adapter holds the items the tests
        // inspect.
        return ((PullToRefreshListView) activity.findViewById(R.id.dtl_msg_list)).getRefreshableView();
    }

    @Test
    public void theNoticesCategoryListsTheNoticesNewestFirst() {
        Activity category = openCategory(R.id.msg_custom);
        assertEquals("公告", ((TextView) category.findViewById(R.id.dtl_msg_title)).getText().toString());
        ListView list = list(category);
        assertEquals(3, list.getAdapter().getCount());
        // Positions 1 and 2 hold the second and third newest notices.
        assertEquals("新品上市", ((MessageCustomResult.MessageCustoms) list.getAdapter().getItem(1)).getDocument_title());
        assertEquals("春节放假通知", ((MessageCustomResult.MessageCustoms) list.getAdapter().getItem(2)).getDocument_title());
    }

    @Test
    public void aSystemMessageOpensItsContentAndIsMarkedRead() {
        Activity category = openCategory(R.id.msg_system);
        ListView list = list(category);
        // the company's three messages, not the other company's
        assertEquals(4, list.getAdapter().getCount());
        MessageDetailResult.MessageDetails newest = (MessageDetailResult.MessageDetails) list.getAdapter().getItem(1);
        assertEquals("服务到期提醒", newest.getDocument_title());
        // The newest system message starts unread, with is_view "F".
        assertEquals("F", newest.getIs_view());

        // Clicking position 1 opens that message and flips is_view on the same model object in
        // place, so the later check on newest sees "T".
        list.performItemClick(list.getChildAt(1), 1, 1);
        Intent next = shadowOf(category).getNextStartedActivity();
        // detailItem carries the message's id for the single-message screen to fetch.
        assertEquals("3", next.getStringExtra("detailItem"));
        assertEquals("T", newest.getIs_view());
        MDetailSingleMessageActivity single = Robolectric.buildActivity(MDetailSingleMessageActivity.class, next).setup().get();
        settle();
        WebView web = single.findViewById(R.id.sgl_dtl_msg_content);
        // The message body reaches the WebView through loadDataWithBaseURL, so the last loaded
        // data is checked.
        assertEquals("<p>您的服务将于30天后到期。</p>", shadowOf(web).getLastLoadDataWithBaseURL().data);
        JsonObject read = record("manager_messages", 2);
        // Opening the message records the manager's login name in that record's read_by array on
        // the server.
        assertEquals("manager", read.getAsJsonArray("read_by").get(0).getAsString());
    }

    @Test
    public void theEndOfTheListAnEmptyListAndALostSession() {
        Activity category = openCategory(R.id.msg_system);
        // A scroll report with first visible 1, 3 visible and 4 in total means the end of the list
        // is reached, which triggers the next page; that page is empty, so the toast follows.
        shadowOf(list(category)).getOnScrollListener().onScroll(list(category), 1, 3, 4);
        settle();
        assertEquals("没有更多的系统消息", ShadowToast.getTextOfLatestToast());

        // With the notices gone from the server, the category shows its hint and hides the list.
        server.state().remove("notices");
        category = openCategory(R.id.msg_custom);
        assertEquals(View.VISIBLE, category.findViewById(R.id.dtl_msg_list_hit).getVisibility());
        assertEquals(View.GONE, category.findViewById(R.id.dtl_msg_list).getVisibility());

        // managerSkey is static, so the expired key applies to every request made after this line.
        AppUtils.managerSkey = "expired";
        category = openCategory(R.id.msg_system);
        // A rejected session may leave either no adapter or only the header row, and neither state
        // shows the empty hint.
        assertTrue(list(category).getAdapter() == null || list(category).getAdapter().getCount() == 1);
        assertEquals(View.GONE, category.findViewById(R.id.dtl_msg_list_hit).getVisibility());
    }
}
