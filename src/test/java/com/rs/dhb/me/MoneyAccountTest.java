/*
 * Checks the money account screen, a single activity that swaps its title and content between the
 * balance, payment records, their filter, a payment's detail and the income list. open logs in and
 * launches it with an "account" extra of 0.00 and an optional "from" extra. The balance it shows
 * comes from the server, not from that extra. orders() joins the payment ids of the list, so both
 * the order and the filter's effect can be compared as one string.
 */
package com.rs.dhb.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;
import com.rs.dhb.config.C;
import com.rs.dhb.home.activity.HomeActivity;
import com.rs.dhb.me.activity.MoneyAccountActivity;
import com.rs.dhb.me.bean.PaymentListResult;
import com.rs.dhb.pay.activity.PayMethodChoiceActivity;
import com.rsung.dhbplugin.util.PrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The money account (1.2): balance, payment records with their filter and a payment's detail; the income list from a push. */
@RunWith(RobolectricTestRunner.class)
public class MoneyAccountTest extends ServerTestBase {

    private MoneyAccountActivity activity;

    private MoneyAccountActivity open(String from) {
        loginBuyer("buyer");
        // The "account" extra of 0.00 is what is later saved to the preference; the screen itself
        // shows the server's balance.
        Intent intent = new Intent(context(), MoneyAccountActivity.class).putExtra("account", "0.00").putExtra("from", from);
        activity = Robolectric.buildActivity(MoneyAccountActivity.class, intent).setup().get();
        settle();
        return activity;
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(View view) {
        view.performClick();
        settle();
    }

    private ListAdapter list() {
        return ((ListView) activity.findViewById(R.id.fmg_budget_list)).getAdapter();
    }

    /**
     * Ids are appended with no separators, so the result is only compared as a whole string.
     */
    private String orders(ListAdapter adapter) {
        StringBuilder numbers = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            numbers.append(((PaymentListResult.PaymentList) adapter.getItem(i)).getPayment_id());
        }
        return numbers.toString();
    }

    /**
     * Builds a fresh row view from the adapter instead of reading a laid-out child, then finds the
     * clickable part by its id.
     */
    private View row(int position, int id) {
        return list().getView(position, null, (ViewGroup) activity.findViewById(R.id.fmg_budget_list)).findViewById(id);
    }

    @Test
    public void paymentRecordsFilterAndOpenTheirDetail() {
        open(null);
        assertEquals("资金账户", text(R.id.m_account_title));
        assertEquals("¥ 1280.50", text(R.id.f_m_account_mcount));
        click(activity.findViewById(R.id.btn_chongzhi));
        Intent recharge = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayMethodChoiceActivity.class.getName(), recharge.getComponent().getClassName());
        assertEquals("cz", recharge.getStringExtra("type"));

        click(activity.findViewById(R.id.f_m_account_jl_l));
        assertEquals("支付记录", text(R.id.m_account_title));
        assertEquals("213", orders(list()));

        click(activity.findViewById(R.id.m_account_right));
        ViewGroup groups = ShadowDialog.getLatestDialog().findViewById(R.id.filter_groups);
        // The second group of the filter dialog holds the payment types, and the radio button
        // labelled offline transfer is the one clicked.
        ViewGroup types = (ViewGroup) groups.getChildAt(1);
        for (int i = 0; i < types.getChildCount(); i++) {
            if ("线下转账".equals(((RadioButton) types.getChildAt(i)).getText().toString())) {
                types.getChildAt(i).performClick();
            }
        }
        click(ShadowDialog.getLatestDialog().findViewById(R.id.filter_ok));
        // The filter narrows the records to those paid by offline transfer.
        assertEquals("23", orders(list()));

        click(row(0, R.id.payment_lv_item));
        assertEquals("支付详情", text(R.id.m_account_title));
        assertTrue(text(R.id.bgt_dtl_content).contains("收款银行：招商银行"));
        assertEquals("凭证图片(2)", text(R.id.bgt_dtl_pics));
        // Back from the detail returns to the records list, not to the balance.
        click(activity.findViewById(R.id.m_account_back));
        assertEquals("支付记录", text(R.id.m_account_title));

        // a load that fails shows the failure panel
        serverDown();
        click(activity.findViewById(R.id.m_account_right));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.filter_ok));
        // The failed reload shows the no-data panel with the load-failed tip.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.fmg_budget_list_no_data).getVisibility());
        assertEquals("加载失败", text(R.id.load_f_tips));
    }

    @Test
    public void fromAPushTheIncomeListIsTheFirstScreen() {
        open("push");
        // Opened with from=push, the screen starts on the income list.
        assertEquals("收支明细", text(R.id.m_account_title));
        assertEquals(2, list().getCount());
        click(row(1, R.id.budget_item_useful));
        assertEquals("收支详情", text(R.id.m_account_title));
        assertTrue(text(R.id.bgt_dtl_content).contains("收支类型：收入"));
        click(activity.findViewById(R.id.m_account_back));
        assertEquals("收支明细", text(R.id.m_account_title));
        // A second back leaves the push-opened screen for the home screen and finishes; the
        // accountMoney preference then holds 0.00, the value of the extra, not the 1280.50
        // balance.
        click(activity.findViewById(R.id.m_account_back));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertEquals("0.00", PrefUtils.getString(activity, C.accountMoney));
    }
}
