/*
 * Walks the flow of placing an order for a customer. placeForFirstCustomer() logs in, syncs,
 * presses the order tab's add button and takes the first customer from the chooser; the valet
 * screen then finishes and starts MNewPlaceODActivity, which start() stores in place. The same
 * screen first lists goods and, after next(), a confirmation list with prices that can be edited.
 * next() also submits the order from that second list. The tests check the summary text after each
 * change, read the orders the server stored through server.state(), and check the toasts shown
 * when input is refused.
 */
package rs.dhb.manager.placeod.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rs.dhb.manager.home.activity.MHomeActivity;
import rs.dhb.manager.home.model.ManagerSystemInfoResult;
import rs.dhb.manager.order.activity.MCustomChooseActivity;
import rs.dhb.manager.order.activity.MInvoiceChoiceActivity;
import rs.dhb.manager.order.activity.MOrderValetActivity;

/**
 * Placing an order for a customer: from the seller home's add button the customer is chosen (MOrderValetActivity),
 * then goods with quantities and options (J2, J5) by brand (J7), prices and quantities (J3) and the invoice (J14).
 */
@RunWith(RobolectricTestRunner.class)
public class MNewPlaceODActivityTest extends ServerTestBase {

    /**
     * Every helper reads this, so placeForFirstCustomer() or start() must run before any of them.
     */
    private MNewPlaceODActivity place;

