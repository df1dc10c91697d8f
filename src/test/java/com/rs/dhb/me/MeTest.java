/*
 * Drives the me tab inside the home screen for two seeded accounts: buyer, which has every option,
 * and multi, which has none. meTab logs in, builds the home activity, taps the me tab and drains
 * the activity starts the home screen made on its own. That way each later tap() reads only the
 * intent its own click started. The tests cover the tab's figures and entries, the intents its
 * taps send, a lost session, log out, and the password check before switching to the seller home.
 */
package com.rs.dhb.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.home.activity.HomeActivity;
import com.rs.dhb.login.activity.LoginActivity;
import com.rs.dhb.me.activity.ADActivity;
import com.rs.dhb.me.activity.ContactProviderActivity;
import com.rs.dhb.me.activity.DiscountActivity;
import com.rs.dhb.me.activity.InviteActivity;
import com.rs.dhb.me.activity.MeFragment;
import com.rs.dhb.me.activity.MoneyAccountActivity;
import com.rs.dhb.me.activity.NotifyQuikPayActivity;
import com.rsung.dhbplugin.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rs.dhb.manager.home.activity.MHomeActivity;

/** The me tab (1.1): the account summary, its entries, log out, switch to the seller side; the quick-pay page (1.7). */
@RunWith(RobolectricTestRunner.class)
public class MeTest extends ServerTestBase {

    /**
     * The home activity of the current test; meTab or the test sets it, and text, tap and icons
     * read from it.
     */
    private HomeActivity home;

