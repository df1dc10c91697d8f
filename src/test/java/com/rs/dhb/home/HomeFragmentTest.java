/*
 * Drives HomeActivity as a logged-in buyer against the stub server. The tests check what the first
 * tab's sections show, how the page copes with empty or faulty server data, and what taps on
 * goods, sections, buttons and pop-ups open or send. Because the page reads everything on load, a
 * test that needs other data edits server.state() before calling open(). The helpers find views in
 * the activity, rows of RecyclerViews, the next started activity and the dialogs that are showing.
 */
package com.rs.dhb.home;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.config.C;
import com.rs.dhb.goods.activity.GoodsListActivity;
import com.rs.dhb.goods.activity.NewGoodsDetailActivity;
import com.rs.dhb.home.activity.HomeActivity;
import com.rs.dhb.login.activity.LoginActivity;
import com.rs.dhb.me.activity.ADActivity;
import com.rs.dhb.me.activity.DiscountActivity;
import com.rs.dhb.message.activity.DetailSingleMessageActivity;
import com.rs.dhb.quickbuy.activity.QuickBuyActivity;
import com.rs.dhb.sale.activity.SaleDetailActivity;
import com.rs.dhb.sale.activity.SaleListActivity;
import com.rs.dhb.service.TinkerService;
import com.rs.dhb.view.BadgeButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import data.dhb.DataManager;

