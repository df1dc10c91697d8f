/*
 * Checks that a goods row of ClientSingleNoOptionsAdapter puts one TagImageSpan per known tag code
 * in front of the goods name. goods() builds each record from JSON, and a real RecyclerView is
 * measured and laid out so its rows are bound. name() then reads each row's name text, and spans()
 * turns its TagImageSpans into "resource-id start-end" strings in the order getSpans returns them.
 * The three rows cover two known codes, a known code beside an unknown one, and no codes at all.
 */
package com.rs.dhb.tag;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.adapter.ClientSingleNoOptionsAdapter;
import com.rs.dhb.view.TagImageSpan;
import com.rsung.dhbplugin.json.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import rs.dhb.manager.placeod.model.MPLGoodsListResult;

/** Tag labels on goods names: a goods row (ClientSingleNoOptionsAdapter) puts its codes' pictures before the name. */
@RunWith(RobolectricTestRunner.class)
public class TagSpanTest {

    /**
     * Parses the record through JsonUtils, so the adapter sees the same fields a server reply
     * carries. The three arguments are spliced into the JSON unescaped, so they must not contain
     * quotes or backslashes. Price, minimum order and units are fixed because only the name line
     * is checked.
     */
    private static MPLGoodsListResult.MPLGoodsList goods(String name, String type, String newType) {
        return JsonUtils.fromJson("{\"goods_name\":\"" + name + "\",\"goods_type\":\"" + type + "\",\"goods_new_type\":\"" + newType
                + "\",\"whole_price\":\"6.00\",\"min_order\":\"1\",\"order_units\":\"base_units\",\"base_units\":\"瓶\","
                + "\"conversion_number\":\"1\"}", MPLGoodsListResult.MPLGoodsList.class);
    }

    @Test
    public void eachKnownCodePutsItsPictureOverItsPlaceholder() {
        // The Robolectric activity supplies the context that the RecyclerView and its inflated
        // rows need.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<MPLGoodsListResult.MPLGoodsList> list = new ArrayList<>();
        list.add(goods("绿茶", "1", "2"));
        // goods_type can list several codes joined by commas; here 5 is a known code and 100 is
        // not.
        list.add(goods("酸奶", "5,100", ""));
        // With both code fields empty, the name must be left as it is.
        list.add(goods("纸巾", "", ""));
        RecyclerView view = new RecyclerView(activity);
        view.setLayoutManager(new LinearLayoutManager(activity));
        view.setAdapter(new ClientSingleNoOptionsAdapter(R.layout.item_m_place_od_line, list));
        // Until it is measured and laid out, the RecyclerView has no view holders, so
        // findViewHolderForAdapterPosition would return null. A height of 4000 pixels is enough to
        // bind all three rows.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, 4000);

        // the new-goods code comes first, the later label is put in front
        assertEquals("  新     热   绿茶", name(view, 0).toString());
        // Each span covers its own placeholder run, 0-5 and 6-11. The name itself starts after the
        // last run and carries no span.
        assertEquals("[" + R.drawable.tag03 + " 0-5, " + R.drawable.tag04 + " 6-11]", spans(name(view, 0)));
        // an unknown code gets neither placeholder nor picture
        assertEquals("  促   酸奶", name(view, 1).toString());
        assertEquals("[" + R.drawable.tag02 + " 0-5]", spans(name(view, 1)));
        // With no codes the text is the bare name, and the span list prints as "[]".
        assertEquals("纸巾", name(view, 2).toString());
        assertEquals("[]", spans(name(view, 2)));
    }

    private static Spanned name(RecyclerView view, int position) {
        // The cast to Spanned holds only while the adapter sets the row's name as spanned text.
        return (Spanned) ((TextView) view.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.tv_name)).getText();
    }

    private static String spans(Spanned text) {
        List<String> spans = new ArrayList<>();
        for (TagImageSpan span : text.getSpans(0, text.length(), TagImageSpan.class)) {
            // getCreatedFromResId on the Robolectric shadow returns the drawable resource the
            // span's picture was loaded from, so the check compares resource ids rather than
            // bitmaps.
            spans.add(shadowOf(span.getDrawable()).getCreatedFromResId() + " " + text.getSpanStart(span) + "-" + text.getSpanEnd(span));
        }
        return spans.toString();
    }
}
