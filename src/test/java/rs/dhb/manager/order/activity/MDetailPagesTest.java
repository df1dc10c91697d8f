/*
 * Opens pages of the seller's order detail directly inside a live MOrderDetailActivity. open logs
 * in and builds the detail for order "1". show then adds an MBudgetDetailFragment of the given id
 * and type into home_framel with commitNow, so its view exists at once. The attachment test
 * instead taps the attachments row, then that page's add button, and always treats the newest
 * fragment as the page on screen. It feeds a picked file back through a registered content stream
 * and an activity result, and checks the server's stored attachments.
 */
package rs.dhb.manager.order.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

/**
 * Pages of the seller's order detail that no screen opens: the payment detail (MBudgetDetailFragment) of a
 * customer's income/expense (type 1) and of a payment not made for an order (type 2), shown where the detail opens
 * type 0; and the new attachment page, opened by the attachments page's button.
 */
@RunWith(RobolectricTestRunner.class)
public class MDetailPagesTest extends ServerTestBase {

    /**
     * Replaced on every open call, so each page gets a fresh detail activity.
     */
    private MOrderDetailActivity detail;

    private void open() {
        loginManager("manager");
        detail = Robolectric.buildActivity(MOrderDetailActivity.class,
                new Intent(context(), MOrderDetailActivity.class).putExtra("id", "1")).setup().get();
        settle();
    }

    private MBudgetDetailFragment show(String id, int type) {
        open();
        MBudgetDetailFragment page = MBudgetDetailFragment.newInstance(id, type);
        // commitNow attaches the page synchronously, so getView is non-null when show returns.
        detail.getSupportFragmentManager().beginTransaction().add(R.id.home_framel, page).commitNow();
        settle();
        return page;
    }

    /**
     * Expects the fragment's view to exist and the id to be a TextView.
     */
    private static String text(Fragment page, int id) {
        return ((TextView) page.getView().findViewById(id)).getText().toString();
    }

    @Test
    public void aCustomersIncomeAndARechargeShowTheirDetail() {
        MBudgetDetailFragment income = show("1", 1);
        assertEquals("收入", text(income, R.id.me_user_account_status));
        // Type 1 formats the amount with a currency sign and an explicit plus sign.
        assertEquals("¥+500.00", text(income, R.id.tv_money));
        assertEquals("预存款", text(income, R.id.tv_pay_type));
        // An income record has no pending confirmation, so the confirm button stays hidden.
        assertEquals(View.GONE, income.getView().findViewById(R.id.pay_confirm).getVisibility());

        MBudgetDetailFragment recharge = show("3", 2);
        assertEquals("已确认", text(recharge, R.id.me_user_account_status));
        assertEquals("招商银行", text(recharge, R.id.tv_banck_name));
        assertEquals("预存款", text(recharge, R.id.tv_remark));
        // A confirmed recharge offers the reverse button.
        assertEquals(View.VISIBLE, recharge.getView().findViewById(R.id.pay_return).getVisibility());

        show("99", 2);
        // An unknown id with type 2 only toasts the server's failure.
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFilePickedOnTheNewAttachmentPageIsAddedToTheOrder() {
        open();
        ListView rows = detail.findViewById(R.id.m_list);
        // Every row whose item text contains the attachments label is clicked, and getView with a
        // null convertView builds the row to pass along.
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItemAtPosition(i).toString().contains("订单附件")) {
                rows.performItemClick(rows.getAdapter().getView(i, null, rows), i, i);
            }
        }
        settle();
        // The last fragment in the manager's list is the page just opened.
        Fragment attachments = detail.getSupportFragmentManager().getFragments().get(detail.getSupportFragmentManager().getFragments().size() - 1);
        assertEquals("新增附件", text(attachments, R.id.m_list_btn));
        attachments.getView().findViewById(R.id.m_list_btn).performClick();
        settle();
        Fragment page = detail.getSupportFragmentManager().getFragments().get(detail.getSupportFragmentManager().getFragments().size() - 1);
        // The new-attachment page reports the order's existing attachments.
        assertEquals("已有附件 2 个", text(page, R.id.update_info));
        page.getView().findViewById(R.id.update_ok).performClick();
        // Submitting before picking a file only prompts.
        assertEquals("请选择文件", ShadowToast.getTextOfLatestToast());

        page.getView().findViewById(R.id.update_file).performClick();
        Uri file = Uri.parse("content://com.rs.dhb.test.files/签收单.png");
        // The registered stream lets the page read the picked file's three bytes from this content
        // URI.
        shadowOf(detail.getContentResolver()).registerInputStream(file, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // This feeds the picker's intent back with RESULT_OK and the URI as its data, as the
        // system picker would.
        shadowOf(detail).receiveResult(shadowOf(detail).getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(file));
        page.getView().findViewById(R.id.update_ok).performClick();
        settle();
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());
        JsonArray files = record("orders", 0).getAsJsonArray("attachments");
        assertEquals(3, files.size());
        // The new file is appended last and named from the URI's final path segment.
        assertEquals("签收单.png", files.get(2).getAsJsonObject().get("file_name").getAsString());
    }
}