/** The home page (HomeFragment, the first tab of HomeActivity) of a logged-in buyer. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends ServerTestBase {

    /**
     * Set by open(). A test that builds the activity itself assigns it directly.
     */
    private HomeActivity home;

    private void open(String account, boolean load) {
        // Both are static and survive from earlier tests in the same JVM. Clearing them makes this
        // test's load fill them from its own server.
        DhbApplication.config = null;
        AppUtils.accountsId = null;
        loginBuyer(account);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        if (load) {
            settle();
        }
    }

    private JsonObject cartLine(String priceId) {
        for (int i = 0; i < records("cart").size(); i++) {
            JsonObject line = records("cart").get(i).getAsJsonObject();
            // Only lines with client_id "1" count, so a line of another client with the same
            // price_id is ignored. Returns null when nothing matches.
            if (priceId.equals(line.get("price_id").getAsString()) && "1".equals(line.get("client_id").getAsString())) {
                return line;
            }
        }
        return null;
    }

    private <T extends View> T view(int id) {
        return home.findViewById(id);
    }

    /** A tap on a button of the page; the next tap comes a frame later, as a user's does. */
    private void tap(int id) {
        // Idling runs the looper post that turns ButterKnife clicks back on, so the following tap
        // is not swallowed.
        view(id).performClick();
        shadowOf(getMainLooper()).idle();
    }

    private int count(int recyclerId) {
        return ((RecyclerView) view(recyclerId)).getAdapter().getItemCount();
    }

    /** The view of a row of a RecyclerView (or its child of that id). */
    private View row(int recyclerId, int position, int childId) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out, so the
        // position must lie on the laid-out page. A childId of 0 returns the row itself.
        View row = ((RecyclerView) view(recyclerId)).findViewHolderForAdapterPosition(position).itemView;
        return childId == 0 ? row : row.findViewById(childId);
    }

    private String opened(Class<?> screen, String extra) {
        // Takes the next start from the shadow's queue, so each call consumes one start. If
        // nothing was started, next is null and the check throws.
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        // String.valueOf turns any extra into text, for example an int extra 2 into "2". An absent
        // key gives "null".
        return extra == null ? null : String.valueOf(next.getExtras().get(extra));
    }

    private Dialog dialogWith(int id) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // Dialogs stay in the shown list after closing, so isShowing filters those out. The
            // first showing dialog that contains the id is returned.
            if (dialog.isShowing() && dialog.findViewById(id) != null) {
                return dialog;
            }
        }
        return null;
    }

    private JsonArray records(String kind) {
        return server.state().getAsJsonArray(kind);
    }

    @Test
    public void theHomePageShowsTheSuppliersSections() {
        open("buyer", true);
        assertEquals("示例供货商", ((TextView) view(R.id.home_title)).getText().toString());
        // open() cleared accountsId, so "11" can only have come from this load.
        assertEquals("11", AppUtils.accountsId);
        assertEquals(2, ((ViewPager) view(R.id.fgm_goods_act)).getAdapter().getCount());
        assertEquals(3, count(R.id.rv_category));
        assertEquals(2, count(R.id.rv_brand));
        assertEquals(2, ((ViewGroup) view(R.id.view_flipper_notice)).getChildCount());
        assertEquals("春节放假通知", ((TextView) ((ViewGroup) view(R.id.view_flipper_notice)).getChildAt(0)).getText());
        assertEquals(2, ((ViewGroup) ((ViewGroup) view(R.id.h_scroll_view_filter)).getChildAt(0)).getChildCount());
        assertEquals(2, count(R.id.rv_promotion));
        // The first page holds ten goods; loadingMoreAppendsTheNextPageUntilTheLast expects the
        // second page to bring the total to 12.
        assertEquals(10, count(R.id.rv_goods));
        assertEquals("矿泉水 550ml", ((TextView) row(R.id.rv_goods, 0, R.id.goods_name)).getText().toString());
        assertEquals("10", ((TextView) row(R.id.rv_goods, 0, R.id.goods_number)).getText().toString());
        // A tile's count is the sum over its options;
        // plusMinusAndOptionsChangeTheCartAndItsCounters takes 2 off row 4's 6 and expects 4.
        assertEquals("6", ((TextView) row(R.id.rv_goods, 4, R.id.goods_number)).getText().toString());
        // The badge counts cart lines, not units: adding one new line (201) raises it to 6, and
        // clearing one (502) lowers it to 5.
        assertEquals("5", ((BadgeButton) view(R.id.home_right)).getBadgeCount());
        assertEquals(2, ((TabLayout) view(R.id.tab_layout_goods)).getTabCount());
        assertEquals(View.GONE, view(R.id.line_bottom).getVisibility());
        // Opening the activity also starts TinkerService. This reads the first service start that
        // was recorded.
        assertEquals(TinkerService.class.getName(), shadowOf(home.getApplication()).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void emptySectionsAreHidden() {
        // Three removals empty the categories that theHomePageShowsTheSuppliersSections counts as
        // 3. The other lists are replaced by empty arrays.
        records("categories").remove(0);
        records("categories").remove(0);
        records("categories").remove(0);
        server.state().add("brands", new JsonArray());
        server.state().add("notices", new JsonArray());
        server.state().add("tags", new JsonArray());
        open("buyer", true);
        // Every empty section, including the category heading, is GONE. The goods list still loads
        // its full first page.
        for (int id : new int[]{R.id.rv_category, R.id.tv_category_name, R.id.rv_brand, R.id.notice_layout, R.id.h_scroll_view_filter}) {
            assertEquals(View.GONE, view(id).getVisibility());
        }
        assertEquals(10, count(R.id.rv_goods));
    }

    @Test
    public void aSupplierWithoutItsSettingsLogsTheBuyerOut() {
        // Dropping order_set from the first company is enough to make the supplier's settings
        // unusable.
        records("companies").get(0).getAsJsonObject().remove("order_set");
        open("buyer", true);
        assertEquals("系统配置错误无法登录", ShadowToast.getTextOfLatestToast());
        opened(LoginActivity.class, null);
        assertTrue(home.isFinishing());
        // The logout also ends the session on the server, which leaves the sessions object empty,
        // and it clears the key kept in AppUtils.
        assertEquals(0, server.state().getAsJsonObject("sessions").size());
        assertNull(AppUtils.skey);
    }

    @Test
    public void anEndedSessionOffersTheCodeInputToLogInAgain() {
        DhbApplication.config = null;
        // The key stays stored on the client but its session is gone on the server, so the first
        // request made with it is refused.
        server.state().getAsJsonObject("sessions").remove(loginBuyer("buyer"));
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        // The code-input dialog is found by its field; its cancel button is the one labelled for
        // logging in again.
        Dialog dialog = dialogWith(R.id.et_code);
        assertEquals("重新登录", ((TextView) dialog.findViewById(R.id.btn_code_cancel)).getText().toString());
        dialog.findViewById(R.id.btn_code_cancel).performClick();
        opened(LoginActivity.class, null);
        assertTrue(home.isFinishing());
    }

    @Test
    public void loadingMoreAppendsTheNextPageUntilTheLast() {
        open("buyer", true);
        ((TwinklingRefreshLayout) view(R.id.refreshLayout)).startLoadMore();
        settle();
        assertEquals(12, count(R.id.rv_goods));
        assertEquals("酸奶 200g", ((TextView) row(R.id.rv_goods, 10, R.id.goods_name)).getText().toString());
        // Row 10 is the 11th goods and row 11 is kept but invisible. Once the last page is in, the
        // bottom line becomes visible.
        assertEquals(View.INVISIBLE, row(R.id.rv_goods, 11, 0).getVisibility());
        assertEquals(View.VISIBLE, view(R.id.line_bottom).getVisibility());
    }

    @Test
    public void aTopicTabShowsItsGoodsInBothTabRows() {
        open("buyer", true);
        TabLayout tabs = view(R.id.tab_layout_goods);
        // Selecting the second tab of the upper row loads that topic's four goods and moves the
        // floating row to the same tab.
        tabs.getTabAt(1).select();
        settle();
        assertEquals(4, count(R.id.rv_goods));
        assertEquals("橙汁 1L", ((TextView) row(R.id.rv_goods, 0, R.id.goods_name)).getText().toString());
        assertEquals(1, ((TabLayout) view(R.id.tab_layout_goods_float)).getSelectedTabPosition());
        assertEquals(View.VISIBLE, view(R.id.line_bottom).getVisibility());
    }

    @Test
    public void plusMinusAndOptionsChangeTheCartAndItsCounters() {
        open("buyer", true);
        row(R.id.rv_goods, 1, R.id.goods_plus).performClick();
        // idleFor advances the looper clock by a second and runs delayed posts that the tap
        // scheduled, which a plain idle would leave queued.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        row(R.id.rv_goods, 1, R.id.goods_plus).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Two pluses on price 201 give 2 in the local cart, keyed by price id and account "11".
        assertEquals("2", DataManager.getNumberByPriceId("201", "11"));
        assertEquals("2", ((TextView) row(R.id.rv_goods, 1, R.id.goods_number)).getText().toString());
        row(R.id.rv_goods, 1, R.id.goods_minus).performClick();
        // settle also waits for any request that the change starts before the badge is read.
        settle();
        assertEquals("1", DataManager.getNumberByPriceId("201", "11"));
        assertEquals("6", ((BadgeButton) view(R.id.home_right)).getBadgeCount());

        row(R.id.rv_goods, 4, R.id.goods_options).performClick();
        settle();
        Dialog options = dialogWith(R.id.ll_options);
        LinearLayout rows = options.findViewById(R.id.ll_options);
        assertEquals(2, rows.getChildCount());
        // The second option row belongs to price 502 and starts at its current 2 units.
        EditText liter = rows.getChildAt(1).findViewById(R.id.et_option_number);
        assertEquals("2", liter.getText().toString());
        liter.setText("0");
        options.findViewById(R.id.btn_options_ok).performClick();
        settle();
        assertEquals("0", DataManager.getNumberByPriceId("502", "11"));
        // The tile shows the sum over its options: 6 before, minus the 2 removed, gives 4.
        assertEquals("4", ((TextView) row(R.id.rv_goods, 4, R.id.goods_number)).getText().toString());
        assertEquals("5", ((BadgeButton) view(R.id.home_right)).getBadgeCount());
    }

    @Test
    public void pullingToRefreshSendsTheLocalCartFirst() {
        open("buyer", true);
        // Price 301 has no server line for client 1 before the tap.
        assertNull(cartLine("301"));
        row(R.id.rv_goods, 2, R.id.goods_plus).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // "F" marks a local line that has not been sent yet.
        assertEquals("F", DataManager.getCartItemByPriceId("301", "11").getIsSubmit());
        row(R.id.rv_goods, 6, R.id.goods_minus).performClick();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Row 6 (price 701) drops to 0 locally; its server line is only removed by the refresh
        // below.
        assertEquals("0", DataManager.getNumberByPriceId("701", "11"));
        ((TwinklingRefreshLayout) view(R.id.refreshLayout)).startRefresh();
        // The refresh first sends the local cart. The zero line is deleted on both sides, and the
        // new line reaches the server and is marked "T" locally.
        settle();
        assertNull(cartLine("701"));
        assertNull(DataManager.getCartItemByPriceId("701", "11"));
        // A goods without a cart line shows an empty count, not "0".
        assertEquals("", ((TextView) row(R.id.rv_goods, 6, R.id.goods_number)).getText().toString());
        JsonObject line = cartLine("301");
        assertEquals("1", line.get("client_id").getAsString());
        assertEquals("1", line.get("number").getAsString());
        assertEquals("T", DataManager.getCartItemByPriceId("301", "11").getIsSubmit());
        assertEquals("1", ((TextView) row(R.id.rv_goods, 2, R.id.goods_number)).getText().toString());
    }

    @Test
    public void aTileOpensItsGoods() {
        open("buyer", true);
        // The image of row 6 opens its detail page. isNoGoods "T" matches the out-of-stock state
        // that the detail page then shows.
        row(R.id.rv_goods, 6, R.id.goods_img).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals("7", next.getStringExtra("goodsItemId"));
        assertEquals("T", next.getStringExtra("isNoGoods"));
        NewGoodsDetailActivity detail = Robolectric.buildActivity(NewGoodsDetailActivity.class, next).setup().get();
        settle();
        assertEquals("牛肉干", ((TextView) detail.findViewById(R.id.detail_name)).getText().toString());
        assertEquals("¥25.00 / 袋", ((TextView) detail.findViewById(R.id.detail_price)).getText().toString());
        assertEquals("缺货", ((TextView) detail.findViewById(R.id.detail_state)).getText().toString());
    }

    @Test
    public void sectionsOpenWhatTheyShow() {
        open("buyer", true);
        // Category row 1 carries category id "2", and its list then holds four goods.
        row(R.id.rv_category, 1, 0).performClick();
        Intent category = shadowOf(home).getNextStartedActivity();
        assertEquals("2", category.getStringExtra("category_id"));
        GoodsListActivity list = Robolectric.buildActivity(GoodsListActivity.class, category).setup().get();
        settle();
        assertEquals(4, ((RecyclerView) list.findViewById(R.id.list_rv)).getAdapter().getItemCount());
        row(R.id.rv_brand, 0, 0).performClick();
        assertEquals("1", opened(GoodsListActivity.class, "brand"));
        ((ViewGroup) ((ViewGroup) view(R.id.h_scroll_view_filter)).getChildAt(0)).getChildAt(1).performClick();
        assertEquals("2", opened(GoodsListActivity.class, "tag_id"));
        ((ViewGroup) view(R.id.view_flipper_notice)).getChildAt(1).performClick();
        assertEquals("2", opened(DetailSingleMessageActivity.class, "detailItem"));
        ViewPager banner = view(R.id.fgm_goods_act);
        ((View) banner.getAdapter().instantiateItem(new FrameLayout(home), 1)).performClick();
        assertEquals("1", opened(SaleDetailActivity.class, "promotion_id"));
        ViewPager fullGift = (ViewPager) row(R.id.rv_promotion, 1, R.id.vp_image);
        ((View) fullGift.getAdapter().instantiateItem(new FrameLayout(home), 0)).performClick();
        assertEquals("2", opened(GoodsListActivity.class, "full_gift_id"));
        ((View) fullGift.getAdapter().instantiateItem(new FrameLayout(home), 1)).performClick();
        opened(SaleListActivity.class, null);
    }

    @Test
    public void theButtonsWaitForTheConfigThenOpenTheirScreens() {
        // With the server unreachable the config load fails, and the buttons refuse to open their
        // screens until a pull-to-refresh has loaded it.
        serverDown();
        open("buyer", true);
        tap(R.id.tv_all);
        assertEquals("系统加载失败，请下拉刷新", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
        // Points back at the running stub server, so the refresh below reloads the config.
        C.BaseUrl = server.url();
        ((TwinklingRefreshLayout) view(R.id.refreshLayout)).startRefresh();
        settle();
        tap(R.id.tv_discounts);
        assertEquals("2", opened(DiscountActivity.class, "DISCOUNT_ACTION"));
        tap(R.id.tv_quick_buy);
        assertEquals("0", opened(QuickBuyActivity.class, "type"));
        tap(R.id.tv_all);
        opened(GoodsListActivity.class, null);
        tap(R.id.tv_promotion);
        Intent sales = shadowOf(home).getNextStartedActivity();
        SaleListActivity list = Robolectric.buildActivity(SaleListActivity.class, sales).setup().get();
        settle();
        assertEquals(4, ((RecyclerView) list.findViewById(R.id.list_rv)).getAdapter().getItemCount());
    }

    @Test
    public void theAdvertOpensItsPage() {
        open("buyer", true);
        Dialog ad = dialogWith(R.id.iv_ad_img);
        ad.findViewById(R.id.iv_ad_img).performClick();
        // The expected URL is derived from server.url(), because the server's port changes between
        // runs.
        assertEquals(server.url().replace("api.php", "files/ad.html"), opened(ADActivity.class, "adUrl"));
        // Tapping the advert also closes its dialog.
        assertFalse(ad.isShowing());
    }

    @Test
    public void giftCouponsArePoppedUpOnceEach() {
        open("buyer", true);
        Dialog coupons = dialogWith(R.id.ll_discounts);
        assertEquals("您获得了2张优惠券", ((TextView) coupons.findViewById(R.id.tv_discounts_title)).getText().toString());
        // After the pop-up, the first coupon lists client "1", and that record stops it from being
        // offered again.
        assertEquals("[\"1\"]", records("coupons").get(0).getAsJsonObject().get("clients").toString());
        coupons.findViewById(R.id.btn_discounts_ok).performClick();
        boolean told = false;
        for (Intent sent : shadowOf(home.getApplication()).getBroadcastIntents()) {
            // The flag is OR-ed over every broadcast sent, so any matching broadcast passes.
            told |= "com.me.change.discounts".equals(sent.getAction()) && sent.getBooleanExtra("discount_account", false);
        }
        assertTrue(told);

        // Clears the shown dialogs so that dialogWith only sees what the next load opens.
        ShadowDialog.reset();
        home.sendBroadcast(new Intent("com.home.loadDiscounts"));
        settle();
        // A reload with no new coupons pops nothing up.
        assertNull(dialogWith(R.id.ll_discounts));
        // A copy with a new id and no clients is a coupon this buyer has not received yet, so
        // exactly one is offered.
        JsonObject added = records("coupons").get(0).getAsJsonObject().deepCopy();
        added.addProperty("coupon_id", "9");
        added.add("clients", new JsonArray());
        records("coupons").add(added);
        home.sendBroadcast(new Intent("com.home.loadDiscounts"));
        settle();
        assertEquals("您获得了1张优惠券", ((TextView) dialogWith(R.id.ll_discounts).findViewById(R.id.tv_discounts_title)).getText().toString());
    }
}
