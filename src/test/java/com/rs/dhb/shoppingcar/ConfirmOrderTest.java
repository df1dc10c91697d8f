/*
 * Drives the order confirmation screen as the cart's order button opens it. openFromTheCart sets
 * up the cart, clicks order, and builds ConfirmOrderActivity from the intent the cart started.
 * Tests then use the address picker and the coupon and invoice screens, feeding their results back
 * with receiveResult. Each submit's stored order is read from the end of the server's orders
 * array.
 */
package com.rs.dhb.shoppingcar;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;
import com.rs.dhb.me.activity.DiscountActivity;
import com.rs.dhb.order.activity.OrderDetailActivity;
import com.rs.dhb.shoppingcar.activity.CartActivity;
import com.rs.dhb.shoppingcar.activity.ConfirmOrderActivity;
import com.rs.dhb.shoppingcar.activity.InvoiceChoiceActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** 确认订单, as the cart's order button opens it, and its invoice choice. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderTest extends ServerTestBase {

    private ConfirmOrderActivity confirm;

    private void openFromTheCart() {
        loginBuyer("buyer");
        CartActivity cart = Robolectric.buildActivity(CartActivity.class).setup().get();
        settle();
        cart.findViewById(R.id.addBtn).performClick();
        settle();
        // Taking the intent from the cart's start queue gives the screen whatever extras the cart
        // puts in.
        confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, shadowOf(cart).getNextStartedActivity()).setup().get();
    }

    private JsonObject lastOrder() {
        JsonArray orders = server.state().getAsJsonArray("orders");
        // A submit appends, so the newest order is last; with an empty array, get(-1) would throw.
        return orders.get(orders.size() - 1).getAsJsonObject();
    }

    private String text(int id) {
        return ((TextView) confirm.findViewById(id)).getText().toString();
    }

    @Test
    public void theCheckedLinesAreOrderedWithTheAddressInvoiceAndRemark() {
        openFromTheCart();
        assertEquals("张三", text(R.id.addod_rcv_person_name));
        assertEquals("上海市浦东新区世纪大道100号", text(R.id.addod_gds_rcv_addr));
        assertEquals("物流配送", text(R.id.send_method));
        // Four kinds: the sold-out line stays out, as it does in the cart.
        assertEquals("共4种", text(R.id.tv_list_number));
        assertEquals("¥62.50", text(R.id.order_total_price));
        // 饮料特价周 takes 10% off its 46.00 of drinks; the freight is due below 200
        assertEquals("饮料特价周", text(R.id.order_promotion_tip));
        // The 46.00 is 10 x 2.00 + 4 x 3.50 + 2 x 6.00, and 10% of it is 4.60.
        assertEquals("-¥4.60", text(R.id.order_promotion));
        assertEquals("普通发票", text(R.id.addod_gds_tax));
        // The 6% plain-invoice tax is taken on 62.50 − 4.60 = 57.90, giving 3.474, shown as 3.47.
        assertEquals("¥3.47", text(R.id.order_taxes));
        assertEquals("¥10.00", text(R.id.tv_freight));
        assertEquals("满200元免运费", text(R.id.tv_freight_tip));
        // 62.50 − 4.60 + 3.47 + 10.00 freight = 71.37.
        assertEquals("¥71.37", text(R.id.addod_all_price_price));

        confirm.findViewById(R.id.order_addr).performClick();
        settle();
        AlertDialog addresses = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(2, addresses.getListView().getCount());
        // performItemClick on position 1 picks the second of the two addresses; a null view with
        // id 1 is enough for the dialog's listener.
        addresses.getListView().performItemClick(null, 1, 1);
        assertEquals("李四", text(R.id.addod_rcv_person_name));

        confirm.findViewById(R.id.rl_discounts).performClick();
        Intent select = shadowOf(confirm).getNextStartedActivity();
        DiscountActivity discounts = Robolectric.buildActivity(DiscountActivity.class, select).setup().get();
        RecyclerView coupons = discounts.findViewById(R.id.rv_discounts);
        assertEquals(2, coupons.getAdapter().getItemCount());
        // 老客回馈券 needs 120.00, which the order does not reach, so the click leaves the coupon
        // screen open.
        coupons.getChildAt(1).findViewById(R.id.root_layout).performClick(); // 老客回馈券: from 120.00 on
        assertFalse(discounts.isFinishing());
        coupons.getChildAt(0).findViewById(R.id.root_layout).performClick(); // 饮料券: 5.00 from 50.00 on
        // The coupon screen's result is handed to the confirm screen with result code 6 against
        // the intent that started it.
        shadowOf(confirm).receiveResult(select, 6, shadowOf(discounts).getResultIntent());
        assertEquals("-¥5.00", text(R.id.tv_discounts));
        // 71.37 − 5.00 = 66.37: the coupon comes off the payable amount and the tax is not
        // recomputed.
        assertEquals("¥66.37", text(R.id.addod_all_price_price));

        confirm.findViewById(R.id.order_delivery).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // updateDate takes a zero-based month, so 0 is January.
        date.updateDate(2099, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // idle runs the main looper's pending work so the picked date reaches the label before it
        // is read.
        shadowOf(getMainLooper()).idle();
        assertEquals("2099-01-15", text(R.id.delivery_time));

        ((EditText) confirm.findViewById(R.id.extra_info)).setText("下午送");
        confirm.findViewById(R.id.addBtn).performClick();
        settle();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        Intent detail = shadowOf(confirm).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        JsonObject order = lastOrder();
        assertEquals(order.get("orders_id").getAsString(), detail.getStringExtra("orderid"));
        assertEquals("1", order.get("client_id").getAsString());
        // orders_total keeps the goods sum of 62.50, while discount_total stores the payable
        // amount after promotion, tax, freight and coupon, 66.37.
        assertEquals("62.50", order.get("orders_total").getAsString());
        assertEquals("66.37", order.get("discount_total").getAsString());
        assertEquals("李四", order.get("consignee_contact").getAsString());
        assertEquals("2099-01-15", order.get("delivery_date").getAsString());
        // The chosen coupon is coupon record 2, whose used_by now holds the single entry 1.
        assertEquals("[\"1\"]", record("coupons", 2).get("used_by").toString());
        assertEquals(4, order.getAsJsonArray("orderslist").size());
        // The plain invoice is stored as P; the VAT invoice in the next test is stored as Z.
        assertEquals("P", order.getAsJsonObject("invoice").get("invoice_type").getAsString());
        assertEquals("下午送", order.get("remark").getAsString());
        // the ordered lines leave the cart: the sold-out line and another client's line stay
        assertEquals(2, server.state().getAsJsonArray("cart").size());
    }

    @Test
    public void theInvoiceChoiceComesBackWithItsTaxAndIsChecked() {
        openFromTheCart();
        confirm.findViewById(R.id.order_invoice).performClick();
        Intent choose = shadowOf(confirm).getNextStartedActivity();
        assertEquals(InvoiceChoiceActivity.class.getName(), choose.getComponent().getClassName());
        InvoiceChoiceActivity invoice = Robolectric.buildActivity(InvoiceChoiceActivity.class, choose).setup().get();
        // The label carries the 6% rate used for the plain-invoice tax in the first test.
        assertEquals("普通发票(6%税点)", ((TextView) invoice.findViewById(R.id.invoice_check2_tv)).getText().toString());
        assertEquals("华东批发部", ((EditText) invoice.findViewById(R.id.invoice_title_et1)).getText().toString());

        // Layout 3 selects the VAT invoice, which needs a title, content, bank, account and tax
        // number; saving before these are filled is refused.
        invoice.findViewById(R.id.invoice_check_layout3).performClick();
        invoice.findViewById(R.id.tv_save).performClick();
        assertEquals("请完善发票信息", ShadowToast.getTextOfLatestToast());
        ((EditText) invoice.findViewById(R.id.invoice_title_et)).setText("华东批发部有限公司");
        ((EditText) invoice.findViewById(R.id.invoice_content_et)).setText("饮料");
        ((EditText) invoice.findViewById(R.id.invoice_bank_et)).setText("工商银行");
        ((EditText) invoice.findViewById(R.id.invoice_bank_account_et)).setText("6222000000000009");
        ((EditText) invoice.findViewById(R.id.invoice_tax_et)).setText("91310000000000009X");
        invoice.findViewById(R.id.tv_save).performClick();
        // Result code 5 marks a saved invoice and is passed on unchanged to the confirm screen.
        assertEquals(5, shadowOf(invoice).getResultCode());

        shadowOf(confirm).receiveResult(choose, 5, shadowOf(invoice).getResultIntent());
        assertEquals("增值税发票", text(R.id.addod_gds_tax));
        // 13% of 57.90 (62.50 − 4.60) is 7.527, shown as 7.53.
        assertEquals("¥7.53", text(R.id.order_taxes));
        confirm.findViewById(R.id.addBtn).performClick();
        settle();
        JsonObject saved = lastOrder().getAsJsonObject("invoice");
        assertEquals("Z", saved.get("invoice_type").getAsString());
        assertEquals("13", saved.get("invoice_tax").getAsString());
        assertEquals("91310000000000009X", saved.get("taxpayer_number").getAsString());

        // opened without the order's invoice: saving asks for it
        ShadowToast.reset();
        InvoiceChoiceActivity bare = Robolectric.buildActivity(InvoiceChoiceActivity.class).setup().get();
        bare.findViewById(R.id.tv_save).performClick();
        assertEquals("请完善发票信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCartChangedSinceTheCheckIsRefused() {
        openFromTheCart();
        int orders = server.state().getAsJsonArray("orders").size();
        // The first server cart line is raised to 30 after the screen has loaded, so the cart
        // check at submit fails; comparing the order count before and after shows that nothing was
        // stored.
        record("cart", 0).addProperty("number", "30");
        confirm.findViewById(R.id.addBtn).performClick();
        settle();
        assertEquals("购物车已变更，请返回购物车重新下单", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(confirm).getNextStartedActivity());
        assertEquals(orders, server.state().getAsJsonArray("orders").size());
    }
}
