/*
 * Exercises views and dialogs of this package on their own, without the test server: the share
 * sheet of MShareActivity, SaleGiftDialog, the quantity dialog opened from InputView, and
 * GroupListView's drawing of the category at the list's top. Each test builds its input directly,
 * as a HashMap, JSON parsed by JsonUtils, a filled SimpleEditItem or plain CategoryItem objects.
 * It then drives the widget by clicks and reads the results back from text views, toasts, the
 * clipboard or a recording Canvas.
 */
package com.rs.dhb.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.categry.model.CategoryResult;
import com.rs.dhb.goods.model.SimpleEditItem;
import com.rs.dhb.sale.model.GiftResult;
import com.rsung.dhbplugin.json.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rs.dhb.manager.me.activity.MShareActivity;

/** The dialogs and views of com.rs.dhb.view that need no server. */
@RunWith(RobolectricTestRunner.class)
public class ViewsTest {

    /**
     * JUnit creates a new instance for each test, so every test gets its own started activity as
     * the context for the views it builds.
     */
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    @Test
    public void theShareSheetOffersItsPlatformsAndCopiesTheGoodsLink() {
        HashMap<String, String> share = new HashMap<>();
        share.put("share_title", "绿茶");
        share.put("share_url", "http://m.shop.example/goods/5");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MShareActivity.class)
                .putExtra("share_map", share).putExtra("isShareGoods", true);
        // Starting the activity with share_map and isShareGoods shows the sheet during setup,
        // which is why the latest dialog is taken as the sheet right away.
        MShareActivity activity = Robolectric.buildActivity(MShareActivity.class, intent).setup().get();
        Dialog sheet = ShadowDialog.getLatestDialog();
        GridView grid = sheet.findViewById(R.id.share_g);
        List<String> platforms = new ArrayList<>();
        // Each grid cell is inflated through the adapter and its grid_text label collected, so the
        // list follows the adapter's order.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            platforms.add(text(grid.getAdapter().getView(i, null, grid), R.id.grid_text));
        }
        assertEquals("[微信好友, 微信朋友圈, QQ好友, QQ空间]", platforms.toString());
        // a platform's share goes to the share SDK stand-in, which sends nothing; the sheet stays
        grid.performItemClick(null, 0, 0);
        assertTrue(sheet.isShowing());

        assertEquals("复制链接", text(sheet.getWindow().getDecorView(), R.id.share_cancel));
        // Tapping share_cancel, labelled as copying the link, puts share_url on the clipboard,
        // closes the sheet and finishes the activity, as the three checks below require.
        sheet.findViewById(R.id.share_cancel).performClick();
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("http://m.shop.example/goods/5", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertFalse(sheet.isShowing());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theGiftDialogListsTheGiftsAndClosesOnATapOutside() {
        // The gifts come wrapped in a data array, as GiftResult parses them. The second gift's
        // number 6 and unit 瓶 are expected to show in its row as x6瓶.
        List<GiftResult.GiftList> gifts = JsonUtils.fromJson("{\"data\":[{\"goods_name\":\"纸巾 10包\",\"number\":\"1\",\"units\":\"提\"},"
                + "{\"goods_name\":\"矿泉水 550ml\",\"number\":\"6\",\"units\":\"瓶\"}]}", GiftResult.class).getData();
        SaleGiftDialog dialog = new SaleGiftDialog(host, gifts, R.style.Dialog_Fullscreen);
        dialog.show();
        ListView list = dialog.findViewById(R.id.list_sub_v);
        assertEquals(2, list.getAdapter().getCount());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("矿泉水 550ml", text(second, R.id.gift_name));
        assertEquals("x6瓶", text(second, R.id.gift_num));
        // order_filter_layout is the area around the list, so clicking it stands for a tap outside
        // and must dismiss the dialog.
        dialog.findViewById(R.id.order_filter_layout).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theQuantityDialogTakesANumberWithinTheGoodsLimits() {
        // The item sets the limits the dialog enforces: minOrder 2 below, maxStock 50 above, and a
        // limitNumber too large to matter. The unit fields all name 瓶, matching the unit line the
        // dialog shows.
        final SimpleEditItem item = new SimpleEditItem();
        item.info = "绿茶 1L";
        item.unit = "瓶";
        item.baseUnit = "瓶";
        item.orderUnit = "base_units";
        item.chosenUnit = "base_units";
        item.cvsNumber = 1;
        item.minOrder = 2;
        item.maxStock = 50;
        item.limitNumber = 99999999;
        final InputView input = new InputView(host);
        final List<String> reported = new ArrayList<>();
        // setEditItem runs inside the load callback, so the view gets the item only when it
        // invokes that callback.
        input.setLoadCallback(() -> input.setEditItem(item));
        // Every reported value is collected, so the final check proves that the three refused
        // entries reported nothing and the accepted one reported once.
        input.setValueChanged((number, zsNumber, price) -> reported.add(number));
        input.setNum("3");
        // inputNumber is taken from the view after setNum, so item and view agree on 3 before the
        // dialog opens.
        item.inputNumber = input.getNum();

        // Child 1 of InputView is the element that opens the quantity dialog, which is then picked
        // up as the latest dialog shown.
        input.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("绿茶 1L", text(dialog.getWindow().getDecorView(), R.id.info));
        assertEquals("单位：瓶", text(dialog.getWindow().getDecorView(), R.id.unit));
        EditText number = dialog.findViewById(R.id.input);
        // Each case pairs an entry with the toast it must raise: 1 is under the minimum of 2, 60
        // is over the stock of 50, and an empty field asks for a number. Each time the dialog must
        // stay open.
        for (String[] refused : new String[][]{{"1", "起订量不足"}, {"60", "库存不足"}, {"", "请输入订购数量"}}) {
            number.setText(refused[0]);
            dialog.findViewById(R.id.dialog_textViewID1).performClick();
            assertEquals(refused[1], ShadowToast.getTextOfLatestToast());
            assertTrue(dialog.isShowing());
        }
        // 12 lies between 2 and 50, so it is accepted: the dialog closes and 12 becomes the view's
        // number.
        number.setText("12");
        dialog.findViewById(R.id.dialog_textViewID1).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("12", input.getNum());
        assertEquals("[12]", reported.toString());
    }

    /**
     * A fixed 480 by 200 size lets the list place its children before it is scrolled or drawn.
     */
    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 200);
    }

    @Test
    public void theCategoryListDrawsTheCategoryAtItsTopBelowTheHeaders() {
        List<CategoryResult.CategoryItem> categories = new ArrayList<>();
        for (String name : new String[]{"饮料", "零食", "日用品", "乳品", "酒水", "粮油", "调味品", "冲调", "洗护", "文具"}) {
            CategoryResult.CategoryItem item = new CategoryResult.CategoryItem();
            item.category_name = name;
            categories.add(item);
        }
        GroupListView list = new GroupListView(host);
        TextView header = new TextView(host);
        header.setText("全部分类");
        list.addHeaderView(header);
        // The rows take their labels from CategoryItem through ArrayAdapter, but the check below
        // counts only calls to drawText(String, float, float, Paint).
        list.setAdapter(new ArrayAdapter<>(host, android.R.layout.simple_list_item_1, categories));
        layout(list);
        // Position 5 is placed 10 pixels above the top, so it is the row partly scrolled away; the
        // second layout applies that scroll.
        list.setSelectionFromTop(5, -10);
        layout(list);

        final List<String> drawn = new ArrayList<>();
        // This Canvas records the strings given to drawText instead of painting them, so the test
        // sees what the list draws without reading pixels.
        list.draw(new Canvas(Bitmap.createBitmap(480, 200, Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                drawn.add(text);
            }
        });
        // list position 5 is the header's row plus four categories
        assertEquals(1, drawn.size());
        assertEquals("酒水", drawn.get(0));
    }
}
