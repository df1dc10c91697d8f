/*
 * Drives the buyer's HomeActivity through an ActivityController against the stub server. The tests
 * cover tab switching and fragment reuse, the message-tab mark, the top bar's routes to cart,
 * search and scan, and the trial bar of a trial session. They also cover crash-report upload,
 * red-pack replies and the two-step exit that sends the local cart first. open() clears the cached
 * config and account id before each build, so a second open in the same test reloads them for
 * whichever session is then stored.
 */
package com.rs.dhb.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.categry.activity.CategoryFragment;
import com.rs.dhb.goods.activity.GoodsListActivity;
import com.rs.dhb.goods.activity.ScanActivity;
import com.rs.dhb.home.activity.HomeActivity;
import com.rs.dhb.home.activity.HomeFragment;
import com.rs.dhb.login.activity.LoginActivity;
import com.rs.dhb.login.activity.RegistH5Activity;
import com.rs.dhb.me.activity.MeFragment;
import com.rs.dhb.message.activity.MessageFragment;
import com.rs.dhb.order.activity.OrderFragment;
import com.rs.dhb.search.activity.SearchActivity;
import com.rs.dhb.search.activity.SearchResultActivity;
import com.rs.dhb.shoppingcar.activity.CartActivity;
import com.rsung.dhbplugin.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import data.dhb.DataManager;
import rs.dhb.manager.home.activity.MHomeActivity;

