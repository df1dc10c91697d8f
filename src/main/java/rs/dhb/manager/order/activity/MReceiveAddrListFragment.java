/*
 * Shows the addresses available to an order through MListFragment. start adds the button and
 * requests the list with the order id and, if there is one, the client id. onReply stores the
 * addresses and builds two lines for each. A row click passes the chosen address object to open
 * and then backs out, while the button passes null to open.
 */
package rs.dhb.manager.order.activity;

import android.os.Bundle;

import com.rs.dhb.config.C;
import com.rsung.dhbplugin.json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.dhb.manager.order.model.MOrderAddressModel;

/**
 * The receiving addresses an order can be sent to (OrderManager ordersAddressList). Choosing one
 * changes the order's address (type 1001) and returns to the detail page; the button opens the
 * page for a new address (type 1000).
 */
public class MReceiveAddrListFragment extends MListFragment {
    private static final int CODE_ADDRESSES = 901;

    private List<MOrderAddressModel> addresses = new ArrayList<>();

    /** clientId: the order's client, sent along when known (may be null). */
    public static MReceiveAddrListFragment newInstance(String orderId, String clientId) {
        MReceiveAddrListFragment fragment = new MReceiveAddrListFragment();
        Bundle b = new Bundle();
        b.putString("orderId", orderId);
        b.putString("clientId", clientId);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void start() {
        showButton("新增收货地址");
        Map<String, String> val = new HashMap<>();
        val.put("orders_id", getArguments().getString("orderId"));
        // A null client id is left out of the request instead of being sent.
        if (getArguments().getString("clientId") != null) {
            val.put("client_id", getArguments().getString("clientId"));
        }
        request(CODE_ADDRESSES, C.ControllerOM, C.ActionOADL, val);
    }

    @Override
    protected void onReply(int code, Object result) {
        MOrderAddressModel.MAddressListResult reply = JsonUtils.fromJson(result.toString(),
                MOrderAddressModel.MAddressListResult.class);
        // A reply that does not parse, or has no data, leaves an empty list, and positions follow
        // this list.
        addresses = reply == null || reply.getData() == null ? new ArrayList<MOrderAddressModel>() : reply.getData();
        List<String[]> rows = new ArrayList<>();
        for (MOrderAddressModel a : addresses) {
            // The first line joins consignee, contact and phone with single spaces; the second is
            // the address.
            rows.add(new String[]{text(a.getConsignee()) + " " + text(a.getConsignee_contact()) + " "
                    + text(a.getConsignee_phone()), text(a.getConsignee_address())});
        }
        showRows(rows);
    }

    @Override
    protected void onRowClick(int position) {
        // open runs before the back press, so the chosen address is handed over before this page
        // closes.
        open(1001, addresses.get(position));
        getActivity().onBackPressed();
    }

    @Override
    protected void onButtonClick() {
        open(1000, null);
    }
}
