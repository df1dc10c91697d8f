/*
 * Drives the seller's receiving-address list and its add screen, and the share activity's dialog,
 * through Robolectric against the test server. addressList builds the list's starting intent from
 * the server state's addresses for one client, so the screen opens with exactly what the server
 * holds. addScreen taps the list's add button, starts the activity that tap launched, fills its
 * fields and saves. Each test then checks the toast, the list rows and the server's stored
 * addresses. The share test reuses one intent and flips isShareGoods to see how the sheet's button
 * changes.
 */
package rs.dhb.manager.me.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;
import com.rs.dhb.view.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;

import data.dhb.db.CommonAddress;
import rs.dhb.manager.order.activity.MReceiveAddrAddActivity;

/** The receiving-address list, to choose or to manage, and a new address (J9); the share sheet host (J10). */
@RunWith(RobolectricTestRunner.class)
public class MReceiveAddrShareTest extends ServerTestBase {

    /** The list started for the client with its addresses from the server, in the mode given. */
    private MReceiveAddrListActivityNew addressList(MReceiveAddrListActivityNew.AddrListMode mode, String clientId) {
        // Only addresses whose client_id equals clientId go into the ADDRLIST extra. Client "1",
        // for example, yields the two rows the first test expects, and client "99" yields an empty
        // list.
        ArrayList<CommonAddress> addresses = new ArrayList<>();
        for (JsonElement a : server.state().getAsJsonArray("addresses")) {
            if (clientId.equals(a.getAsJsonObject().get("client_id").getAsString())) {
                // Each JSON element is parsed through its string form into a CommonAddress so that
                // it can travel as a parcelable list extra.
                addresses.add(com.rsung.dhbplugin.json.JsonUtils.fromJson(a.toString(), CommonAddress.class));
            }
        }
        Intent intent = new Intent(context(), MReceiveAddrListActivityNew.class).putExtra("client_id", clientId)
                .putParcelableArrayListExtra("ADDRLIST", addresses).putExtra("type", mode);
        // setup() runs create, start and resume, so the list's views and adapter exist before the
        // caller touches them.
        return Robolectric.buildActivity(MReceiveAddrListActivityNew.class, intent).setup().get();
    }

    /**
     * getChildAt counts laid-out children, not adapter positions, so this works only for rows
     * currently on screen.
     */
    private static String rowText(ListView list, int position, int id) {
        return ((TextView) list.getChildAt(position).findViewById(id)).getText().toString();
    }

    /**
     * Fields fill consignee, contact, phone and address in that order. Passing fewer leaves the
     * rest empty, and passing more than four throws ArrayIndexOutOfBoundsException.
     */
    private MReceiveAddrAddActivity addScreen(MReceiveAddrListActivityNew list, String... fields) {
        list.findViewById(R.id.btn_add).performClick();
        // Robolectric removes the intent from its queue here, so this is the intent the add tap
        // just fired.
        Intent next = shadowOf(list).getNextStartedActivity();
        MReceiveAddrAddActivity add = Robolectric.buildActivity(MReceiveAddrAddActivity.class, next).setup().get();
        int[] ids = {R.id.edt_consignee, R.id.edt_contact, R.id.edt_phone, R.id.edt_address};
        for (int i = 0; i < fields.length; i++) {
            ((EditText) add.findViewById(ids[i])).setText(fields[i]);
        }
        add.findViewById(R.id.btn_save).performClick();
        // Settling after save lets the server reply, the toast and the list refresh land before
        // callers assert.
        settle();
        return add;
    }