    private HomeActivity meTab(String account) {
        loginBuyer(account);
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        home.findViewById(R.id.home_me).performClick();
        settle();
        // Empties Robolectric's queue of started activities; without this, tap() could return an
        // intent the home screen started by itself.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // starts of the home screen itself
        }
        return home;
    }

    private String text(int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /**
     * Returns the activity the click started, or null when the tap started none.
     */
    private Intent tap(View view) {
        view.performClick();
        settle();
        return shadowOf(home).getNextStartedActivity();
    }

    private String[] icons() {
        // Reads only laid-out children, so the titles come in the order they are displayed.
        RecyclerView icons = home.findViewById(R.id.rv_icons);
        String[] titles = new String[icons.getChildCount()];
        for (int i = 0; i < titles.length; i++) {
            titles[i] = ((TextView) icons.getChildAt(i).findViewById(R.id.tv_icon)).getText().toString();
        }
        return titles;
    }

    @Test
    public void theMeTabShowsTheAccountAndOpensItsEntries() {
        meTab("buyer");
        assertEquals("1280.50", text(R.id.me_ready_money_tv));
        assertEquals("已开通", text(R.id.me_quik_fct));
        // two coupons held unused, and the two gift coupons the home screen has just handed out
        assertEquals("4", text(R.id.tv_discounts_count));
        assertEquals("2", text(R.id.tv_red_pack_count));
        // The full icon list and its order are compared as a single comma-joined string.
        assertEquals("邀请有奖,收货地址,退货单,发票资质,闪速贷,我的收藏", String.join(",", icons()));
        assertEquals(View.VISIBLE, home.findViewById(R.id.me_switch).getVisibility());

        Intent money = tap(home.findViewById(R.id.me_ready_money));
        assertEquals(MoneyAccountActivity.class.getName(), money.getComponent().getClassName());
        // The money entry passes the balance, exactly as shown, as the "account" string extra.
        assertEquals("1280.50", money.getStringExtra("account"));
        assertEquals(DiscountActivity.class.getName(), tap(home.findViewById(R.id.ll_me_discounts)).getComponent().getClassName());
        assertEquals(ContactProviderActivity.class.getName(), tap(home.findViewById(R.id.me_contact_provider)).getComponent().getClassName());
        Intent shop = tap(home.findViewById(R.id.iv_shop));
        assertEquals(ADActivity.class.getName(), shop.getComponent().getClassName());
        // The shop link is the server base plus /files/store.html, carrying the client id and
        // from=android.
        assertEquals(server.url().replace("/api.php", "/files/store.html?client=1&from=android"), shop.getStringExtra("adUrl"));
        RecyclerView icons = home.findViewById(R.id.rv_icons);
        assertEquals(InviteActivity.class.getName(), tap(icons.getChildAt(0)).getComponent().getClassName());

        Intent pay = tap(home.findViewById(R.id.me_pay));
        assertTrue(pay.getBooleanExtra("isopenquickpay", false));
        // C.H5Url is static and shared, so it is pointed at the test server for the quick-pay page
        // and restored afterwards; the page loads the yijifu URL with the current skey inside a
        // JSON val parameter.
        String h5 = C.H5Url;
        C.H5Url = server.url().replace("/api.php", "");
        WebView web = Robolectric.buildActivity(NotifyQuikPayActivity.class, pay).setup().get().findViewById(R.id.manag_yjf_web);
        assertEquals(C.H5Url + "/html/common/yijifu.html?from=android&c=QuickApi&a=goLogin&val={\"skey\":\"" + AppUtils.skey + "\"}",
                shadowOf(web).getLastLoadedUrl());
        C.H5Url = h5;
    }

    @Test
    public void anAccountWithoutTheOptionsShowsNone() {
        meTab("multi");
        assertEquals("0.00", text(R.id.me_ready_money_tv));
        assertEquals("未开通", text(R.id.me_quik_fct));
        assertEquals("1", text(R.id.tv_discounts_count));
        assertEquals("收货地址,退货单,发票资质,我的收藏", String.join(",", icons()));
        // The quick pay, seller switch and shop entries are all gone for an account without those
        // options.
        for (int id : new int[]{R.id.me_pay, R.id.me_switch, R.id.iv_shop}) {
            assertEquals(View.GONE, home.findViewById(id).getVisibility());
        }
        // the same fragment given a new view (detached and attached again) shows each entry once
        for (android.support.v4.app.Fragment me : home.getSupportFragmentManager().getFragments()) {
            if (me instanceof MeFragment) {
                home.getSupportFragmentManager().beginTransaction().detach(me).commitNow();
                home.getSupportFragmentManager().beginTransaction().attach(me).commitNow();
            }
        }
        settle();
        // The recycler is laid out again before icons() counts rows; the list staying at four
        // entries shows that reattaching added no duplicates.
        layout((RecyclerView) home.findViewById(R.id.rv_icons), 2000);
        assertEquals("收货地址,退货单,发票资质,我的收藏", String.join(",", icons()));
    }

    @Test
    public void anEndedSessionIsToldOnTheMeTab() {
        String skey = loginBuyer("buyer");
        home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        // The session is removed after home has loaded, so only the me tab's request finds it
        // gone.
        server.state().getAsJsonObject("sessions").remove(skey);
        home.findViewById(R.id.home_me).performClick();
        settle();
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logOutEndsTheSessionAndOpensTheLogin() {
        meTab("buyer");
        String skey = AppUtils.skey;
        home.findViewById(R.id.check_account_btn).performClick();
        // Log out first asks for confirmation, and it is the dialog's OK button that logs out.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        settle();
        assertEquals(LoginActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        assertTrue(home.isFinishing());
        // Both the in-memory skey and the saved p_skey preference are cleared, and the server no
        // longer holds the session.
        assertNull(AppUtils.skey);
        assertNull(PrefUtils.getString(home, "p_skey"));
        assertFalse(server.state().getAsJsonObject("sessions").has(skey));
    }

    @Test
    public void switchingToTheSellerSideChecksThePassword() {
        meTab("buyer");
        home.findViewById(R.id.me_switch).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_code)).setText("000000");
        // A wrong password shows the inline error and starts nothing, and the same dialog stays
        // open for another try.
        dialog.findViewById(R.id.btn_code_ok).performClick();
        settle();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.tv_code_error).getVisibility());
        assertNull(shadowOf(home).getNextStartedActivity());

        ((EditText) dialog.findViewById(R.id.et_code)).setText("123456");
        dialog.findViewById(R.id.btn_code_ok).performClick();
        settle();
        // With the right password, the seller home starts and receives the company code, and the
        // buyer home finishes.
        Intent seller = shadowOf(home).getNextStartedActivity();
        assertEquals(MHomeActivity.class.getName(), seller.getComponent().getClassName());
        assertEquals("144510", seller.getStringExtra("company_var"));
        // p_mskey is the key of a new session that the server ties to the manager account.
        assertEquals("manager", server.state().getAsJsonObject("sessions").get(seller.getStringExtra("p_mskey")).getAsString());
        assertTrue(home.isFinishing());
    }
}
