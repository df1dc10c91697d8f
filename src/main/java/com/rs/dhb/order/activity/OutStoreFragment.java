/*
 * Lists the shipments of one order in the list view that OrderPageFragment provides. newInstance
 * keeps the order id in the arguments, onCreateView inflates the shared list and sends one request
 * with that id, and networkSuccess parses the reply and either shows the empty view or binds
 * ShipsAdapter. Each row's two buttons pass the shipment on to the hosting activity, which must
 * implement DataListener because the click handlers cast getActivity() to it.
 */
package com.rs.dhb.order.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.listener.DataListener;
import com.rs.dhb.config.C;
import com.rs.dhb.order.model.OrderDetailResult;
import com.rsung.dhbplugin.json.JsonUtils;

import java.util.List;

/**
 * 出库发货记录: the shipments of an order (DingHuo/ordersShips, argument "orders_id"); each opens
 * its goods (event 407 with the ships id) or its tracking (event 406 with the shipment).
 */
public class OutStoreFragment extends OrderPageFragment {

    /**
     * Tag passed to request(); networkSuccess never checks it, so every success reply this
     * fragment gets is parsed as a ships list.
     */
    private static final int CODE_SHIPS = 505;

    /** Reply of DingHuo/ordersShips. */
    static class ShipsListResult {
        /**
         * Filled by JsonUtils.fromJson from the reply; stays null when the reply has no list,
         * which networkSuccess counts as empty.
         */
        private List<OrderDetailResult.OrderShipsList> data;
    }

    /**
     * Storing the id in the arguments bundle rather than a field means it comes back with the
     * arguments when the system recreates the fragment.
     */
    public static OutStoreFragment newInstance(String ordersId) {
        OutStoreFragment fragment = new OutStoreFragment();
        Bundle bundle = new Bundle();
        bundle.putString("orders_id", ordersId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflateList(inflater, container);
        // getArguments() is only set when the fragment was built by newInstance; any other
        // construction makes this line throw.
        request(CODE_SHIPS, C.ActionOSP, "orders_id", getArguments().getString("orders_id"));
        return rootView;
    }

    @Override
    public void networkSuccess(int code, Object result) {
        ShipsListResult ships = JsonUtils.fromJson(result.toString(), ShipsListResult.class);
        // A null reply, a missing list and an empty list all count as empty, so the adapter below
        // is only built with at least one shipment.
        boolean empty = ships == null || ships.data == null || ships.data.isEmpty();
        emptyV.setVisibility(empty ? View.VISIBLE : View.GONE);
        if (!empty) {
            listV.setAdapter(new ShipsAdapter(getContext(), ships.data));
        }
    }

    private class ShipsAdapter extends ArrayAdapter<OrderDetailResult.OrderShipsList> {

        ShipsAdapter(Context context, List<OrderDetailResult.OrderShipsList> ships) {
            // The layout given to super is not used for rows, because getView is overridden and
            // inflates the same layout itself.
            super(context, R.layout.out_store_lv_layout, ships);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused as they come; a row is inflated only when the list has none
            // to hand back.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.out_store_lv_layout, parent, false);
            }
            // Final so the two listeners below capture this row's shipment; both listeners are set
            // again on every bind, so a recycled row never opens the shipment it showed before.
            final OrderDetailResult.OrderShipsList ship = getItem(position);
            ((TextView) convertView.findViewById(R.id.out_store_num)).setText(ship.getShips_num());
            ((TextView) convertView.findViewById(R.id.out_store_status)).setText(ship.getStatus());
            ((TextView) convertView.findViewById(R.id.out_store_date)).setText(ship.getShips_date());
            ((TextView) convertView.findViewById(R.id.out_store_logistics)).setText(
                    (ship.getLogistics_name() == null ? "" : ship.getLogistics_name()) + "  "
                            + (ship.getExpress_num() == null ? "" : ship.getExpress_num()));
            // Goods button sends only the ships id, while the tracking button below sends the
            // whole Serializable shipment so the receiver can read its carrier code and express
            // number.
            convertView.findViewById(R.id.out_store_goods).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((DataListener) getActivity()).onEvent(407, 0, ship.getShips_id());
                }
            });
            convertView.findViewById(R.id.out_store_ships).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((DataListener) getActivity()).onEvent(406, 0, ship);
                }
            });
            return convertView;
        }
    }
}
