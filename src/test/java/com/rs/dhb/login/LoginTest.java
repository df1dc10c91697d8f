/*
 * Drives the login screen from end to end against the test server that ServerTestBase supplies.
 * The login helper builds a LoginActivity, types an account and password and presses the button.
 * Each test then reads which screen the activity started and what the server's JSON state
 * recorded. A buyer goes on to HomeActivity, a manager to MHomeActivity with company and skey
 * extras, and an account with several providers to ChoiseProviderActivity, while bad input keeps
 * the screen open.
 */
package com.rs.dhb.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.home.activity.HomeActivity;
import com.rs.dhb.login.activity.ChoiseProviderActivity;
import com.rs.dhb.login.activity.LoginActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import rs.dhb.manager.home.activity.MHomeActivity;

/** Log in (L3): the launcher screen, an account and password typed, the login button. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends ServerTestBase {

    /**
     * Each call builds a new LoginActivity, so the two calls in the empty-field test fill and
     * click two separate screens; settle() follows both the setup and the click, before the
     * activity is handed back.
     */
    private LoginActivity login(String account, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        settle();
        ((EditText) activity.findViewById(R.id.edt_username)).setText(account);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        settle();
        return activity;
    }

    @Test
    public void theBuyerReachesTheHomeScreenWithItsTabs() {
        LoginActivity activity = login("buyer", "123456");
        // getNextStartedActivity hands back the intent the activity started, which shows the
        // screen the login chose for this account.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(activity.isFinishing());
        // The key the app keeps in AppUtils.skey must be the first key of the server's sessions
        // object, tying the app's stored key to the session opened by this login.
        assertEquals(AppUtils.skey, server.state().getAsJsonObject("sessions").keySet().iterator().next());

        // The home screen is built from the very intent the login started, so any extras it
        // carried reach HomeActivity.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        settle();
        // All five bottom tabs must be shown and carry non-empty text.
        for (int tab : new int[]{R.id.home_goods, R.id.home_categry, R.id.home_order, R.id.home_msg, R.id.home_me}) {
            TextView view = home.findViewById(tab);
            assertEquals(View.VISIBLE, view.getVisibility());
            assertFalse(view.getText().toString().isEmpty());
        }
    }

    @Test
    public void theManagerReachesTheSellerHome() {
        LoginActivity activity = login("manager", "123456");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MHomeActivity.class.getName(), next.getComponent().getClassName());
        // For a manager, the company id and the manager skey travel as intent extras, and the
        // server's sessions object maps that skey to the account name "manager".
        assertEquals("144510", next.getStringExtra("company_var"));
        assertEquals(AppUtils.managerSkey, next.getStringExtra("p_mskey"));
        assertEquals("manager", server.state().getAsJsonObject("sessions").get(AppUtils.managerSkey).getAsString());
    }

    @Test
    public void anAccountWithSeveralProvidersChoosesOne() {
        LoginActivity activity = login("multi", "123456");
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChoiseProviderActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aWrongPasswordShowsTheServersMessageAndStays() {
        // "654321" is not the buyer's password, so the server's error text appears in the tips
        // view, no activity starts and the screen does not finish.
        LoginActivity activity = login("buyer", "654321");
        TextView tips = activity.findViewById(R.id.tips);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals("密码错误", tips.getText().toString());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void anEmptyFieldShowsItsToastAndSendsNothing() {
        // An empty account and then an empty password each raise their own toast; the sessions
        // object stays empty, so neither attempt opened a session.
        LoginActivity activity = login("", "123456");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        activity = login("buyer", "");
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(0, server.state().getAsJsonObject("sessions").size());
    }
}