    @Test
    public void anAddressIsAddedForTheClientAndChosen() {
        loginManager("manager");
        MReceiveAddrListActivityNew activity = addressList(MReceiveAddrListActivityNew.AddrListMode.Choose, "1");
        ListView list = activity.findViewById(R.id.lv);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("上海市浦东新区世纪大道100号", rowText(list, 0, R.id.addr_address));
        // Tapping the second row's default marker moves the default label from the first row to
        // the second.
        list.getChildAt(1).findViewById(R.id.addr_default).performClick();
        settle();
        assertEquals("设为默认", rowText(list, 0, R.id.addr_default));
        assertEquals("默认地址", rowText(list, 1, R.id.addr_default));

        MReceiveAddrAddActivity add = addScreen(activity, "华东批发部", "赵六", "13800000099", "上海市静安区南京西路1号");
        assertEquals("添加收货地址成功", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        JsonArray saved = server.state().getAsJsonArray("addresses");
        JsonObject last = saved.get(saved.size() - 1).getAsJsonObject();
        assertEquals("1", last.get("client_id").getAsString());
        assertEquals("赵六", last.get("consignee_contact").getAsString());
        // The open list grows to three rows from the save alone, without being rebuilt.
        assertEquals(3, list.getAdapter().getCount());

        // getView with a null convertView inflates a fresh row for position 2, which may not be
        // laid out, and its click runs the choose handler.
        list.getAdapter().getView(2, null, list).performClick();
        // In Choose mode a tap ends the list with result code 4 and the chosen CommonAddress as
        // the addressmodel extra.
        assertEquals(4, shadowOf(activity).getResultCode());
        CommonAddress chosen = shadowOf(activity).getResultIntent().getParcelableExtra("addressmodel");
        assertEquals(last.get("address_id").getAsString(), chosen.getAddress_id());
    }

    @Test
    public void managingTapsChooseNothingAndAWrongAddressIsNotSaved() {
        loginManager("manager");
        // A null mode is the managing list, where tapping a row must not finish the screen.
        MReceiveAddrListActivityNew activity = addressList(null, "1");
        ListView list = activity.findViewById(R.id.lv);
        list.getChildAt(0).performClick();
        assertFalse(activity.isFinishing());

        int before = server.state().getAsJsonArray("addresses").size();
        // An empty contact is rejected on the add screen, and the size check at the end proves
        // nothing reached the server.
        addScreen(activity, "华东批发部", "", "13800000099", "上海");
        assertEquals("请输入收货人", ShadowToast.getTextOfLatestToast());

        // Client "99" has no addresses, so the empty layout shows, and the server then rejects the
        // save for that id.
        activity = addressList(null, "99");
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_empty).getVisibility());
        MReceiveAddrAddActivity add = addScreen(activity, "某客户", "赵六", "13800000099", "上海");
        assertEquals("记录不存在: client_id=99", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(before, server.state().getAsJsonArray("addresses").size());

        // a customer without a buyer login (西湖便利店) gets one, unless it is another seller's
        addScreen(addressList(null, "3"), "西湖便利店", "赵六", "13900000006", "杭州市西湖区文三路8号");
        assertEquals("添加收货地址成功", ShadowToast.getTextOfLatestToast());
        // Changing the third client's company_id in the server state makes the same save for
        // client "3" fail with a missing-record message.
        record("clients", 2).addProperty("company_id", "144511");
        addScreen(addressList(null, "3"), "西湖便利店", "赵六", "13900000006", "杭州");
        assertEquals("记录不存在: client_id=3", ShadowToast.getTextOfLatestToast());
        // Of all the saves in this test, only the first one for client "3" was stored.
        assertEquals(before + 1, server.state().getAsJsonArray("addresses").size());
    }

    @Test
    public void theShareSheetCopiesTheGoodsLinkAndClosesItsHost() {
        HashMap<String, String> share = new HashMap<>();
        share.put("share_title", "矿泉水 550ml");
        share.put("share_content", "整箱批发");
        share.put("share_url", "http://127.0.0.1/goods/1");
        // share_map is a HashMap, so it travels as a Serializable extra.
        Intent intent = new Intent(context(), MShareActivity.class).putExtra("share_map", share).putExtra("isShareGoods", true);
        MShareActivity activity = Robolectric.buildActivity(MShareActivity.class, intent).setup().get();
        // The activity shows its ShareDialog during setup, so the latest dialog is the sheet.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof ShareDialog && sheet.isShowing());
        // In goods mode the share_cancel button carries the copy-link label and copies share_url
        // to the clipboard.
        Button copy = sheet.findViewById(R.id.share_cancel);
        assertEquals("复制链接", copy.getText().toString());
        copy.performClick();
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://127.0.0.1/goods/1", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertTrue(activity.isFinishing());

        // The same intent is mutated and reused, keeping share_map while switching off goods mode.
        intent.putExtra("isShareGoods", false);
        activity = Robolectric.buildActivity(MShareActivity.class, intent).setup().get();
        sheet = ShadowDialog.getLatestDialog();
        assertEquals("取消", ((Button) sheet.findViewById(R.id.share_cancel)).getText().toString());
        ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0).performClick();
        assertFalse(sheet.isShowing());
        assertTrue(activity.isFinishing());
    }
}
