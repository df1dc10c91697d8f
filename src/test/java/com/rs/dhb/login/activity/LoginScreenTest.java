/*
 * Covers what the login screen does besides logging in. It prefills the account from preferences,
 * launch extras or a new intent, offers an update from the server's release record, and keeps a
 * history of three accounts in preferences. It also covers the clear icons, the Done key, and the
 * registration and password-recovery screens. open() rebuilds the activity into the controller and
 * login fields, so the helpers and assertions always read the screen built last. account() looks
 * up an account by name in the server state, so a test can check what the server changed.
 */
package com.rs.dhb.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;
import com.rs.dhb.home.activity.HomeActivity;
import com.rsung.dhbplugin.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;

/** The login screen's jobs besides the login itself (LoginTest): prefill, update, history, fields, register, password. */
@RunWith(RobolectricTestRunner.class)
public class LoginScreenTest extends ServerTestBase {

    /**
     * Kept so that a test can deliver a new intent to the same activity instead of building
     * another one.
     */
    private ActivityController<LoginActivity> controller;
    private LoginActivity login;

    private void open(Intent intent) {
        controller = Robolectric.buildActivity(LoginActivity.class, intent).setup();
        login = controller.get();
        settle();
    }

    private EditText field(int id) {
        return login.findViewById(id);
    }

    private String username() {
        return field(R.id.edt_username).getText().toString();
    }

    /**
     * Returns the server's record for the named account, or null when no account has that name.
     */
    private JsonObject account(String name) {
        for (JsonElement account : server.state().getAsJsonArray("accounts")) {
            if (name.equals(account.getAsJsonObject().get("accounts_name").getAsString())) {
                return account.getAsJsonObject();
            }
        }
        return null;
    }

    @Test
    public void theLastAccountIsFilledIn() {
        // The stored login_name fills the account field; because the field has text, its clear
        // icon shows, no dialog opens and the environment label stays GONE.
        PrefUtils.putString(context(), "login_name", "buyer");
        open(null);
        assertEquals("buyer", username());
        assertEquals(View.VISIBLE, login.findViewById(R.id.iv_account_clear).getVisibility());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(View.GONE, login.findViewById(R.id.tv_envinorment).getVisibility());
    }

    @Test
    public void aLaunchPhoneARegistrationAndANewIntentFillTheAccountInTurn() {
        PrefUtils.putString(context(), "login_name", "buyer");
        // The launch phone beats the stored "buyer" and is shown spaced as "138 0000 0001"; a
        // finishReg extra added to the same intent then beats the phone, and a phone delivered by
        // a new intent replaces the field unspaced.
        Intent intent = new Intent(context(), LoginActivity.class).putExtra("msg.launch.appCtx", "13800000001");
        open(intent);
        assertEquals("138 0000 0001", username());
        open(new Intent(intent).putExtra("finishReg", "newshop"));
        assertEquals("newshop", username());
        controller.newIntent(new Intent().putExtra("phone", "13800000002"));
        assertEquals("13800000002", username());
    }

    @Test
    public void aNewReleaseIsOfferedAndItsPackageDownloaded() {
        JsonObject release = server.state().getAsJsonObject("release");
        // A release version set in the server state makes the screen show the update dialog with
        // that version in its title; the package URL is derived from the server's own address.
        release.addProperty("new_version", "vd3.6.0.0");
        String url = server.url().replace("api.php", "files/app.apk");
        release.addProperty("package_url", url);
        open(null);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 vd3.6.0.0", ((TextView) update.findViewById(R.id.tv_update_title)).getText().toString());
        assertEquals(View.VISIBLE, update.findViewById(R.id.btn_update_later).getVisibility());
        // Update now closes the dialog and starts a service on the application whose url extra is
        // the package URL.
        update.findViewById(R.id.btn_update_now).performClick();
        assertFalse(update.isShowing());
        Intent download = shadowOf(login.getApplication()).getNextStartedService();
        assertEquals(url, download.getStringExtra("url"));
    }

