/*
 * Drives MUnionActivity, the union home, against the test server. Before each test a manager logs
 * in, the static MHomeActivity.unionCompanyInfo is replaced with an empty one and
 * AppGlobals.loginType is cleared, since both are static and would otherwise carry over from
 * earlier tests. throughResult() taps a control, checks which screen it started for a result, runs
 * that screen and keeps the request intent in request. The test later passes that intent back to
 * receiveResult together with the opened screen's result code and intent. chooseCompany() uses
 * this to pick a company row, and the filter test uses it for MOrderScreenningActivity.
 */
package rs.dhb.manager.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;
import com.rs.dhb.base.app.AppGlobals;
import com.rs.dhb.login.activity.LoginActivity;
import com.rsung.dhbplugin.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import rs.dhb.manager.goods.model.MGoodsListResult;
import rs.dhb.manager.order.activity.MOrderScreenningActivity;
import rs.dhb.manager.order.model.OrderListModel;

/** The union home with its order and goods tabs (J4), choosing a company (J5), filter and log out. */
@RunWith(RobolectricTestRunner.class)
public class MUnionTest extends ServerTestBase {

    /**
     * Kept so the logout test can check that this session was removed on the server.
     */
    private String skey;
    /**
     * Set by each throughResult call and overwritten by the next, so each result must be delivered
     * before another screen is opened.
     */
    private Intent request;

    @Before
    public void login() {
        skey = loginManager("manager");
        MHomeActivity.unionCompanyInfo = new MHomeActivity.UnionCompanyInfo();
        AppGlobals.loginType = null;
    }

    private MUnionActivity open() {
        MUnionActivity union = Robolectric.buildActivity(MUnionActivity.class).setup().get();
        settle();
        return union;
    }

    private static String title(Activity union) {
        return ((TextView) union.findViewById(R.id.home_title)).getText().toString();
    }

    /** The rows of a pulled list, its pull header left out. */
    private static ListAdapter rows(Activity activity, int id) {
        return ((PullToRefreshListView) activity.findViewById(id)).getRefreshableView().getAdapter();
    }

    /** Opens the screen the tap starts for a result, runs it to its result and hands that back. */
    private Activity throughResult(Activity from, View tap, Class<? extends Activity> screen) {
        tap.performClick();
        ShadowActivity.IntentForResult started = shadowOf(from).getNextStartedActivityForResult();
        assertEquals(screen.getName(), started.intent.getComponent().getClassName());
        request = started.intent;
        // The screen is built from the very intent that was started, so it sees the extras the
        // union home put on it.
        Activity opened = Robolectric.buildActivity(screen, started.intent).setup().get();
        settle();
        return opened;
    }

    private void chooseCompany(MUnionActivity union, int row) {
        Activity choose = throughResult(union, union.findViewById(R.id.home_title), MChooseCompanyActivity.class);
        ((RecyclerView) choose.findViewById(R.id.choise_p_lv)).findViewHolderForAdapterPosition(row).itemView.performClick();
        assertTrue(choose.isFinishing());
        // Robolectric does not return the result by itself, so the chooser's result code and
        // intent are delivered to the union home by hand.
        shadowOf(union).receiveResult(request, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        settle();
    }

    @Test
    public void theOrdersAndGoodsFollowTheCompanyChosen() {
        MUnionActivity union = open();
        // With an empty unionCompanyInfo the home opens on the company titled 第二供货商, which has
        // three orders.
        assertEquals("第二供货商", title(union));
        ListAdapter orders = rows(union, R.id.union_order_list);
        assertEquals(3, orders.getCount());
        assertEquals("DH2026121200006", ((OrderListModel.OrderList) orders.getItem(1)).getOrders_num());

        // Row 1 picks another company whose id is stored in the static unionCompanyInfo. That
        // company has no orders, so the empty view shows.
        chooseCompany(union, 1);
        assertEquals("联盟伙伴商行", title(union));
        assertEquals("144512", MHomeActivity.unionCompanyInfo.getCompany_union_id());
        assertEquals(View.VISIBLE, union.findViewById(R.id.union_order_empty).getVisibility());

        ((TabLayout) union.findViewById(R.id.tab_layout)).getTabAt(1).select();
        assertEquals("全部商品", title(union));
        // The goods tab first lists four goods, then narrows to the three of the company chosen
        // from that tab.
        assertEquals(4, rows(union, R.id.goods_list).getCount());
        chooseCompany(union, 1);
        assertEquals("第二供货商", title(union));
        ListAdapter goods = rows(union, R.id.goods_list);
        assertEquals(3, goods.getCount());
        assertEquals("苏打饼干 400g", ((MGoodsListResult.MGoods) goods.getItem(1)).getGoods_name());
    }

    @Test
    public void theFilterNarrowsTheOrdersAndAnAffiliateLogsOut() {
        MUnionActivity union = open();
        Activity filter = throughResult(union, union.findViewById(R.id.iv_filter), MOrderScreenningActivity.class);
        RadioGroup status = filter.findViewById(R.id.screen_status);
        // The filter offers two status choices here; checking the first and confirming must keep
        // only the matching orders.
        assertEquals(2, status.getChildCount());
        status.check(status.getChildAt(0).getId());
        filter.findViewById(R.id.screen_ok).performClick();
        shadowOf(union).receiveResult(request, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
        settle();
        ListAdapter orders = rows(union, R.id.union_order_list);
        assertEquals(2, orders.getCount());
        // Two of the three orders remain, and the second one is 已完成.
        assertEquals("已完成", ((OrderListModel.OrderList) orders.getItem(1)).getStatus());

        // With loginType null, the logout button finishes the screen at once. As an affiliate it
        // first asks for confirmation, and confirming removes the session on the server, clears
        // the stored p_mskey and starts LoginActivity.
        union.findViewById(R.id.iv_logout).performClick();
        assertTrue(union.isFinishing());

        AppGlobals.loginType = "affiliate";
        union = open();
        union.findViewById(R.id.iv_logout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        settle();
        assertFalse(server.state().getAsJsonObject("sessions").has(skey));
        assertNull(PrefUtils.getString(context(), "p_mskey"));
        assertEquals(LoginActivity.class.getName(), shadowOf(union).getNextStartedActivity().getComponent().getClassName());
        assertTrue(union.isFinishing());
    }
}
