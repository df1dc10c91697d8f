/*
 * Opens each me-tab entry screen directly, using either the intent its caller would send or a
 * plain launch intent. Each test checks what the screen shows from the test server and what a save
 * writes into the server's state, reading that state back through record(). Small helpers keep the
 * steps short: open builds, sets up and settles an activity; type fills a field; click presses a
 * view and settles; rows flattens a list adapter into strings. Every test begins with loginBuyer,
 * and the records it checks belong to that buyer's account.
 */
package com.rs.dhb.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.config.APPConfigResult;
import com.rs.dhb.me.activity.CompanyInfoActivity;
import com.rs.dhb.me.activity.EditAccountActivity;
import com.rs.dhb.me.activity.EditPasswordActivity;
import com.rs.dhb.me.activity.FadebackDetailActivity;
import com.rs.dhb.me.activity.FeedbackAddActivity;
import com.rs.dhb.me.activity.ReceiveAddrListActivityNew;
import com.rs.dhb.me.activity.RedPackRecordActivity;
import com.rs.dhb.pay.activity.PayMethodChoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The me tab's entries (started with the intents MeFragment, PersonInfoActivity, MoneyAccountActivity and the push
 * service send): addresses, password, login name, feedback, invoice details, recharge; what each shows from the
 * server and what a save changes there.
 */
@RunWith(RobolectricTestRunner.class)
public class MeEntriesTest extends ServerTestBase {

