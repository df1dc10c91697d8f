/*
 * A ListView adapter over an order's lines; the fragment serves only as the context for inflating
 * rows. getView hands each line's goods to showGoods, which ReturnGoodsAdapter also uses, and
 * builds the price and number texts from the unit it returns.
 */
package com.rs.dhb.base.adapter;

import android.net.Uri;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.goods.model.MultiOptionsResult;
import com.rs.dhb.order.model.OrderDetailResult;

import java.util.List;

/**
 * The goods lines of an order or a shipment: picture, name with the chosen options, price and
 * number (the number picked for a return when one is set).
 */
public class OrderGoodsAdapter extends BaseAdapter {

    private List<OrderDetailResult.OrderList> lines;
    /**
     * Only its getContext is used, when a row is first inflated, so rows must be built while the
     * fragment is attached.
     */
    private Fragment fragment;

    public OrderGoodsAdapter(List<OrderDetailResult.OrderList> lines, Fragment fragment) {
        this.lines = lines;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        return lines == null ? 0 : lines.size();
    }

    @Override
    public Object getItem(int position) {
        return lines.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.order_goods_lv_layout, parent, false);
        }
        OrderDetailResult.OrderList line = lines.get(position);
        TextView priceV = (TextView) convertView.findViewById(R.id.od_goods_price);
        TextView numV = (TextView) convertView.findViewById(R.id.od_goods_num);
        String unit = showGoods(line.getGoods(), (SimpleDraweeView) convertView.findViewById(R.id.od_goods_img),
                (TextView) convertView.findViewById(R.id.od_goods_name));
        // Price 12.5 with unit "box" gives "¥12.5/box"; a line without goods gives "¥12.5/".
        priceV.setText("¥" + line.getOrders_price() + "/" + unit);
        // selCount, written by ReturnGoodsAdapter, takes precedence: selCount "2" shows "X 2box",
        // and a null selCount shows orders_number instead.
        numV.setText("X " + (line.getSelCount() != null ? line.getSelCount() : line.getOrders_number()) + unit);
        return convertView;
    }

    /** Shows the goods' picture and its name with the options; gives its base unit ("" for none). */
    static String showGoods(OrderDetailResult.OrderGoods goods, SimpleDraweeView imgV, TextView nameV) {
        // A null goods leaves the picture and name as they were and yields an empty unit.
        if (goods == null) {
            return "";
        }
        // A null picture leaves the image view as it was.
        if (goods.getGoods_picture() != null) {
            imgV.setImageURI(Uri.parse(goods.getGoods_picture()));
        }
        // Name "Tea" with options Red and Large gives "Tea（Red，Large）".
        nameV.setText(goods.getGoods_name() + optionsText(goods.getMulti_data()));
        return goods.getBase_units() == null ? "" : goods.getBase_units();
    }

    /** "（A，B）" for options A and B, "" for none. */
    private static String optionsText(List<MultiOptionsResult.MultiOptions> options) {
        if (options == null || options.isEmpty()) {
            return "";
        }
        // Full-width brackets and commas are used; the last option gets the closing bracket in
        // place of a comma, so a single option A gives "（A）".
        StringBuilder sb = new StringBuilder("（");
        for (int i = 0; i < options.size(); i++) {
            sb.append(options.get(i).getOptions_name()).append(i == options.size() - 1 ? "）" : "，");
        }
        return sb.toString();
    }
}
