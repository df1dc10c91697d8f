/*
 * Fills the goods rows of an order's detail from the OrderList entries it is given. Each row joins
 * the goods name with its option names and shows the price and quantity against the goods' base
 * unit. The adapter keeps the caller's list itself rather than a copy, and it uses the fragment
 * only for its context, so the fragment must be attached while rows are drawn.
 */
package rs.dhb.manager.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.goods.model.MultiOptionsResult;
import com.rs.dhb.order.model.OrderDetailResult;

import java.util.List;

import rs.dhb.manager.order.activity.MOrderGoodsFragment;

/**
 * Goods lines of an order on the manager's goods page: name with its options, price per base unit
 * and quantity.
 */
public class MOrderGoodsAdapter extends BaseAdapter {
    private List<OrderDetailResult.OrderList> lines;
    private MOrderGoodsFragment fragment;

    public MOrderGoodsAdapter(List<OrderDetailResult.OrderList> lines, MOrderGoodsFragment fragment) {
        this.lines = lines;
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the adapter can be set before the order has loaded, and
        // getItem and getView are then never asked for a row.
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
            convertView = LayoutInflater.from(fragment.getContext()).inflate(R.layout.item_m_order_goods, parent, false);
        }
        OrderDetailResult.OrderList line = lines.get(position);
        OrderDetailResult.OrderGoods goods = line.getGoods();
        StringBuilder name = new StringBuilder();
        // With no goods or no base unit, the unit stays empty, and the row shows text such as
        // "¥12.5/" and "X 3".
        String unit = "";
        if (goods != null) {
            name.append(goods.getGoods_name());
            unit = goods.getBase_units() == null ? "" : goods.getBase_units();
            if (goods.getMulti_data() != null) {
                for (MultiOptionsResult.MultiOptions option : goods.getMulti_data()) {
                    // Each option name follows a single space, so "Tea" with the options "Red" and
                    // "500g" becomes "Tea Red 500g".
                    name.append(" ").append(option.getOptions_name());
                }
            }
        }
        ((TextView) convertView.findViewById(R.id.od_goods_name)).setText(name);
        ((TextView) convertView.findViewById(R.id.od_goods_price)).setText("¥" + line.getOrders_price() + "/" + unit);
        ((TextView) convertView.findViewById(R.id.od_goods_number)).setText("X " + line.getOrders_number() + unit);
        return convertView;
    }
}
