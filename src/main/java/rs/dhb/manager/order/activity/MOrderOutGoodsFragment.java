/*
 * Shows shipment goods lines as rows, taken either from a list passed in or from a request for the
 * shipment by ships_id. Both paths end in showGoods, which casts each element to
 * OrderDetailResult.OrderList and formats one row per line. An optional head text, set by the
 * second factory, appears above the list.
 */
package rs.dhb.manager.order.activity;

import android.os.Bundle;

import com.rs.dhb.config.C;
import com.rs.dhb.goods.model.MultiOptionsResult;
import com.rs.dhb.order.model.OrderDetailResult;
import com.rs.dhb.order.model.ShipsContent;
import com.rsung.dhbplugin.json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The goods of a shipment: the lines given, or those of the shipment loaded by its id
 * (OrderManager shipsContent). One row per line: name with options, quantity and price.
 */
public class MOrderOutGoodsFragment extends MListFragment {
    private static final int CODE_GOODS = 500;

    /** The goods lines given. */
    public static MOrderOutGoodsFragment newInstance(String shipsId, List goods) {
        MOrderOutGoodsFragment fragment = new MOrderOutGoodsFragment();
        Bundle b = new Bundle();
        b.putString("shipsId", shipsId);
        // The lines are copied into an ArrayList to be stored as a Serializable argument. This
        // argument being present is what makes start skip the request.
        b.putSerializable("goods", new ArrayList<Object>(goods));
        fragment.setArguments(b);
        return fragment;
    }

    /** The goods of the shipment shipsId; expressNum is shown above them. */
    public static MOrderOutGoodsFragment newInstance(String shipsId, String expressNum, boolean isUnion) {
        MOrderOutGoodsFragment fragment = new MOrderOutGoodsFragment();
        Bundle b = new Bundle();
        b.putString("shipsId", shipsId);
        // No goods are stored, so start always requests this shipment, and expressNum becomes the
        // head line.
        b.putString("head", expressNum);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void start() {
        String head = getArguments().getString("head");
        if (head != null) {
            showHead(head);
        }
        List<?> goods = (List<?>) getArguments().getSerializable("goods");
        if (goods != null) {
            showGoods(goods);
        } else {
            Map<String, String> val = new HashMap<>();
            val.put("ships_id", getArguments().getString("shipsId"));
            request(CODE_GOODS, C.ControllerOM, C.ActionSCT, val);
        }
    }

    @Override
    protected void onReply(int code, Object result) {
        ShipsContent content = JsonUtils.fromJson(result.toString(), ShipsContent.class);
        // Any missing level of the reply shows an empty list rather than a failure.
        if (content == null || content.getData() == null || content.getData().getOrderslist() == null) {
            showGoods(new ArrayList<Object>());
        } else {
            showGoods(content.getData().getOrderslist());
        }
    }

    private void showGoods(List<?> goods) {
        List<String[]> rows = new ArrayList<>();
        for (Object o : goods) {
            OrderDetailResult.OrderList line = (OrderDetailResult.OrderList) o;
            OrderDetailResult.OrderGoods g = line.getGoods();
            // A line without goods still gets a row, with an empty name and empty units.
            StringBuilder name = new StringBuilder(text(g == null ? null : g.getGoods_name()));
            if (g != null && g.getMulti_data() != null) {
                // Each option name is appended after a space. For example, "Tea" with options
                // "Red" and "L" gives "Tea Red L".
                for (MultiOptionsResult.MultiOptions option : g.getMulti_data()) {
                    name.append(" ").append(text(option.getOptions_name()));
                }
            }
            // The value is "X " + quantity + units + four spaces + "¥" + price. For example, 2,
            // box and 9.90 give "X 2box    ¥9.90".
            rows.add(new String[]{name.toString(), "X " + text(line.getOrders_number())
                    + text(g == null ? null : g.getBase_units()) + "    ¥" + text(line.getOrders_price())});
        }
        showRows(rows);
    }
}
