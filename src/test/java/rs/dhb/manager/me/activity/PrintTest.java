/*
 * Covers the printer settings, the print-content settings and the order print preview, all run
 * under Robolectric with a shadowed Bluetooth adapter. Before each test, login stores the manager
 * session and the login_name preference and turns Bluetooth on, and individual tests override that
 * where needed. Device discovery is simulated by broadcasting ACTION_FOUND and idling the main
 * looper. The chosen paper width, stored as the print_sizemanager preference, is what the
 * preview's layout follows. Print items saved on the content page are read back from the server
 * state by their set_name.
 */
package rs.dhb.manager.me.activity;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;
import com.rsung.dhbplugin.util.PrefUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

/** Print settings (J6), the print sheet's items (J7), the preview and print (J8). */
@RunWith(RobolectricTestRunner.class)
public class PrintTest extends ServerTestBase {

    /**
     * A 32-dash rule is expected verbatim between sections of the 58 mm preview text.
     */
    private static final String RULE_58 = "--------------------------------";

    /**
     * This is the default adapter, which the Robolectric shadow controls for enabling, bonded
     * devices and support.
     */
    private BluetoothAdapter bluetooth;

    @Before
    public void login() {
        loginManager("manager");
        // The login_name preference is set alongside the manager login because the print screens
        // read it from preferences.
        PrefUtils.putString(context(), "login_name", "manager");
        bluetooth = BluetoothAdapter.getDefaultAdapter();
        shadowOf(bluetooth).setEnabled(true);
    }

    /**
     * The broadcast reaches the activity's receiver only once the main looper is idled, so the
     * list is current when this returns.
     */
    private void found(BluetoothDevice device) {
        context().sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        shadowOf(getMainLooper()).idle();
    }

    /**
     * Throws an AssertionError naming the item when no print item has that set_name.
     */
    private JsonObject printItem(String name) {
        for (JsonElement item : server.state().getAsJsonArray("print_items")) {
            if (name.equals(item.getAsJsonObject().get("set_name").getAsString())) {
                return item.getAsJsonObject();
            }
        }
        // Failing here, rather than returning null, points straight at the missing name instead of
        // a later NullPointerException.
        throw new AssertionError(name);
    }

    @Test
    public void thePaperWidthIsKeptAndAFoundPrinterIsTriedThroughThePrintService() {
        PrintSettingActivity activity = Robolectric.buildActivity(PrintSettingActivity.class).setup().get();
        // With nothing stored the width reads 80, and tapping tv_50mm stores 58.
        assertEquals(80, PrefUtils.getInt(context(), "print_sizemanager"));
        activity.findViewById(R.id.tv_50mm).performClick();
        assertEquals(58, PrefUtils.getInt(context(), "print_sizemanager"));

        BluetoothDevice other = bluetooth.getRemoteDevice("00:11:22:33:44:55");
        BluetoothDevice paired = bluetooth.getRemoteDevice("00:11:22:33:44:66");
        // Only the second address is bonded, which lets the list's ordering and de-duplication be
        // checked.
        shadowOf(bluetooth).setBondedDevices(Collections.singleton(paired));
        found(other);
        found(paired);
        found(other);
        RecyclerView list = activity.findViewById(R.id.rv_print_devices);
        // Three broadcasts give two rows, so the repeated device is dropped, and the bonded device
        // is listed first even though it was found second.
        assertEquals(2, list.getAdapter().getItemCount());
        TextView first = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        assertEquals("00:11:22:33:44:66", first.getText().toString());

        // the printer stand-in never connects: the service reports the connection failed
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // Idling lets the print service's failure callback post its toast and status text.
        shadowOf(getMainLooper()).idle();
        assertEquals("连接失败,请重试", ShadowToast.getTextOfLatestToast());
        // connected is a static field on the activity, so it also reflects state left by other
        // instances.
        assertFalse(PrintSettingActivity.connected);
        assertEquals("未连接设备", ((TextView) activity.findViewById(R.id.tv_default_devices)).getText().toString());
    }

    @Test
    public void bluetoothOffAsksToTurnItOnAndNoBluetoothIsSaid() {
        // Bluetooth is disabled before the screen is built, so creating the screen asks the system
        // to enable it.
        shadowOf(bluetooth).setEnabled(false);
        PrintSettingActivity activity = Robolectric.buildActivity(PrintSettingActivity.class).setup().get();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(activity).getNextStartedActivity().getAction());

