/*
 * Exercises the cart screen against the stub server's cart for the logged-in buyer. open logs in,
 * sets up CartActivity and settles. The helpers read the laid-out ExpandableListView by view id or
 * find a row by goods name. Each test acts through clicks, a refresh or the back key, then
 * compares the screen's counts and totals with the server's cart lines. serverCart flattens those
 * lines into strings of price id, number and selection flag.
 */
package com.rs.dhb.shoppingcar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;
import com.rs.dhb.goods.activity.GoodsListActivity;
import com.rs.dhb.goods.activity.NewGoodsDetailActivity;
import com.rs.dhb.home.activity.HomeActivity;
import com.rs.dhb.shoppingcar.activity.CartActivity;
import com.rs.dhb.view.DHBConfirmDialog;
import com.rs.dhb.view.RemarkDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The cart (CartActivity, started from the home screen's cart button without extras) over the
 * buyer's cart on the server: 矿泉水 x10, 绿茶 500ml x4 and 1L x2 (示例供货商), 薯片 x3 and the
 * sold-out 牛肉干 x1 (鲜果坊).
 */
@RunWith(RobolectricTestRunner.class)
public class CartTest extends ServerTestBase {

    private CartActivity activity;

    private void open() {
        loginBuyer("buyer");
        activity = Robolectric.buildActivity(CartActivity.class).setup().get();
        settle();
    }

    private ExpandableListView list() {
        return layout((ExpandableListView) activity.findViewById(R.id.listView), 8000);
    }

    /** The texts of the views with this id shown in the cart list, its footers included, top down. */
    private List<String> texts(int id) {
        return texts(list(), id);
    }

    /** The list row of the goods of this name. */
    private View row(String name) {
        ExpandableListView list = list();
        // Only the rows currently attached as children are searched, and rows without a gds_name
        // view are skipped; if two rows share a name, the first one wins.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nameV = list.getChildAt(i).findViewById(R.id.gds_name);
            if (nameV != null && name.equals(nameV.getText().toString())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private void click(View view) {
        view.performClick();
        settle();
    }

    /** The buyer's cart on the server: price id, number and selection of each line. */
    private List<String> serverCart() {
        List<String> lines = new ArrayList<>();
        for (JsonElement e : server.state().getAsJsonArray("cart")) {
            JsonObject line = e.getAsJsonObject();
            if ("1".equals(line.get("client_id").getAsString())) {
                // Each line becomes price id, x, number and selection flag; for example, price id
                // 101 with number 10, selected, reads 101x10T, in the server array's order.
                lines.add(line.get("price_id").getAsString() + "x" + line.get("number").getAsString()
                        + line.get("is_selected").getAsString());
            }
        }
        return lines;
    }

    @Test
    public void theCartShowsTheServersLinesByCollaboratorAndClearsTheSoldOutGoods() {
        open();
        // 绿茶 appears once as a goods row, with its two options, 500ml and 1L, as separate sub-rows
        // read through name_v.
        assertEquals(Arrays.asList("矿泉水 550ml", "绿茶", "薯片 原味", "牛肉干"), texts(R.id.gds_name));
        assertEquals(Arrays.asList("500ml", "1L"), texts(R.id.name_v));
        assertEquals(Arrays.asList("饮料特价周", "饮料特价周", "满100送纸巾"), texts(R.id.promt_name));
        // 10 x 2.00 + 4 x 3.50 + 2 x 6.00 + 3 x 5.50; the sold-out line doesn't count
        assertEquals("¥ 62.5", text(R.id.price));
        // Four kinds and 19 pieces: 10 + 4 + 2 + 3, with each 绿茶 option counted as its own kind
        // and the sold-out line left out.
        assertEquals("已选4种19个", text(R.id.totle_goods));
        assertEquals("示例供货商", text(R.id.group_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.crt_title_layout).getVisibility());

        // Collapsing with show_hint hides the option sub-rows, so name_v reads nothing, while the
        // sold-out section still shows its reason.
        click(activity.findViewById(R.id.show_hint));
        assertEquals("展开", text(R.id.show_hint));
        assertEquals(new ArrayList<String>(), texts(R.id.name_v));
        assertEquals(Arrays.asList("商品已售罄"), texts(R.id.reason));

        click(list().findViewById(R.id.clearn));
        assertEquals(Arrays.asList("101x10T", "501x4T", "502x2T", "601x3T"), serverCart());
        assertEquals(Arrays.asList("矿泉水 550ml", "绿茶", "薯片 原味"), texts(R.id.gds_name));
    }

    @Test
    public void selectAllTogglesEveryLineAndARefreshSendsTheSelection() {
        open();
        // All lines start selected, so this click clears every selection: the totals drop to zero
        // and the order button is disabled.
        click(activity.findViewById(R.id.select));
        assertEquals("已选0种0个", text(R.id.totle_goods));
        assertEquals("¥ 0.00", text(R.id.price));
        assertFalse(activity.findViewById(R.id.addBtn).isEnabled());

        ((com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout) activity.findViewById(R.id.refreshLayout)).startRefresh();
        settle();
        assertEquals(Arrays.asList("101x10F", "501x4F", "502x2F", "601x3F", "701x1F"), serverCart());

        click(activity.findViewById(R.id.select));
        assertEquals("已选4种19个", text(R.id.totle_goods));
        assertTrue(activity.findViewById(R.id.addBtn).isEnabled());

        // the title bar's button takes the goods of its collaborator (示例供货商) out of the selection
        click(activity.findViewById(R.id.g_select));
        // One kind and 3 pieces remain: the 薯片 line of the other collaborator, since 19 − 16 = 3.
        assertEquals("已选1种3个", text(R.id.totle_goods));
    }

    @Test
    public void rowActionsChangeTheNumberDeleteALineAndOpenTheGoods() {
        open();
        ViewGroup input = row("矿泉水 550ml").findViewById(R.id.input);
        // Child 2 of the number input is the plus step: 矿泉水 goes from 10 to 11, so the pieces rise
        // to 20 and the price rises by 2.00 to 64.5.
        click(input.getChildAt(2));
        assertEquals("已选4种20个", text(R.id.totle_goods));
        assertEquals("¥ 64.5", text(R.id.price));

        // After the delete, the server shows 101 at 11, so the earlier plus step has reached the
        // server by this point, while 601 is gone.
        click(row("薯片 原味").findViewById(R.id.iv_delete));
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("101x11T", "501x4T", "502x2T", "701x1F"), serverCart());
        assertEquals(Arrays.asList("矿泉水 550ml", "绿茶", "牛肉干"), texts(R.id.gds_name));

        // Tapping the name opens the goods detail with the line's goods id passed as a string
        // extra.
        click(row("矿泉水 550ml").findViewById(R.id.gds_name));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewGoodsDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("goodsItemId"));

        // The aw view opens the line's promotion, with the promotion id passed as a string extra.
        click(row("矿泉水 550ml").findViewById(R.id.aw));
        assertEquals("1", shadowOf(activity).getNextStartedActivity().getStringExtra("promotion_id"));

        // The group's list button opens that collaborator's goods list, with its id and title
        // taken from the group.
        click(activity.findViewById(R.id.list_button));
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsListActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("1", goods.getStringExtra("collaborator_id"));
        assertEquals("示例供货商", goods.getStringExtra("title"));

        // the remark requests carry their controller and action under blanked keys: the server
        // can't tell what they ask, and the dialog opens without the remark
        click(row("矿泉水 550ml").findViewById(R.id.tv_note));
        assertTrue(ShadowDialog.getLatestDialog() instanceof RemarkDialog);
    }

    @Test
    public void editModeFollowsAndDeletesTheSelectedGoods() {
        open();
        // Edit mode starts with nothing selected, relabels the order button as delete and shows
        // sc_layout, the follow action.
        click(activity.findViewById(R.id.edit));
        assertEquals("完成", text(R.id.edit));
        assertEquals("删除", text(R.id.addBtn));
        assertEquals("已选0种0个", text(R.id.totle_goods));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sc_layout).getVisibility());

        click(activity.findViewById(R.id.select));
        // Following after select-all stores three goods ids for the four lines that are not sold
        // out, because the two 绿茶 options belong to one goods.
        click(activity.findViewById(R.id.sc_layout));
        assertEquals("已收藏", ShadowToast.getTextOfLatestToast());
        assertEquals("[{\"client_id\":\"1\",\"goods_id\":\"1\"},{\"client_id\":\"1\",\"goods_id\":\"5\"},"
                + "{\"client_id\":\"1\",\"goods_id\":\"6\"}]", server.state().get("follow_goods").toString());

        click(activity.findViewById(R.id.addBtn));
        DHBConfirmDialog dialog = (DHBConfirmDialog) ShadowDialog.getLatestDialog();
        // The delete goes through a confirm dialog; only the sold-out line, which select-all left
        // unselected, stays on the server.
        click(dialog.findViewById(R.id.confirm_ok));
        assertEquals("已删除", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("701x1F"), serverCart());
        assertEquals(Arrays.asList("牛肉干"), texts(R.id.gds_name));

        // Leaving edit mode restores the order label on the bottom button.
        click(activity.findViewById(R.id.edit));
        assertEquals("下单", text(R.id.addBtn));
    }

    @Test
    public void aLineBelowItsMinimumIsRefusedWithTheServersMessage() {
        // A line for goods 10 with number 1 is appended to the server's cart before opening, so
        // the screen loads it with the others.
        server.state().getAsJsonArray("cart").add(com.google.gson.JsonParser.parseString(
                "{\"client_id\":\"1\",\"goods_id\":\"10\",\"price_id\":\"1001\",\"options_id\":\"0\",\"number\":\"1\","
                        + "\"units\":\"base_units\",\"is_selected\":\"T\"}"));
        open();
        click(activity.findViewById(R.id.addBtn));
        // The order check is refused with the server's message naming the goods and its minimum of
        // 2, and no confirm screen is started.
        assertEquals("坚果礼盒 未达到起订量2", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void leavingSavesTheCartOnTheServerAndCloses() {
        open();
        ViewGroup input = row("矿泉水 550ml").findViewById(R.id.input);
        // Child 0 of the input is the minus step, taking 矿泉水 from 10 to 9.
        click(input.getChildAt(0));
        assertFalse(activity.isFinishing());
        // The back key is fed straight to onKeyUp; handling it both saves the cart, where 101 now
        // reads 9, and finishes the screen.
        activity.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle();
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList("101x9T", "501x4T", "502x2T", "601x3T", "701x1F"), serverCart());
    }

    @Test
    public void anEmptyCartShowsTheWayToTheGoods() {
        // The cart is replaced with an empty array before opening, so the screen shows its no-data
        // view and hides the bottom bar.
        server.state().add("cart", new com.google.gson.JsonArray());
        open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.nodata).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.bottom_bar).getVisibility());
        click(activity.findViewById(R.id.btn_choise));
        assertEquals(HomeActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
