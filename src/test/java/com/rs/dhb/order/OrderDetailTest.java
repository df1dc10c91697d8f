/*
 * Robolectric tests of the order detail screen, which shows one order and stacks its sub-pages
 * (status, invoice, log, payments, shipments, attachments, goods) over it within the same
 * activity. open() logs the buyer in, builds OrderDetailActivity with extras "orderid" and "from",
 * and keeps the ActivityController so that a test can recreate the activity. The helpers read the
 * page on top, tap views on it and press the screen's own back button, which pops the top page or
 * finishes on the detail. Titles come from order_detail_sch, which follows the page on top. Server
 * records are checked after favouriting, uploading and reordering.
 */
package com.rs.dhb.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.home.activity.HomeActivity;
import com.rs.dhb.order.activity.OrderDetailActivity;
import com.rs.dhb.order.activity.ShowExtraFragment;
import com.rs.dhb.shoppingcar.activity.CartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import data.dhb.DataManager;
import data.dhb.db.SimpleCartItem;

/** 订单详情 (OrderDetailActivity, extra "orderid", as the orders tab and the messages open it) and its pages. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest extends ServerTestBase {

    /**
     * Kept beside the activity so recreate() can rebuild it. After a recreate, the activity field
     * must be reassigned from what the controller returns.
     */
    private ActivityController<OrderDetailActivity> controller;
    private OrderDetailActivity activity;

    private void open(String orderId) {
        open(orderId, null);
    }

    /**
     * A null "from" is an ordinary open. With "push", back on the detail starts the home screen as
     * the detail finishes.
     */
    private void open(String orderId, String from) {
        loginBuyer("buyer");
        Intent intent = new Intent(context(), OrderDetailActivity.class).putExtra("orderid", orderId)
                .putExtra("from", from);
        controller = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        activity = controller.get();
        settle();
    }

    /** The page on top, laid out. */
    private View page() {
        return topPage(activity);
    }

    /** The visible texts of the views with this id on the page on top. */
    private List<String> texts(int id) {
        return texts(page(), id);
    }

    /** The rows of the list page on top. */
    private List<String> rows() {
        // Reads the list's laid-out children rather than its adapter, so only rows actually drawn
        // count, and each child has to be a TextView or the cast fails.
        ViewGroup list = page().findViewById(R.id.od_list_lv);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return rows;
    }

    private void tap(int id) {
        page().findViewById(id).performClick();
        settle();
    }

    private void back() {
        // Uses the header's back button rather than the system back, so the screen's own rule
        // applies: pop the top page, or finish when the detail is on top.
        activity.findViewById(R.id.order_detail_back).performClick();
        settle();
    }

    private String title() {
        return ((TextView) activity.findViewById(R.id.order_detail_sch)).getText().toString();
    }

    @Test
    public void theDetailShowsTheOrderAndTheFavouriteToggles() {
        open("1");
        assertEquals("订单详情", title());
        assertEquals(Arrays.asList("DH2026120100001"), texts(R.id.od_num));
        assertEquals(Arrays.asList("已完成"), texts(R.id.od_status));
        assertEquals(Arrays.asList("¥103.00"), texts(R.id.od_total));
        assertEquals(Arrays.asList("张三  13800000001"), texts(R.id.od_consignee));
        assertEquals(Arrays.asList("2种"), texts(R.id.od_goods_count));
        TextView like = activity.findViewById(R.id.order_detail_right);
        assertEquals("收藏", like.getText().toString());

        // Order "1" is record 0 in the server's orders, which is why is_follow is read there after
        // the tap.
        like.performClick();
        settle();
        assertEquals("已收藏", like.getText().toString());
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());
        assertEquals("T", record("orders", 0).get("is_follow").getAsString());
        // With nothing stacked over the detail, back finishes the activity.
        back();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void statusInvoiceLogAndPaymentPagesOpenAndBackComesHome() {
        open("1");
        tap(R.id.od_row_status);
        assertEquals("订单状态", title());
        // texts() lists only visible views, so four times against five steps means one step shows
        // no time.
        assertEquals(Arrays.asList("提交订单", "订单审核", "出库审核", "发货确认", "收货确认"), texts(R.id.od_sd_lv_info_tv));
        assertEquals(Arrays.asList("2026-12-01 09:30:00", "2026-12-01 10:00:00", "2026-12-02 15:00:00", "2026-12-03 10:00:00"),
                texts(R.id.od_sd_lv_time_tv));
        back();
        assertEquals("订单详情", title());

        tap(R.id.od_row_invoice);
        assertEquals("普通发票(6%税点)", title());
        assertEquals(Arrays.asList("华东批发部"), texts(R.id.od_in_title_name));
        // For this invoice, the bank details layout stays hidden while the title name is shown.
        assertEquals(View.GONE, page().findViewById(R.id.bank_layout).getVisibility());
        back();

        tap(R.id.od_row_log);
        assertEquals("操作日志", title());
        assertEquals(Arrays.asList("提交订单", "订单审核", "发货确认", "收货确认"), texts(R.id.ships_lv_content));
        back();

        tap(R.id.od_row_pay);
        assertEquals("付款记录", title());
        assertEquals(Arrays.asList("余额支付"), texts(R.id.budget_lv_method));
        assertEquals(Arrays.asList("+103.00"), texts(R.id.budget_lv_money1));
        // Tapping the payment row pushes a details page over the payments list, so two backs are
        // needed to return to the detail.
        tap(R.id.budget_item_useful);
        assertEquals("详情", title());
        assertTrue(texts(R.id.bgt_dtl_content).get(0).contains("金额：103.00"));
        back();
        assertEquals("付款记录", title());
        back();
        assertEquals("订单详情", title());
        // Checked after two stacked pages are popped, so popping brings the detail's header button
        // back as visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.order_detail_right).getVisibility());
    }

    @Test
    public void openedFromAPushASubpageGoesBackToTheDetailAndTheDetailToHome() {
        // With "push", back from a sub-page still only pops it, while back from the detail
        // finishes and starts HomeActivity.
        open("1", "push");
        tap(R.id.od_row_status);
        back();
        assertEquals("订单详情", title());
        assertFalse(activity.isFinishing());
        back();
        assertTrue(activity.isFinishing());
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shipmentsOpenTheirGoodsAndTracking() {
        open("1");
        tap(R.id.od_row_out_store);
        assertEquals("出库发货记录", title());
        assertEquals(Arrays.asList("FH2026120200001", "FH2026120300002"), texts(R.id.out_store_num));
        // Two shipment rows each have a tracking and a goods button, and findViewById returns the
        // first match, so the first shipment's buttons are the ones tapped.
        tap(R.id.out_store_ships);
        assertEquals("物流信息", title());
        assertEquals(Arrays.asList("顺丰速运"), texts(R.id.shipsinfo_ships_info));
        assertEquals(Arrays.asList("已签收", "到达上海转运中心", "已揽收"), texts(R.id.ships_lv_content));
        back();
        assertEquals("出库发货记录", title());

        tap(R.id.out_store_goods);
        assertEquals("商品清单", title());
        assertEquals(Arrays.asList("矿泉水 550ml"), texts(R.id.od_goods_name));
        back();
        // Two backs: from the goods page to the shipments page, then from shipments to the detail.
        back();

        // the home page's logistics row shows the latest shipment, which has no tracking yet
        tap(R.id.od_row_ships);
        assertEquals(Arrays.asList("中通快递"), texts(R.id.shipsinfo_ships_info));
        // shipsinfo_no is the no-tracking hint, shown while the carrier name still appears above
        // it.
        assertEquals(View.VISIBLE, page().findViewById(R.id.shipsinfo_no).getVisibility());

        // recreated (as after a rotation) with the tracking page, then the goods page, in its saved state
        activity = controller.recreate().get();
        // The old instance is destroyed by recreate(), so the field takes the new one, and settle
        // lets the rebuilt screen finish loading.
        settle();
        tap(R.id.od_row_goods);
        activity = controller.recreate().get();
        settle();
        // After the second recreate the order number is found again on the page on top, so the
        // screen comes back with its order data.
        assertEquals(Arrays.asList("DH2026120100001"), texts(R.id.od_num));
    }

    @Test
    public void attachmentsOpenTheirPictureAndAnUploadAddsOne() {
        open("1");
        tap(R.id.od_row_extra);
        assertEquals(Arrays.asList("送货单", "付款凭证"), rows());
        android.widget.ListView files = page().findViewById(R.id.od_list_lv);
        // Clicks the first attachment row with position and id 0. The page it opens is a
        // ShowExtraFragment whose "url" argument is the file path on the server, here server.url()
        // with "api.php" replaced by "files/delivery_note.png".
        files.performItemClick(files.getChildAt(0), 0, 0);
        settle();
        assertEquals("附件详情", title());
        // The last fragment in the manager is the page on top, which is why its arguments and type
        // are read from there.
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        assertEquals(server.url().replace("api.php", "files/delivery_note.png"),
                fragments.get(fragments.size() - 1).getArguments().getString("url"));
        assertTrue(fragments.get(fragments.size() - 1) instanceof ShowExtraFragment);
        back();
        assertEquals("附件", title());

        tap(R.id.od_list_btn);
        assertEquals("新增附件", title());
        // With two attachments already listed, the default name of the new one is 附件3.
        assertEquals("附件3", ((EditText) page().findViewById(R.id.update_name)).getText().toString());
        // Submitting before a picture is chosen is refused with a toast asking for one.
        tap(R.id.update_submit);
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        tap(R.id.update_picture);
        Uri picture = Uri.parse("content://com.rs.dhb.test.pictures/1");
        // Bytes are registered for a content Uri with the shadow ContentResolver, and that Uri is
        // returned as the result of the picker the tap started, so the screen can read the
        // picture.
        shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(picture));
        ((EditText) page().findViewById(R.id.update_name)).setText("签收单");
        // The toast is read right after the tap. The list is read after a further settle, by which
        // time the attachments page is back on top with the new row.
        tap(R.id.update_submit);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        settle();
        assertEquals("附件", title());
        assertEquals(Arrays.asList("送货单", "付款凭证", "签收单"), rows());
        // The third stored attachment of order record 0 carries the uploaded file's server path.
        assertEquals("/files/order1_3.png", record("orders", 0).getAsJsonArray("attachments").get(2).getAsJsonObject().get("file_url").getAsString());
    }

    @Test
    public void theGoodsPageShowsGiftsAndPromotionsAndReordersIntoTheCart() {
        open("1");
        tap(R.id.od_row_goods);
        assertEquals("商品清单", title());
        assertEquals(Arrays.asList("矿泉水 550ml", "绿茶（1L）"), texts(R.id.od_goods_name));
        assertEquals(Arrays.asList("【赠品】 纸巾 10包"), texts(R.id.giftname));

        tap(R.id.od_gds_btn);
        // The reorder button asks for confirmation in a dialog, and its confirm_ok is what sends
        // the goods to the cart.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm_ok).performClick();
        settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertEquals(CartActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // On success the screen starts CartActivity and finishes itself.
        assertTrue(activity.isFinishing());
        List<String> local = new ArrayList<>();
        // The local cart for the logged-in account is read as price id and number per line. For
        // example, "101x24" means price id 101 with 24 units, the ordered quantity of that line.
        for (SimpleCartItem item : DataManager.getCartItems(AppUtils.accountsId)) {
            local.add(item.getPriceId() + "x" + item.getNumber());
        }
        assertEquals(Arrays.asList("101x24", "502x10"), local);
        JsonArray cart = server.state().getAsJsonArray("cart");
        // The server's cart gets the same lines appended at its end, so the second from last is
        // price 101, the first reordered line.
        assertEquals("101", cart.get(cart.size() - 2).getAsJsonObject().get("price_id").getAsString());
    }

    @Test
    public void anotherClientsOrderIsRefusedAndShowsNothing() {
        open("4");
        // For the refused reply, od_content stays gone rather than showing empty fields.
        assertEquals(View.GONE, page().findViewById(R.id.od_content).getVisibility());
    }
}