        // With Bluetooth reported as unsupported, the screen only toasts and starts no enable
        // request.
        ShadowBluetoothAdapter.setIsBluetoothSupported(false);
        Robolectric.buildActivity(PrintSettingActivity.class).setup();
        assertEquals("手机不支持蓝牙", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theSheetsItemsAreChosenAndSavedBeforeThePreview() {
        PrintSettingActivity settings = Robolectric.buildActivity(PrintSettingActivity.class).setup().get();
        // tv_right on the settings screen opens the print-content settings.
        settings.findViewById(R.id.tv_right).performClick();
        Intent next = shadowOf(settings).getNextStartedActivity();
        MPrintContentSettingActivity activity = Robolectric.buildActivity(MPrintContentSettingActivity.class, next).setup().get();
        settle();
        RecyclerView list = activity.findViewById(R.id.rv_print_devices);
        // three section headers and the ten items
        assertEquals(13, list.getAdapter().getItemCount());
        // Position 7 falls after a section header and is the goods-number item.
        View goodsNum = list.findViewHolderForAdapterPosition(7).itemView;
        assertEquals("商品编号", ((TextView) goodsNum.findViewById(R.id.title)).getText().toString());
        goodsNum.findViewById(R.id.check).performClick();
        // The RecyclerView binds only visible rows, and findViewHolderForAdapterPosition returns
        // null for unbound ones, so the list is scrolled and idled first.
        list.scrollToPosition(12);
        shadowOf(getMainLooper()).idle();
        ((EditText) list.findViewHolderForAdapterPosition(12).itemView.findViewById(R.id.content)).setText("021-66668888");

        // Saving pushes the choices to the server before starting the preview, so both the stored
        // items and the next intent are checked.
        activity.findViewById(R.id.tv_right).performClick();
        settle();
        assertEquals("T", printItem("商品编号").get("is_selected").getAsString());
        assertEquals("021-66668888", printItem("联系电话").get("name_value").getAsString());
        assertEquals(MPrintPreviewActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theOrdersPreviewFollowsThePaperWidthAndTheChosenItems() {
        // A stored width of 58 selects the narrow layout, with RULE_58 as its separator.
        PrefUtils.putInt(context(), "print_sizemanager", 58);
        Intent intent = new Intent(context(), MPrintPreviewActivity.class).putExtra("visible", true).putExtra("order_id", "1");
        MPrintPreviewActivity activity = Robolectric.buildActivity(MPrintPreviewActivity.class, intent).setup().get();
        settle();
        assertEquals("销售单", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        // Each line ends with a newline, including the last, and the rules frame the goods table.
        assertEquals("订单号：DH2026120100001\n下单时间：2026-12-01 09:30:00\n客户名称：华东批发部\n" + RULE_58
                        + "\n商品名称  数量  单价\n矿泉水 550ml  24瓶  2.00\n绿茶  10瓶  5.50\n" + RULE_58
                        + "\n订单金额：103.00\n联系电话：0571-88886666\n",
                ((TextView) activity.findViewById(R.id.content)).getText().toString());
        TextView print = activity.findViewById(R.id.tv_right);
        // The visible extra shows the print button.
        assertEquals(View.VISIBLE, print.getVisibility());
        // the printer stand-in takes nothing: the preview stays as it is
        print.performClick();
        // The click leaves the preview open.
        assertFalse(activity.isFinishing());
    }

    @Test
    public void withoutAnOrderTheLatestIsShownAndAnUnknownOrderShowsNothing() {
        // With no extras at all, the print button is hidden and the preview loads the latest
        // order.
        MPrintPreviewActivity activity = Robolectric.buildActivity(MPrintPreviewActivity.class).setup().get();
        settle();
        assertEquals(View.GONE, activity.findViewById(R.id.tv_right).getVisibility());
        // Finds the newest order for this company_id by comparing create_date strings, which order
        // correctly only while they share one fixed-width, year-first format.
        JsonObject latest = null;
        for (JsonElement order : server.state().getAsJsonArray("orders")) {
            JsonObject o = order.getAsJsonObject();
            if ("144510".equals(o.get("company_id").getAsString()) && (latest == null
                    || o.get("create_date").getAsString().compareTo(latest.get("create_date").getAsString()) > 0)) {
                latest = o;
            }
        }
        String content = ((TextView) activity.findViewById(R.id.content)).getText().toString();
        // The content is passed as the failure message so a mismatch shows the full preview text.
        assertTrue(content, content.startsWith("订单号：" + latest.get("orders_num").getAsString()));

        Intent intent = new Intent(context(), MPrintPreviewActivity.class).putExtra("visible", true).putExtra("order_id", "999");
        activity = Robolectric.buildActivity(MPrintPreviewActivity.class, intent).setup().get();
        settle();
        // An order_id the server does not know leaves the preview content empty rather than
        // showing an error.
        assertEquals("", ((TextView) activity.findViewById(R.id.content)).getText().toString());
    }
}