/** The buyer's home screen (HomeActivity): tabs, top bar, trial bar, crash upload, red pack, exit. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends ServerTestBase {

    /**
     * Kept so a test can run lifecycle steps such as pause and resume after setup.
     */
    private ActivityController<HomeActivity> controller;
    private HomeActivity home;

    private void open(Intent intent) {
        DhbApplication.config = null;
        AppUtils.accountsId = null;
        controller = Robolectric.buildActivity(HomeActivity.class, intent).setup();
        home = controller.get();
        // Waits for every start-up request and the requests their replies start.
        settle();
    }

    private void tap(int id) {
        home.findViewById(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private Intent next(Activity from, Class<?> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private int color(int id) {
        return ((TextView) home.findViewById(id)).getCurrentTextColor();
    }

    @Test
    public void theTabsShowTheirFragmentsAndKeepThem() {
        loginBuyer("buyer");
        open(null);
        // Kept to prove the home tab's fragment is reused, not rebuilt, when that tab is chosen
        // again.
        Fragment first = home.getCurrentFragment();
        assertTrue(first instanceof HomeFragment);
        assertEquals(View.GONE, home.findViewById(R.id.ty_layout).getVisibility());
        tap(R.id.home_categry);
        assertTrue(home.getCurrentFragment() instanceof CategoryFragment);
        // The chosen tab's label takes the #ff6645 colour while the others turn #444444.
        assertEquals(Color.parseColor("#ff6645"), color(R.id.home_categry));
        assertEquals(Color.parseColor("#444444"), color(R.id.home_goods));
        assertEquals(View.GONE, home.findViewById(R.id.home_title).getVisibility());
        // The category fragment loads its list after being shown, hence the settle before
        // counting.
        settle();
        View list = home.getCurrentFragment().getView().findViewById(R.id.list_rv);
        assertEquals(3, ((RecyclerView) list).getAdapter().getItemCount());
        tap(R.id.home_order);
        assertTrue(home.getCurrentFragment() instanceof OrderFragment);
        tap(R.id.home_msg);
        assertTrue(home.getCurrentFragment() instanceof MessageFragment);
        tap(R.id.home_me);
        assertTrue(home.getCurrentFragment() instanceof MeFragment);
        tap(R.id.home_goods);
        assertSame(first, home.getCurrentFragment());
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_title).getVisibility());

        // A static flag read on resume switches to the category tab and is then cleared, so it
        // acts only once.
        AppUtils.openCategoryTab = true;
        controller.pause().resume();
        assertTrue(home.getCurrentFragment() instanceof CategoryFragment);
        assertFalse(AppUtils.openCategoryTab);
    }

    @Test
    public void theBudgetNoticeMarksTheMessageTab() {
        loginBuyer("buyer");
        open(null);
        assertEquals(View.VISIBLE, home.findViewById(R.id.home_msg_budget).getVisibility());
        home.hideMsgNote();
        assertEquals(View.INVISIBLE, home.findViewById(R.id.home_msg_budget).getVisibility());
        // The "multi" account has no budget notice, so the mark stays INVISIBLE.
        loginBuyer("multi");
        open(null);
        assertEquals(View.INVISIBLE, home.findViewById(R.id.home_msg_budget).getVisibility());
    }

    @Test
    public void theTopBarOpensCartSearchAndAScannedGoods() {
        loginBuyer("buyer");
        open(null);
        // No click listener is set on the title for this account.
        assertFalse(home.findViewById(R.id.home_title).hasOnClickListeners());
        tap(R.id.home_right);
        next(home, CartActivity.class);
        tap(R.id.home_sch_sch);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next(home, SearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.et_search)).setText("饼干");
        search.findViewById(R.id.btn_search).performClick();
        GoodsListActivity searched = Robolectric.buildActivity(GoodsListActivity.class, next(search, GoodsListActivity.class)).setup().get();
        settle();
        RecyclerView goods = searched.findViewById(R.id.list_rv);
        assertEquals(1, goods.getAdapter().getItemCount()); // not 第二供货商's 苏打饼干 400g
        assertEquals("苏打饼干", ((TextView) goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.line_title)).getText().toString());
        tap(R.id.scan);
        ShadowActivity.IntentForResult scan = shadowOf(home).getNextStartedActivityForResult();
        // The scan is started for a result with REQUEST_SCAN. The result is handed back by hand,
        // using the scanner's own result code and intent.
        assertEquals(HomeActivity.REQUEST_SCAN, scan.requestCode);
        ScanActivity scanner = Robolectric.buildActivity(ScanActivity.class, scan.intent).setup().get();
        ((EditText) scanner.findViewById(R.id.et_scan_code)).setText("goods:6901234500003");
        scanner.findViewById(R.id.btn_scan_ok).performClick();
        shadowOf(home).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        Intent result = next(home, SearchResultActivity.class);
        // With a "goods:" prefix, the text after the colon becomes the search code.
        assertEquals("6901234500003", result.getStringExtra("code"));
        SearchResultActivity found = Robolectric.buildActivity(SearchResultActivity.class, result).setup().get();
        settle();
        RecyclerView list = found.findViewById(R.id.list_rv);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("橙汁 1L", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.line_title)).getText().toString());

        // a code shorter than the seven characters that a code without ':' drops
        ((EditText) scanner.findViewById(R.id.et_scan_code)).setText("12345");
        scanner.findViewById(R.id.btn_scan_ok).performClick();
        shadowOf(home).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        // "12345" is shorter than the seven characters that are dropped, so the search code is
        // empty, not an error.
        assertEquals("", next(home, SearchResultActivity.class).getStringExtra("code"));
    }

    @Test
    public void theTrialBarOpensTheSellersTrialOrTheRegistration() {
        // No buyer key is stored; the trial intent brings its own session in f_m_skey along with a
        // trade id.
        AppUtils.skey = null;
        Intent trial = new Intent(context(), HomeActivity.class)
                .putExtra("f_m_skey", server.openSession("buyer")).putExtra("trade_id", "1");
        open(trial);
        assertEquals(View.VISIBLE, home.findViewById(R.id.ty_layout).getVisibility());
        tap(R.id.orderv);
        settle();
        // Trade "1" has a trial account. A manager session is opened and handed on, the buyer key
        // stays unstored, and the home screen closes.
        Intent seller = next(home, MHomeActivity.class);
        assertEquals("1", seller.getStringExtra("trade_id"));
        assertEquals("manager", server.state().getAsJsonObject("sessions").get(seller.getStringExtra("f_m_skey")).getAsString());
        assertNull(PrefUtils.getString(context(), "p_skey"));
        assertTrue(home.isFinishing());

        AppUtils.skey = null;
        // Trade "9" has no trial account, so only a toast shows and the home screen stays open.
        open(trial.putExtra("trade_id", "9"));
        tap(R.id.orderv);
        settle();
        assertEquals("该行业暂无体验账号", ShadowToast.getTextOfLatestToast());
        tap(R.id.registv);
        ShadowActivity.IntentForResult register = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(RegistH5Activity.class.getName(), register.intent.getComponent().getClassName());
        // A finished registration passes its finishReg value on to LoginActivity.
        shadowOf(home).receiveResult(register.intent, Activity.RESULT_OK, new Intent().putExtra("finishReg", "newshop"));
        assertEquals("newshop", next(home, LoginActivity.class).getStringExtra("finishReg"));
    }

    @Test
    public void aStoredCrashIsReportedOnce() {
        // A crash saved in preferences is sent on start. Its type is the text before the first
        // colon, here "java.lang.NullPointerException".
        PrefUtils.putString(context(), "crash_info", "java.lang.NullPointerException: at HomeFragment.onResume");
        PrefUtils.putString(context(), "crash_page", "HomeFragment");
        loginBuyer("buyer");
        open(null);
        JsonObject report = record("crash_reports", 0);
        assertEquals("buyer", report.get("accounts_name").getAsString());
        assertEquals("java.lang.NullPointerException", report.get("type").getAsString());
        assertEquals("HomeFragment", report.get("crash_page").getAsString());
        // crash_info is removed after the upload, so a later start sends nothing.
        assertNull(PrefUtils.getString(context(), "crash_info"));
    }

    @Test
    public void aRedPackReplyShowsTheFollowRequestOrTheRedPack() {
        loginBuyer("buyer");
        open(null);
        // Replies go straight to the activity's network callbacks under the id that the red-pack
        // request uses, without the server.
        home.networkSuccess(414, "{\"code\":\"100\",\"data\":{\"is_follow\":\"F\"}}");
        assertEquals("请先关注微信公众号，再领取红包", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        home.networkSuccess(414, "{\"code\":\"100\",\"data\":{\"is_follow\":\"T\",\"nickname\":\"小王\"}}");
        assertEquals("红包已发放到小王", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // A granted red pack also sends a broadcast; only the latest broadcast is checked.
        assertEquals("red_pack_local_broad_cast", shadowOf(home.getApplication()).getBroadcastIntents()
                .get(shadowOf(home.getApplication()).getBroadcastIntents().size() - 1).getAction());
        home.networkFailure(414, "timeout");
        assertEquals("红包领取失败，请稍后再试", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void leavingSendsTheLocalCartThenCloses() {
        loginBuyer("buyer");
        open(null);
        RecyclerView goods = home.findViewById(R.id.rv_goods);
        // Adds an unsent local line for row 2 (price 301), which leaving must send.
        goods.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.goods_plus).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The first back press only shows the toast and keeps the activity open.
        home.onBackPressed();
        assertEquals("再按一次退出程序", ((TextView) ShadowToast.getLatestToast().getView().findViewById(R.id.toast_text)).getText().toString());
        assertFalse(home.isFinishing());
        // The second back ends, on a device, in the activity's finish(); Robolectric's shadow of
        // onBackPressed sets the finished flag instead, so the test calls finish() as the platform does.
        home.finish();
        // finish() does not close the activity at once. The local cart is sent first, and the
        // activity only finishes once the reply is handled, which settle waits for.
        assertFalse(home.isFinishing());
        settle();
        assertTrue(home.isFinishing());
        // The last server cart line is the one just sent for client 1, after which account 11's
        // local cart is empty.
        JsonArray cart = server.state().getAsJsonArray("cart");
        JsonObject line = cart.get(cart.size() - 1).getAsJsonObject();
        assertEquals("301", line.get("price_id").getAsString());
        assertEquals("1", line.get("client_id").getAsString());
        assertEquals(0, DataManager.getCartCount("11"));
    }
}
