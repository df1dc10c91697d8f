/*
 * Shows one shipment, passed in as a serializable argument, as six label/value rows through
 * MListFragment's showRows, with text() turning each field into display text.
 */
package rs.dhb.manager.order.activity;

import android.os.Bundle;

import com.rs.dhb.order.model.OrderDetailResult;

import java.util.ArrayList;
import java.util.List;

/**
 * One shipment's information as rows; the last row opens its goods list (type 408).
 */
public class MShipsInfoFragment extends MListFragment {
    private OrderDetailResult.OrderShipsList ship;

    public static MShipsInfoFragment newInstance(OrderDetailResult.OrderShipsList ship) {
        MShipsInfoFragment fragment = new MShipsInfoFragment();
        Bundle b = new Bundle();
        b.putSerializable("ship", ship);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void start() {
        // Read back from the arguments in start, so the rows are rebuilt from the Bundle whenever
        // the fragment starts over.
        ship = (OrderDetailResult.OrderShipsList) getArguments().getSerializable("ship");
        List<String[]> rows = new ArrayList<>();
        rows.add(new String[]{"单号", text(ship.getShips_num())});
        rows.add(new String[]{"状态", text(ship.getStatus())});
        rows.add(new String[]{"发货时间", text(ship.getShips_date())});
        rows.add(new String[]{"物流公司", text(ship.getLogistics_name())});
        rows.add(new String[]{"物流单号", text(ship.getExpress_num())});
        rows.add(new String[]{"商品清单", "查看"});
        showRows(rows);
    }

    @Override
    protected void onRowClick(int position) {
        // Index 5 is the sixth row added in start ("商品清单"); adding or moving rows there means
        // changing this index too.
        if (position == 5) {
            open(408, new Object[]{ship.getShips_id()});
        }
    }
}
