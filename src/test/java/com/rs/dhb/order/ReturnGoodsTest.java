/*
 * Robolectric tests of the return flow inside the order detail screen and of the returns list.
 * openReturn() logs the buyer in, sets a config with price accuracy 2, opens order 1 and taps the
 * return button, leaving the pick page on top. page() always reads the top page, so after ok()
 * moves on it points at the confirm page. The first test picks a line, confirms it with a reason
 * and a picked picture, then checks the stored return and the return screen that opens. The second
 * checks the pick page's refusals and that back returns to it.
 */
package com.rs.dhb.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.config.APPConfigResult;
import com.rs.dhb.order.activity.OrderDetailActivity;
import com.rs.dhb.returngoods.activity.ReturnGoodsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;

/**
 * A return from the order detail's 退货 button: pick lines and numbers (ReturnGoodsFragment),
 * confirm with a reason and a picture (ReOkReturnGoodsFragment), then the return (ReturnGoodsActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class ReturnGoodsTest extends ServerTestBase {

    private OrderDetailActivity activity;

    private void openReturn() {
        loginBuyer("buyer");
        // the home screen leaves the supplier's settings (price accuracy) in the config
        DhbApplication.config = new Gson().fromJson("{\"goods_set\":{\"price_accuracy\":\"2\"}}", APPConfigResult.APPConfigData.class);
        // With accuracy 2, amounts show two decimals, as in 3 × ¥2.00 = 6.00 below.
        Intent intent = new Intent(context(), OrderDetailActivity.class).putExtra("orderid", "1");
        activity = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        settle();
        page().findViewById(R.id.od_return).performClick();
        settle();
    }

    private View page() {
        return topPage(activity);
    }

    private View line(int position) {
        // Lines are the children of return_goods_item in order, with 0 as the first order line.
        return ((ViewGroup) page().findViewById(R.id.return_goods_item)).getChildAt(position);
    }

    private String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private void ok() {
        page().findViewById(R.id.return_goods_ok).performClick();
        settle();
    }

    @Test
    public void linesArePickedConfirmedWithAReasonAndPictureAndTheReturnOpens() {
        openReturn();
        assertEquals("退货", text(activity.getWindow().getDecorView(), R.id.order_detail_sch));
        assertEquals("矿泉水 550ml", text(line(0), R.id.rg_name));
        // 24 ordered, 2 returned before
        assertEquals("¥2.00/瓶    可退22瓶", text(line(0), R.id.rg_price));
        assertEquals("绿茶（1L）", text(line(1), R.id.rg_name));

        line(0).findViewById(R.id.rg_select).performClick();
        ((EditText) line(0).findViewById(R.id.rg_count)).setText("3");
        assertEquals("1", text(page(), R.id.return_goods_count));
        assertEquals("6.00", text(page(), R.id.return_goods_price));
        ok();
        assertEquals("确认退货", text(activity.getWindow().getDecorView(), R.id.order_detail_sch));
        assertEquals("¥6.00", text(page(), R.id.add_extra_price));
        ((EditText) page().findViewById(R.id.add_extra_remak)).setText("包装破损");
        // The counter shows the reason's length against a 200 limit, and the four characters typed
        // give 4/200.
        assertEquals("4/200", text(page(), R.id.add_extra_remak_count));
        page().findViewById(R.id.add_extra_img1).performClick();
        Uri picture = Uri.parse("content://com.rs.dhb.test.pictures/2");
        // The first picture slot starts a picker. Bytes are registered for a content Uri, and that
        // Uri is fed back as the picker's result so the return carries one attachment.
        shadowOf(activity.getContentResolver()).registerInputStream(picture, new ByteArrayInputStream(new byte[]{4, 5}));
        shadowOf(activity).receiveResult(shadowOf(activity).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(picture));

        // The second ok() submits from the confirm page, and the server appends the return to the
        // end of its returns array.
        ok();
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonArray returns = server.state().getAsJsonArray("returns");
        JsonObject saved = returns.get(returns.size() - 1).getAsJsonObject();
        assertEquals("6.00", saved.get("returns_total").getAsString());
        assertEquals("包装破损", saved.get("returns_reason").getAsString());
        // orders_number of the first goods line holds the returned quantity, the 3 entered on the
        // pick page.
        assertEquals("3", saved.getAsJsonArray("goods").get(0).getAsJsonObject().get("orders_number").getAsString());
        assertEquals(1, saved.getAsJsonArray("attachments").size());
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReturnGoodsActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue(activity.isFinishing());

        // The started Intent is used as is to build the return screen, whose info text shows the
        // stored total.
        ReturnGoodsActivity detail = Robolectric.buildActivity(ReturnGoodsActivity.class, opened).setup().get();
        settle();
        assertTrue(text(detail.getWindow().getDecorView(), R.id.rg_info).contains("退货金额：¥6.00"));
    }

    @Test
    public void aSelectionWithoutANumberOrAboveWhatIsLeftStaysAndBackReturnsToThePick() {
        openReturn();
        // Each refusal keeps the pick page on top: no line selected, a line selected without a
        // number, then a number above what is left.
        ok();
        assertEquals("请选择您要退货的商品", ShadowToast.getTextOfLatestToast());
        line(1).findViewById(R.id.rg_select).performClick();
        ok();
        assertEquals("请输入商品数量", ShadowToast.getTextOfLatestToast());
        ((EditText) line(1).findViewById(R.id.rg_count)).setText("11");
        ok();
        assertEquals("请输入商品数量", ShadowToast.getTextOfLatestToast());

        ((EditText) line(1).findViewById(R.id.rg_count)).setText("10");
        ok();
        assertEquals("确认退货", text(activity.getWindow().getDecorView(), R.id.order_detail_sch));
        // Back from the confirm page pops only that page, leaving the pick page on top and visible
        // again.
        activity.findViewById(R.id.order_detail_back).performClick();
        settle();
        assertEquals("退货", text(activity.getWindow().getDecorView(), R.id.order_detail_sch));
        assertEquals(View.VISIBLE, page().getVisibility());
    }

    @Test
    public void theReturnsListOpensEachReturn() {
        loginBuyer("buyer");
        // Built without an Intent, the screen shows the returns list. Built with the Intent a row
        // starts, it shows that one return.
        ReturnGoodsActivity list = Robolectric.buildActivity(ReturnGoodsActivity.class).setup().get();
        settle();
        ListView rows = list.findViewById(R.id.rg_list);
        layout(rows, 4000);
        assertEquals("TH2026120500001", text(rows.getChildAt(0), R.id.returns_num));
        assertEquals("¥4.00", text(rows.getChildAt(0), R.id.returns_total));
        rows.performItemClick(rows.getChildAt(0), 0, 0);
        Intent opened = shadowOf(list).getNextStartedActivity();
        // The extra is named orderid, yet the screen it builds shows the return itself, as the
        // reason check below confirms.
        assertEquals("1", opened.getStringExtra("orderid"));
        ReturnGoodsActivity detail = Robolectric.buildActivity(ReturnGoodsActivity.class, opened).setup().get();
        settle();
        assertTrue(text(detail.getWindow().getDecorView(), R.id.rg_info).contains("退货原因：包装破损"));
    }
}
