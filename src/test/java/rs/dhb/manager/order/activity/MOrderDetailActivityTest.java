/*
 * Exercises the seller's order detail screen and the pages it stacks as fragments: status, log,
 * attachments, goods, payments, shipping, address, invoice and message. open builds the activity
 * for an order id and keeps its controller so a test can recreate it. The page on screen is always
 * the last fragment in the support manager, and view, rows and tap all act on that page. rows
 * flattens a list page's Map items into "title|value" strings, and tap clicks the first row whose
 * string starts with the given title. click, back and later settle afterwards, so assertions see
 * the finished server round trip.
 */
package rs.dhb.manager.order.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;

import com.facebook.drawee.view.SimpleDraweeView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rs.dhb.manager.home.activity.MHomeActivity;
import rs.dhb.manager.me.activity.PrintSettingActivity;
import rs.dhb.manager.placeod.activity.MNewPlaceODActivity;

/** The seller's order detail (J10) and its pages: goods (J11), payments (J12), shipping, address, invoice, message. */
@RunWith(RobolectricTestRunner.class)
public class MOrderDetailActivityTest extends ServerTestBase {

    /**
     * Kept so a test can recreate the activity as a rotation would.
     */
    private ActivityController<MOrderDetailActivity> controller;
    private MOrderDetailActivity detail;

    /** The detail screen as the order list opens it. */
    private void open(String ordersId) {
        loginManager("manager");
        Intent intent = new Intent(context(), MOrderDetailActivity.class).putExtra("id", ordersId);
        // setup runs create through resume, and the settle that follows lets the detail finish
        // loading.
        controller = Robolectric.buildActivity(MOrderDetailActivity.class, intent).setup();
        detail = controller.get();
        settle();
    }

    private Fragment top() {
        // Fragments are added on top of one another, so the last in the list is the one shown.
        List<Fragment> pages = detail.getSupportFragmentManager().getFragments();
        return pages.get(pages.size() - 1);
    }

    private <T extends View> T view(int id) {
        // Only searches the top page's view, so ids that live in the activity's title bar need
        // detail.findViewById instead.
        return top().getView().findViewById(id);
    }