    /** The order screen for the first customer, reached from the order tab's add button after the data sync. */
    private void placeForFirstCustomer() {
        Intent intent = new Intent(context(), MHomeActivity.class).putExtra("p_mskey", loginManager("manager"));
        MHomeActivity home = Robolectric.buildActivity(MHomeActivity.class, intent).setup().get();
        settle();
        // The home screen's sync button is pressed up front, so the goods are there before the add
        // button is reached and no sync dialog appears.
        home.findViewById(R.id.iv_sync).performClick();
        settle();
        home.findViewById(R.id.home_order).performClick();
        settle();
        home.findViewById(R.id.home_add).performClick();
        MOrderValetActivity valet = Robolectric.buildActivity(MOrderValetActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        // The valet screen starts the customer chooser during setup, without any click.
        Intent choose = shadowOf(valet).getNextStartedActivity();
        MCustomChooseActivity chooser = Robolectric.buildActivity(MCustomChooseActivity.class, choose).setup().get();
        ((RecyclerView) chooser.findViewById(R.id.rv_customers)).getChildAt(0).performClick();
        // The chooser's result intent is handed back with result code 100. The valet screen then
        // finishes and starts the order screen, whose intent start() builds.
        shadowOf(valet).receiveResult(choose, 100, shadowOf(chooser).getResultIntent());
        assertTrue(valet.isFinishing());
        start(shadowOf(valet).getNextStartedActivity());
    }

    private void start(Intent intent) {
        place = Robolectric.buildActivity(MNewPlaceODActivity.class, intent).setup().get();
        settle();
    }

    private RecyclerView list() {
        return place.findViewById(R.id.place_od_list);
    }

    /** The row of the list at the position, scrolled into view. */
    private View row(int position) {
        // A RecyclerView holds view holders only for rows on screen. Without the scroll,
        // findViewHolderForAdapterPosition would give null for rows further down, such as position
        // 9.
        list().scrollToPosition(position);
        settle();
        return list().findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** The plus button of a goods row's quantity input. */
    private void plus(int position) {
        ((ViewGroup) row(position).findViewById(R.id.input)).getChildAt(2).performClick();
        settle();
    }

    private String total() {
        // The summary is read from the window's decor view because the tests read it on both the
        // goods stage and the confirmation stage.
        return text(place.getWindow().getDecorView(), R.id.place_od_total);
    }

    private void next() {
        // This one button moves from goods to confirmation, and on confirmation it submits the
        // order.
        place.findViewById(R.id.place_od_next).performClick();
        settle();
    }

    @Test
    public void anOrderIsPlacedWithQuantitiesOptionsPricesAndAnInvoice() {
        placeForFirstCustomer();
        assertEquals("代客下单", text(place.getWindow().getDecorView(), R.id.home_title));
        // With no brand chosen, all 11 goods are listed.
        assertEquals(11, list().getAdapter().getItemCount());
        assertEquals("矿泉水 550ml", text(row(0), R.id.tv_name));
        plus(0);
        plus(0);
        // Two plus clicks on row 0 give one kind of goods with a total of ¥4.00.
        assertEquals("共1种    合计：¥4.00", total());

        // tv_add on row 4 opens an options dialog. Its option rows are in a RecyclerView, reached
        // as the grandparent of an option's quantity field.
        row(4).findViewById(R.id.tv_add).performClick();
        settle();
        AlertDialog options = (AlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView optionRows = (RecyclerView) options.findViewById(R.id.goods_num_edt).getParent().getParent();
        ((EditText) optionRows.getChildAt(0).findViewById(R.id.goods_num_edt)).setText("3");
        ((EditText) optionRows.getChildAt(1).findViewById(R.id.goods_num_edt)).setText("10");
        // set_btn opens a second dialog for a custom price of the second option. Confirming it
        // sets 5.5 and relabels the button 已设置.
        optionRows.getChildAt(1).findViewById(R.id.set_btn).performClick();
        AlertDialog price = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) shadowOf(price).getView()).setText("5.5");
        price.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals("已设置", text(optionRows.getChildAt(1), R.id.set_btn));
        options.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // Row 4 now shows 13, the sum of both options' quantities, 3 + 10.
        assertEquals("13", text(row(4), R.id.tv_add));
        // Each option counts as a kind, so there are 3 kinds. The total is 4.00 + 10 × 5.50 +
        // 10.50 = 69.50, so the 3 units of the first option cost 10.50.
        assertEquals("共3种    合计：¥69.50", total());

        next();
        assertEquals("确认订单", text(place.getWindow().getDecorView(), R.id.home_title));
        // The confirmation list has one row per kind, 3 in all.
        assertEquals(3, list().getAdapter().getItemCount());
        assertEquals("绿茶 1L", text(row(2), R.id.tv_name));
        ((EditText) row(0).findViewById(R.id.et_price)).setText("1.80");
        ((EditText) row(0).findViewById(R.id.et_price)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        // The new price is applied only on the IME done action. The total then falls by 0.40, from
        // 69.50 to 69.10.
        assertEquals("共3种    合计：¥69.10", total());

        place.findViewById(R.id.place_od_invoice).performClick();
        Intent choice = shadowOf(place).getNextStartedActivity();
        MInvoiceChoiceActivity invoice = Robolectric.buildActivity(MInvoiceChoiceActivity.class, choice).setup().get();
        assertEquals("普通发票(3%税点)", text(invoice.getWindow().getDecorView(), R.id.invoice_check2_tv));
        invoice.findViewById(R.id.invoice_check_layout2).performClick();
        ((EditText) invoice.findViewById(R.id.invoice_title_et1)).setText("华东批发部");
        ((EditText) invoice.findViewById(R.id.invoice_content_et1)).setText("食品");
        invoice.findViewById(R.id.tv_save).performClick();
        // Saving ends the invoice screen with result code 5, which is fed back to the order screen
        // below.
        assertEquals(5, shadowOf(invoice).getResultCode());
        shadowOf(place).receiveResult(choice, 5, shadowOf(invoice).getResultIntent());
        assertEquals("发票：普通发票  华东批发部", text(place.getWindow().getDecorView(), R.id.place_od_invoice));
        // before the system info is loaded nothing is chosen, and saving asks for the invoice
        ManagerSystemInfoResult.SystemInfo config = MHomeActivity.config;
        // MHomeActivity.config is static. A chooser built while it is null selects nothing, so
        // saving asks for invoice details. It is restored so the order below is placed with the
        // settings loaded.
        MHomeActivity.config = null;
        MInvoiceChoiceActivity bare = Robolectric.buildActivity(MInvoiceChoiceActivity.class, choice).setup().get();
        bare.findViewById(R.id.tv_save).performClick();
        assertEquals("请完善发票信息", ShadowToast.getTextOfLatestToast());
        MHomeActivity.config = config;

        next();
        assertEquals("下单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(place).getResultCode());
        // The order just placed is the last one in the server's "orders" array.
        JsonArray orders = server.state().getAsJsonArray("orders");
        JsonObject order = orders.get(orders.size() - 1).getAsJsonObject();
        assertEquals("华东批发部", order.get("client_name").getAsString());
        assertEquals("待审核", order.get("status").getAsString());
        // The server stores the edited line price and the total as strings with two decimals.
        assertEquals("69.10", order.get("orders_total").getAsString());
        assertEquals("1.80", order.getAsJsonArray("orderslist").get(0).getAsJsonObject().get("orders_price").getAsString());
        assertEquals("502", order.getAsJsonArray("orderslist").get(2).getAsJsonObject().get("price_id").getAsString());
        assertEquals("食品", order.getAsJsonObject("invoice").get("invoice_content").getAsString());
    }

    @Test
    public void theQuantityKeepsToTheMinimumAndTheStockTheBrandNarrowsTheGoodsAndAPriceIsNeeded() {
        placeForFirstCustomer();
        // Pressing next with no goods chosen is refused with the 请选择商品 toast.
        next();
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast());
        plus(9);
        // Child 1 of the quantity input shows the count. A single plus click on row 9 shows 2, not
        // 1.
        assertEquals("2", ((TextView) ((ViewGroup) row(9).findViewById(R.id.input)).getChildAt(1)).getText().toString());
        plus(6);
        // The plus click on row 6 is refused with 库存不足. The total stays at ¥176.00 for the single
        // kind from row 9.
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertEquals("共1种    合计：¥176.00", total());

        RecyclerView brands = place.findViewById(R.id.place_od_brands);
        // The brand list has 2 entries. Choosing the second, 麦香, narrows the goods to 4, with 苏打饼干
        // first.
        assertEquals(2, brands.getAdapter().getItemCount());
        assertEquals("麦香", text(brands.getChildAt(1), R.id.title));
        brands.getChildAt(1).findViewById(R.id.select).performClick();
        settle();
        assertEquals(4, list().getAdapter().getItemCount());
        assertEquals("苏打饼干", text(row(0), R.id.tv_name));

        // The order count is taken before the attempt, to show that the refused submission adds no
        // order.
        int orders = server.state().getAsJsonArray("orders").size();
        next();
        ((EditText) row(0).findViewById(R.id.et_price)).setText("0");
        next();
        // A zero price on the confirmation list makes the submission stop with a toast that names
        // the goods, 坚果礼盒.
        assertEquals("请检查商品的价格和数量：坚果礼盒", ShadowToast.getTextOfLatestToast());
        assertEquals(orders, server.state().getAsJsonArray("orders").size());
    }
}
