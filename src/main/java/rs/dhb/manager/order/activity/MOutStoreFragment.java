/*
 * Lists an order's shipping records through MListFragment. start adds the button and calls
 * refresh, which requests the list for an ordinary or a union order. onReply replaces ships and
 * builds two text lines for each record. Row clicks and the button pass their data to open with a
 * type code; ships keeps the same order as the rows, so a row position picks the right record.
 */
package rs.dhb.manager.order.activity;

import android.os.Bundle;

import com.rs.dhb.config.C;
import com.rs.dhb.order.model.OrderDetailResult;
import com.rsung.dhbplugin.json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * An order's out-store / shipping records (OrderManager orderShipList, getAffOrderShipList for a
 * union order). A record opens its shipping information (type 406); the button opens the page to
 * fill in a shipment (type 3001), after which the host calls refresh.
 */
public class MOutStoreFragment extends MListFragment {
    /**
     * Request code passed to request for the record list.
     */
    private static final int CODE_SHIPS = 402;

    /**
     * Replaced on every reply, in the same order as the rows shown, so onRowClick can index it by
     * position.
     */
    private List<OrderDetailResult.OrderShipsList> ships = new ArrayList<>();

    public static MOutStoreFragment newInstance(String orderId, int deliveryType, boolean isUnion) {
        MOutStoreFragment fragment = new MOutStoreFragment();
        Bundle b = new Bundle();
        b.putString("orderId", orderId);
        b.putInt("deliveryType", deliveryType);
        b.putBoolean("isUnion", isUnion);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void start() {
        showButton("填写发货信息");
        refresh();
    }

    /**
     * Rebuilds the request from the arguments each time, so it can be called any number of times.
     */
    public void refresh() {
        Map<String, String> val = new HashMap<>();
        val.put("orders_id", getArguments().getString("orderId"));
        boolean isUnion = getArguments().getBoolean("isUnion");
        request(CODE_SHIPS, C.ControllerOM, isUnion ? C.ActionUnionShipList : C.ActionOrderShipList, val);
    }

    @Override
    protected void onReply(int code, Object result) {
        ShipsReply reply = JsonUtils.fromJson(result.toString(), ShipsReply.class);
        // A reply that does not parse, or has no data, clears the list instead of keeping the old
        // records.
        ships = reply == null || reply.data == null ? new ArrayList<OrderDetailResult.OrderShipsList>() : reply.data;
        List<String[]> rows = new ArrayList<>();
        for (OrderDetailResult.OrderShipsList ship : ships) {
            // Each record gives two lines: number and status on the first; carrier, tracking
            // number and date on the second.
            rows.add(new String[]{text(ship.getShips_num()) + "    " + text(ship.getStatus()),
                    text(ship.getLogistics_name()) + " " + text(ship.getExpress_num()) + "    " + text(ship.getShips_date())});
        }
        showRows(rows);
    }

    @Override
    protected void onRowClick(int position) {
        // The whole record object is passed, not just its id.
        open(406, ships.get(position));
    }

    @Override
    protected void onButtonClick() {
        // Only the order id is passed to the fill-in page.
        open(3001, getArguments().getString("orderId"));
    }

    /** Reply of the record list: the records under data. */
    private static class ShipsReply {
        List<OrderDetailResult.OrderShipsList> data;
    }
}