    /** The rows of the list page on top, each "title|value". */
    private List<String> rows() {
        // Each adapter item is a Map with "t" for the title and "v" for the value.
        ListView list = view(R.id.m_list);
        List<String> rows = new ArrayList<>();
        // A page whose list has no adapter yet yields an empty list rather than throwing.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Map<?, ?> row = (Map<?, ?>) list.getAdapter().getItem(i);
            rows.add(row.get("t") + "|" + row.get("v"));
        }
        return rows;
    }

    private void tap(String title) {
        ListView list = view(R.id.m_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // This matches a prefix of "title|value", so a title can also match the start of a
            // longer title.
            if (rows().get(i).startsWith(title)) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                settle();
                return;
            }
        }
        // The failure message lists the rows found to show why no row matched.
        throw new AssertionError("no row " + title + " in " + rows());
    }

    private String title() {
        return ((TextView) detail.findViewById(R.id.home_title)).getText().toString();
    }

    private void click(View v) {
        v.performClick();
        settle();
    }

    /** Back, with the time the screen waits between two steps back. */
    private void back() {
        // This only taps ibtn_back and settles; it adds no wait of its own.
        click(detail.findViewById(R.id.ibtn_back));
    }

    private void later() {
        // Advances the main looper by 400 ms, for pages that return to the detail only after a
        // delayed step.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(400));
        settle();
    }

    @Test
    public void theDetailShowsTheOrderAndOpensItsPages() {
        open("1");
        assertEquals("订单详情", title());
        assertTrue(rows().contains("订单状态|已完成"));
        // The goods row shows the number of lines and the order total.
        assertTrue(rows().contains("商品清单|2种    ¥103.00"));
        assertTrue(rows().contains("发票信息|普通发票"));
        tap("订单状态");
        assertEquals("订单状态", title());
        // The status page lists exactly three rows in this order.
        assertEquals("[订单状态|已完成, 付款状态|已付款, 发货状态|已发货]", rows().toString());
        back();
        assertEquals("订单详情", title());
        tap("操作日志");
        // The log has four entries, oldest first.
        assertEquals(4, rows().size());
        assertEquals("提交订单|2026-12-01 09:30:00", rows().get(0));
        back();
        tap("订单附件");
        assertEquals("[送货单|查看, 付款凭证|查看]", rows().toString());
        tap("付款凭证");
        assertEquals("附件", title());
        // The attachment page's url argument is the server URL with api.php swapped for the files
        // path.
        assertEquals(server.url().replace("api.php", "files/payment_voucher.png"), top().getArguments().getString("url"));

        // recreated (as after a rotation) on a page, it starts again at the detail with its title
        detail = controller.recreate().get();
        // After recreation, only the detail page remains and its title is restored.
        settle();
        assertEquals(1, detail.getSupportFragmentManager().getFragments().size());
        assertEquals("订单详情", title());
    }

    @Test
    public void anUnknownOrderShowsTheServersMessage() {
        open("99");
        assertEquals("记录不存在: orders_id=99", ShadowToast.getTextOfLatestToast());
        // A failed load shows the load-failure text in the list's empty view.
        assertEquals("加载失败", ((TextView) view(R.id.m_list_empty)).getText().toString());
    }

    @Test
    public void aUnionOrderOpensForItsCompanyWithoutPrinting() {
        loginManager("manager");
        Intent intent = new Intent(context(), MOrderDetailActivity.class).putExtra("id", "6")
                .putExtra("isUnion", true).putExtra("company_id", "144511");
        detail = Robolectric.buildActivity(MOrderDetailActivity.class, intent).setup().get();
        settle();
        assertTrue(rows().contains("订单号|DH2026121200006"));
        // The print button is INVISIBLE here rather than GONE, which keeps the title bar's layout.
        assertEquals(View.INVISIBLE, detail.findViewById(R.id.home_right2).getVisibility());
        tap("出库/发货记录");
        assertTrue(rows().isEmpty());
        // An empty but successful load shows the no-data text instead of the failure text.
        assertEquals("暂无数据", ((TextView) view(R.id.m_list_empty)).getText().toString());
    }

    @Test
    public void theGoodsPageShowsLinesPromotionsAndGifts() {
        open("1");
        tap("商品清单");
        ListView goods = view(R.id.od_gds_item);
        // Footer rows are subtracted, leaving the two goods lines.
        assertEquals(2, goods.getAdapter().getCount() - goods.getFooterViewsCount());
        assertEquals("¥103.00", ((TextView) view(R.id.tv_price)).getText().toString());
        View footer = top().getView().findViewById(R.id.giftname);
        assertEquals("【赠品】 纸巾 10包", ((TextView) footer).getText().toString());
        // A completed order offers no edit button on its goods page.
        assertEquals(View.GONE, detail.findViewById(R.id.home_right2).getVisibility());
    }

    @Test
    public void anOrderAwaitingAuditIsEditedThroughACopy() {
        open("2");
        tap("商品清单");
        TextView edit = detail.findViewById(R.id.home_right2);
        // An order awaiting audit shows an edit button on its goods page.
        assertEquals("编辑", edit.getText().toString());
        click(edit);
        Intent place = shadowOf(detail).getNextStartedActivity();
        assertEquals(MNewPlaceODActivity.class.getName(), place.getComponent().getClassName());
        // The edit passes the order's orders_id and client_id and starts placing in edit mode.
        assertEquals("2", place.getStringExtra("orders_id"));
        assertEquals("1", place.getStringExtra("client_id"));
        assertTrue(place.getBooleanExtra("IsEditOrder", false));
        // isEditOrder and cartGoods are static, so the copied cart and the edit flag outlive the
        // detail screen.
        assertTrue(MOrderValetActivity.isEditOrder);
        assertEquals(2, MHomeActivity.cartGoods.size());

        MNewPlaceODActivity placing = Robolectric.buildActivity(MNewPlaceODActivity.class, place).setup().get();
        settle();
        RecyclerView goods = placing.findViewById(R.id.place_od_list);
        // The row must be scrolled into view and settled before its view holder can be found.
        goods.scrollToPosition(3);
        settle();
        ViewGroup input = goods.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.input);
        // The row's input group shows the quantity in its second child.
        assertEquals("5", ((TextView) input.getChildAt(1)).getText().toString());
        // Tapping the input group's third child changes the quantity, which moves the total from
        // 103.00 to 102.00.
        click(input.getChildAt(2));
        click(placing.findViewById(R.id.place_od_next));
        // Submitting the edit takes two taps on place_od_next.
        click(placing.findViewById(R.id.place_od_next));
        assertEquals("订单已修改", ShadowToast.getTextOfLatestToast());
        assertEquals("102.00", record("orders", 1).get("orders_total").getAsString());
        // The edited order keeps its awaiting-audit status on the server.
        assertEquals("待审核", record("orders", 1).get("status").getAsString());
        // An OK result with null data makes the detail reload the goods page.
        shadowOf(detail).receiveResult(place, Activity.RESULT_OK, null);
        settle();
        assertEquals("¥102.00", ((TextView) view(R.id.tv_price)).getText().toString());

        // a copy that fails is told
        serverDown();
        // The same edit tap with the server down ends in a failure toast.
        click(detail.findViewById(R.id.home_right2));
        assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aPaymentIsConfirmedThenReversedAndAnotherCancelled() {
        open("3");
        tap("付款记录");
        // Payment rows show the amount and method as the title and the status and time as the
        // value.
        assertEquals("[¥176.00    线下转账|待确认    2026-12-10 09:00:00]", rows().toString());
        tap("¥176.00");
        assertEquals("付款详情", title());
        assertEquals("待确认", ((TextView) view(R.id.me_user_account_status)).getText().toString());
        assertEquals("招商银行", ((TextView) view(R.id.tv_banck_name)).getText().toString());
        // The image view's controller string contains the voucher image's URL.
        String voucher = ((SimpleDraweeView) view(R.id.bgt_dtl_img)).getController().toString();
        assertTrue(voucher, voucher.contains(server.url().replace("api.php", "files/receipt1.png")));
        click(view(R.id.pay_confirm));
        assertEquals("确认收款成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已确认", ((TextView) view(R.id.me_user_account_status)).getText().toString());
        // Once confirmed, the payment offers the reverse button.
        assertEquals(View.VISIBLE, view(R.id.pay_return).getVisibility());
        click(view(R.id.pay_return));
        // Reversing asks for a remark in a dialog, and that remark is stored on the payment.
        Dialog remark = ShadowDialog.getLatestDialog();
        ((EditText) remark.findViewById(R.id.remark_et)).setText("金额有误");
        click(remark.findViewById(R.id.remark_ok));
        assertEquals("撤销收款成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已撤销", ((TextView) view(R.id.me_user_account_status)).getText().toString());
        JsonObject payment = record("payments", 1);
        assertEquals("金额有误", payment.get("remark").getAsString());
        back();
        // Going back shows the list with the reversed status.
        assertEquals("[¥176.00    线下转账|已撤销    2026-12-10 09:00:00]", rows().toString());

        // Order 4 gets a fresh activity, whose pending payment is cancelled instead.
        open("4");
        tap("付款记录");
        tap("¥34.00");
        click(view(R.id.pay_cancel));
        assertEquals("取消成功", ShadowToast.getTextOfLatestToast());
        assertEquals("已取消", ((TextView) view(R.id.me_user_account_status)).getText().toString());
    }

    @Test
    public void shippingAnAuditedOrderAddsItsShipment() {
        open("3");
        tap("出库/发货记录");
        // Order 3 has no shipments yet.
        assertTrue(rows().isEmpty());
        click(view(R.id.m_list_btn));
        assertEquals("填写发货信息", title());
        click(view(R.id.send_ok));
        // Submitting without a carrier and tracking number only prompts.
        assertEquals("请完善发货信息", ShadowToast.getTextOfLatestToast());
        click(view(R.id.send_logistics));
        // The carrier picker lists each carrier's name with its code as the value.
        assertEquals("[顺丰速运|shunfeng, 中通快递|zhongtong, 圆通速递|yuantong]", rows().toString());
        tap("中通快递");
        assertEquals("中通快递", ((TextView) view(R.id.send_logistics)).getText().toString());
        ((EditText) view(R.id.send_express_num)).setText("ZT300");
        click(view(R.id.send_ok));
        assertEquals("发货成功", ShadowToast.getTextOfLatestToast());
        assertEquals("出库/发货记录", title());
        assertEquals(1, rows().size());
        // This checks the value part: the text after the '|' starts with the carrier and tracking
        // number.
        assertTrue(rows().get(0).startsWith("中通快递 ZT300", rows().get(0).indexOf('|') + 1));
        // Shipping sets the order's ship_status on the server.
        assertEquals("已发货", record("orders", 2).get("ship_status").getAsString());
        // The shipment row's title starts with "FH", which is enough for tap's prefix match.
        tap("FH");
        assertEquals("物流信息", title());
        tap("商品清单");
        assertEquals("[坚果礼盒|X 2盒    ¥88.00]", rows().toString());
    }

    @Test
    public void anOrderAwaitingAuditCannotBeShipped() {
        open("2");
        tap("出库/发货记录");
        click(view(R.id.m_list_btn));
        click(view(R.id.send_logistics));
        tap("顺丰速运");
        ((EditText) view(R.id.send_express_num)).setText("SF1");
        click(view(R.id.send_ok));
        // The server refuses to ship an order awaiting audit, and the form stays open.
        assertEquals("订单未审核，不能发货", ShadowToast.getTextOfLatestToast());
        assertEquals("填写发货信息", title());
        // The refused shipment leaves ships_list empty on the server.
        assertEquals(0, record("orders", 1).getAsJsonArray("ships_list").size());
    }

    @Test
    public void theAddressIsChosenFromTheClientsOrAdded() {
        open("2");
        tap("收货地址");
        // The page lists the client's two stored addresses.
        assertEquals(2, rows().size());
        tap("华东批发部 李四");
        // Choosing an address returns to the detail at once and writes the consignee to the order.
        assertEquals("订单详情", title());
        assertTrue(rows().contains("收货地址|华东批发部 李四 13800000011\n上海市徐汇区漕溪北路88号"));
        assertEquals("李四", record("orders", 1).get("consignee_contact").getAsString());

        tap("收货地址");
        click(view(R.id.m_list_btn));
        assertEquals("新增收货地址", title());
        click(detail.findViewById(R.id.home_right2));
        // Saving an empty form prompts for the client name first.
        assertEquals("请输入客户名称", ShadowToast.getTextOfLatestToast());
        ((EditText) view(R.id.addr_client)).setText("西湖便利店");
        ((EditText) view(R.id.addr_contact)).setText("赵六");
        ((EditText) view(R.id.addr_phone)).setText("13900000006");
        ((EditText) view(R.id.addr_detail)).setText("文三路8号");
        click(view(R.id.addr_city));
        AlertDialog cities = (AlertDialog) ShadowDialog.getLatestDialog();
        // The city index picks the second city, whose id ends up as the order's city_id.
        shadowOf(cities).clickOnItem(1);
        click(detail.findViewById(R.id.home_right2));
        assertEquals("添加收货地址成功", ShadowToast.getTextOfLatestToast());
        // The add page returns to the detail only after a delay, so the looper is advanced.
        later();
        assertEquals("订单详情", title());
        // The new address is shown with the chosen city's name before the street.
        assertTrue(rows().contains("收货地址|西湖便利店 赵六 13900000006\n杭州市文三路8号"));
        assertEquals("330100", record("orders", 1).get("city_id").getAsString());
    }

    @Test
    public void theInvoiceIsEditedWhileTheOrderAwaitsAudit() {
        open("2");
        tap("发票信息");
        // Order 2 starts with no invoice.
        assertEquals("[发票类型|不需要发票]", rows().toString());
        TextView right = detail.findViewById(R.id.home_right2);
        click(right);
        assertEquals("编辑发票信息", title());
        click(view(R.id.inv_type_p));
        click(right);
        // Choosing the ordinary invoice type and saving without a title or content is rejected.
        assertEquals("请输入有效数据", ShadowToast.getTextOfLatestToast());
        ((EditText) view(R.id.inv_title)).setText("华东批发部");
        ((EditText) view(R.id.inv_content)).setText("食品");
        click(right);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // The invoice page also returns after a delay.
        later();
        assertEquals("订单详情", title());
        assertTrue(rows().contains("发票信息|普通发票"));
        assertEquals("食品", record("orders", 1).getAsJsonObject("invoice").get("invoice_content").getAsString());

        open("1");
        tap("发票信息");
        // A completed order's invoice page offers no edit button.
        assertEquals(View.GONE, detail.findViewById(R.id.home_right2).getVisibility());
    }

    @Test
    public void aMessageLeftShowsOnTheDetail() {
        open("2");
        tap("订单留言");
        click(view(R.id.comment_ok));
        // Sending an empty message only prompts.
        assertEquals("请输入留言内容", ShadowToast.getTextOfLatestToast());
        ((EditText) view(R.id.comment_et)).setText("请尽快审核");
        click(view(R.id.comment_ok));
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
        assertEquals("订单详情", title());
        // A sent message returns to the detail and appears in its message row.
        assertTrue(rows().contains("订单留言|请尽快审核"));
    }

    @Test
    public void printingWithoutAPrinterOffersThePrinterSettings() {
        open("1");
        click(detail.findViewById(R.id.home_right2));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // With no printer connected, print asks in a dialog instead of printing.
        assertTrue(((TextView) dialog.findViewById(R.id.confirm_msg)).getText().toString().startsWith("未连接打印设备"));
        click(dialog.findViewById(R.id.confirm_ok));
        // Confirming the dialog starts the printer settings screen.
        assertEquals(PrintSettingActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
    }
}