    /**
     * A null intent stands for the plain launch intent of the class; settle() follows setup so the
     * caller's asserts see the screen after its first load.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent == null ? new Intent(context(), type) : intent).setup().get();
        settle();
        return activity;
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Clicks settle as well, because a save or a send only shows its answer (toast, finish, new
     * row) once the server reply has been handled.
     */
    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        settle();
    }

    /** The two-line rows of the screen's list, "first|second". */
    private static List<String> rows(Activity activity, int id) {
        // When no adapter is set, the loop stops at once and an empty list comes back instead of
        // an exception.
        ListAdapter adapter = ((ListView) activity.findViewById(id)).getAdapter();
        List<String> rows = new ArrayList<>();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // Map items become the string of their values, so the tests match pieces with
            // contains(); any other item is turned into text with String.valueOf.
            rows.add(item instanceof Map ? ((Map<?, ?>) item).values().toString() : String.valueOf(item));
        }
        return rows;
    }

    @Test
    public void theAddressesAreTheBuyersOwnDefaultFirst() {
        loginBuyer("buyer");
        ReceiveAddrListActivityNew activity = open(ReceiveAddrListActivityNew.class, null);
        List<String> rows = rows(activity, R.id.lv);
        assertEquals(2, rows.size());
        // Only two addresses are listed for this buyer, and the first row holds the contact, phone
        // and street of the default address.
        assertTrue(rows.get(0).contains("张三  13800000001") && rows.get(0).contains("世纪大道100号"));
        assertTrue(rows.get(1).contains("李四  13800000011"));
    }

    @Test
    public void aNewPasswordIsTheOneTheAccountLogsInWith() {
        loginBuyer("buyer");
        EditPasswordActivity activity = open(EditPasswordActivity.class, null);
        type(activity, R.id.edt_old_pwd, "123456");
        type(activity, R.id.edt_new_pwd, "654321");
        type(activity, R.id.edt_confirm_pwd, "654321");
        click(activity, R.id.tv_confirm);
        // "修改成功" is the success toast; after it the screen finishes, and the stored password is
        // checked in the server record, not on the screen.
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
        assertEquals("654321", record("accounts", 0).get("accounts_pass").getAsString());
    }

    @Test
    public void aNewLoginNameIsSavedAndTold() {
        String skey = loginBuyer("buyer");
        // The edit screen reads the current name from the static config, so a fresh config holding
        // "buyer" is installed here and set back to null at the end.
        DhbApplication.config = new APPConfigResult.APPConfigData();
        DhbApplication.config.setAccounts_name("buyer");
        EditAccountActivity activity = open(EditAccountActivity.class, null);
        type(activity, R.id.edt_account, "huadong");
        click(activity, R.id.tv_confirm);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("huadong", record("accounts", 0).get("accounts_name").getAsString());
        // The session keyed by this skey now maps to the new name, so the login stays valid after
        // the rename.
        assertEquals("huadong", server.state().getAsJsonObject("sessions").get(skey).getAsString());
        // The rename is also announced with a broadcast whose action is com.me.change.account and
        // whose "account" extra holds the new name.
        Intent told = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
        assertEquals("com.me.change.account", told.getAction());
        assertEquals("huadong", told.getStringExtra("account"));
        // A freshly opened edit screen shows the new name.
        assertEquals("huadong", text(open(EditAccountActivity.class, null), R.id.edt_account));
        DhbApplication.config = null;
    }

    @Test
    public void aFeedbackThreadIsStartedAndAnsweredInItsDetail() {
        loginBuyer("buyer");
        FeedbackAddActivity add = open(FeedbackAddActivity.class, null);
        type(add, R.id.edt_title, "发票开具");
        type(add, R.id.edt_content, "能开专票吗？");
        click(add, R.id.tv_confirm);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // The new thread is the feedbacks record at index 1, directly after the one already
        // seeded.
        JsonObject thread = record("feedbacks", 1);
        assertEquals("发票开具", thread.get("title").getAsString());

        // as the push service opens a thread's new post
        Intent push = new Intent(context(), FadebackDetailActivity.class).putExtra("from", "push")
                .putExtra("title", "").putExtra("post_title_id", thread.get("post_title_id").getAsString());
        // The title extra is empty, yet tv_title shows the thread's title, so the screen takes it
        // from the server by post_title_id.
        FadebackDetailActivity detail = open(FadebackDetailActivity.class, push);
        assertEquals("发票开具", text(detail, R.id.tv_title));
        type(detail, R.id.edt_content, "税号已更新");
        click(detail, R.id.btn_send);
        List<String> rows = rows(detail, R.id.lv);
        // The two rows are the opening post from the add screen and the reply just sent, in that
        // order; the input is then cleared.
        assertEquals(2, rows.size());
        assertTrue(rows.get(0).contains("能开专票吗？") && rows.get(1).contains("税号已更新"));
        assertEquals("", text(detail, R.id.edt_content));
    }

    @Test
    public void theInvoiceDetailsAreTheClientsAndSaved() {
        loginBuyer("buyer");
        CompanyInfoActivity activity = open(CompanyInfoActivity.class, null);
        assertEquals("华东批发部有限公司", text(activity, R.id.com_name));
        assertEquals("华东批发部", text(activity, R.id.com_invoice_title));
        type(activity, R.id.com_tax_num, "91310000000000009X");
        click(activity, R.id.tv_confirm);
        assertTrue(activity.isFinishing());
        // The tax number is stored in the client's nested invoice object, while the contact on
        // account record 0 stays 张三, so saving the invoice form leaves the account untouched.
        JsonObject invoice = record("clients", 0).getAsJsonObject("invoice");
        assertEquals("91310000000000009X", invoice.get("taxpayer_number").getAsString());
        assertEquals("张三", record("accounts", 0).get("contact").getAsString());
    }

    @Test
    public void aRechargeByTransferShowsTheSuppliersBankAccounts() {
        loginBuyer("buyer");
        PayMethodChoiceActivity activity = open(PayMethodChoiceActivity.class,
                new Intent(context(), PayMethodChoiceActivity.class).putExtra("type", "cz"));
        // For a recharge ("cz") only two methods are listed, with offline transfer first.
        assertEquals("[线下转账, 支付宝]", rows(activity, R.id.lv).toString());
        ListView methods = activity.findViewById(R.id.lv);
        // The first click, with no amount entered, is refused with the amount toast; after 200 is
        // typed, the same click opens the transfer panel showing ¥200.
        methods.performItemClick(null, 0, 0);
        assertEquals("请输入充值金额", ShadowToast.getTextOfLatestToast());
        type(activity, R.id.edt_amount, "200");
        methods.performItemClick(null, 0, 0);
        settle();
        assertEquals("应付金额：¥200", text(activity, R.id.ofl_pay_money));
        // The payment number row stays hidden in this recharge flow.
        assertEquals(View.GONE, activity.findViewById(R.id.ofl_pay_num).getVisibility());
        ListView banks = activity.findViewById(R.id.ofl_pay_list);
        assertEquals(2, banks.getAdapter().getCount());
        View first = banks.getAdapter().getView(0, null, banks);
        assertEquals("招商银行", ((TextView) first.findViewById(R.id.ofl_pay_act_lv_bank)).getText().toString());
        // Both supplier bank accounts are listed, and the first one comes selected.
        assertEquals(View.VISIBLE, first.findViewById(R.id.iv_select).getVisibility());
    }

    @Test
    public void refusalsAreToldAndChangeNothing() {
        loginBuyer("buyer");
        EditPasswordActivity password = open(EditPasswordActivity.class, null);
        type(password, R.id.edt_old_pwd, "000000");
        type(password, R.id.edt_new_pwd, "654321");
        type(password, R.id.edt_confirm_pwd, "654321");
        click(password, R.id.tv_confirm);
        // A wrong old password is refused with a toast and the screen stays open.
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(password.isFinishing());

        EditAccountActivity name = open(EditAccountActivity.class, null);
        type(name, R.id.edt_account, "multi");
        click(name, R.id.tv_confirm);
        // A name that the multi account already holds is refused as a duplicate.
        assertEquals("该账号已存在", ShadowToast.getTextOfLatestToast());

        CompanyInfoActivity company = open(CompanyInfoActivity.class, null);
        type(company, R.id.com_name, "");
        click(company, R.id.tv_confirm);
        // An empty company name brings back the server's missing-parameter message as the toast,
        // and the form stays open.
        assertEquals("缺少参数 company_name", ShadowToast.getTextOfLatestToast());
        assertFalse(company.isFinishing());

        open(FadebackDetailActivity.class, new Intent(context(), FadebackDetailActivity.class).putExtra("post_title_id", "99"));
        // A thread id with no matching record gives a not-found toast naming that id.
        assertEquals("记录不存在: post_title_id=99", ShadowToast.getTextOfLatestToast());
        // After all four refusals, the buyer's stored password and name are still the seeded ones.
        assertEquals("123456", record("accounts", 0).get("accounts_pass").getAsString());
        assertEquals("buyer", record("accounts", 0).get("accounts_name").getAsString());

        // Logging in as multi switches the account; its red-pack list has no rows, so the empty
        // view is shown.
        loginBuyer("multi");
        RedPackRecordActivity redPacks = open(RedPackRecordActivity.class, null);
        assertEquals(0, rows(redPacks, R.id.lv).size());
        assertEquals(View.VISIBLE, redPacks.findViewById(R.id.tv_empty).getVisibility());
    }
}