    @Test
    public void theHistoryKeepsThreeAccountsAndForgetsDeletedOnes() {
        // The history has three slots, First to Third; with all three taken, logging in as buyer
        // shifts them, so "old" drops out, "multi" moves to First and "buyer" takes Third.
        PrefUtils.putString(context(), "LoginActivitynameFirst", "old");
        PrefUtils.putString(context(), "LoginActivitynameSecond", "multi");
        PrefUtils.putString(context(), "LoginActivitynameThird", "manager");
        open(null);
        field(R.id.edt_username).setText("buyer");
        field(R.id.edt_password).setText("123456");
        login.findViewById(R.id.btn_login).performClick();
        settle();
        assertEquals("multi", PrefUtils.getString(context(), "LoginActivitynameFirst"));
        assertEquals("buyer", PrefUtils.getString(context(), "LoginActivitynameThird"));

        open(null);
        // The arrow opens a popup of saved names, newest first: deleting row 1 clears the Second
        // slot and leaves two rows, and row 0 is then buyer, which fills the field and closes the
        // popup.
        login.findViewById(R.id.iv_shang).performClick();
        ListView list = (ListView) login.popupWindow.getContentView();
        assertEquals(3, list.getAdapter().getCount());
        list.getAdapter().getView(1, null, list).findViewById(R.id.delete).performClick();
        assertNull(PrefUtils.getString(context(), "LoginActivitynameSecond"));
        assertEquals(2, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv).performClick();
        assertEquals("buyer", username());
        assertFalse(login.popupWindow.isShowing());

        // With all slots cleared, the arrow shows a toast instead of a list.
        PrefUtils.putString(context(), "LoginActivitynameFirst", null);
        PrefUtils.putString(context(), "LoginActivitynameThird", null);
        open(null);
        login.findViewById(R.id.iv_shang).performClick();
        assertEquals("无历史记录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theClearIconsEmptyTheirFieldsAndDoneLogsIn() {
        open(null);
        field(R.id.edt_username).setText("buyer");
        field(R.id.edt_password).setText("123456");
        // Text in the password field shows its clear icon; clearing the field hides the icon as
        // INVISIBLE rather than GONE.
        assertEquals(View.VISIBLE, login.findViewById(R.id.iv_psd_clear).getVisibility());
        login.findViewById(R.id.iv_psd_clear).performClick();
        assertEquals("", field(R.id.edt_password).getText().toString());
        assertEquals(View.INVISIBLE, login.findViewById(R.id.iv_psd_clear).getVisibility());
        login.findViewById(R.id.iv_account_clear).performClick();
        assertEquals("", username());

        field(R.id.edt_username).setText("buyer");
        field(R.id.edt_password).setText("123456");
        // The Done action on the password field logs in just as the button does, taking the buyer
        // to HomeActivity.
        field(R.id.edt_password).onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        assertEquals(HomeActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFinishedRegistrationComesBackWithItsAccount() throws Exception {
        open(null);
        login.findViewById(R.id.tv_regist).performClick();
        // Register starts the web registration page for a result with request code 100; the test
        // invokes finishReg on the page's "android" JavaScript bridge, then passes the page's
        // result back to the login screen, which fills the new account.
        ShadowActivity.IntentForResult started = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(100, started.requestCode);
        RegistH5Activity page = Robolectric.buildActivity(RegistH5Activity.class, started.intent).setup().get();
        Object bridge = shadowOf((WebView) page.findViewById(R.id.h5_web)).getJavascriptInterface("android");
        Method finishReg = bridge.getClass().getMethod("finishReg", String.class);
        // getMethod finds only public methods, and setAccessible lets invoke reach one even when
        // the class declaring it is not public.
        finishReg.setAccessible(true);
        finishReg.invoke(bridge, "newshop");
        settle();
        assertTrue(page.isFinishing());
        shadowOf(login).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        assertEquals("newshop", username());
    }

    @Test
    public void aForgottenPasswordIsRenewedBySmsForARegisteredMobile() {
        open(null);
        login.findViewById(R.id.tv_forget_password).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        FindPasswordActivity find = Robolectric.buildActivity(FindPasswordActivity.class, next).setup().get();
        // An empty mobile shows a prompt in tv_find_msg; an unregistered number then shows the
        // server's message and keeps the screen open.
        find.findViewById(R.id.btn_find_submit).performClick();
        assertEquals("请输入注册手机号", ((TextView) find.findViewById(R.id.tv_find_msg)).getText().toString());
        ((EditText) find.findViewById(R.id.et_find_mobile)).setText("13900000000");
        find.findViewById(R.id.btn_find_submit).performClick();
        settle();
        assertEquals("该手机号未注册", ((TextView) find.findViewById(R.id.tv_find_msg)).getText().toString());
        assertFalse(find.isFinishing());

        ((EditText) find.findViewById(R.id.et_find_mobile)).setText("13800000001");
        // A registered mobile finishes the screen, the buyer's password in the server state is no
        // longer "123456", and the newest sms entry is addressed to buyer and ends with the new
        // password.
        find.findViewById(R.id.btn_find_submit).performClick();
        settle();
        assertTrue(find.isFinishing());
        String password = account("buyer").get("accounts_pass").getAsString();
        assertFalse("123456".equals(password));
        JsonArray messages = server.state().getAsJsonArray("sms");
        JsonObject sms = messages.get(messages.size() - 1).getAsJsonObject();
        assertEquals("buyer", sms.get("accounts_name").getAsString());
        assertTrue(sms.get("text").getAsString().endsWith(password));
    }
}
