/*
 * Shows the fields for a new address, prefilled from an optional existing address, and fills the
 * city from a server list. A tap on the city row sends the city request with the order id through
 * MListFragment.send. networkSuccess checks the reply with MListFragment.refused and opens a
 * dialog of city names. The picked city is kept in selectedCity and shown. The fields and
 * selectedCity are package-visible so the host can read them.
 */
package rs.dhb.manager.order.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.config.C;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.network.NetworkCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.dhb.manager.order.model.MOrderAddressModel;

/**
 * Form for a new receiving address of the order. The city is picked from the cities the server
 * lists (OrderManager getCityInfo) and shown as the address; the host reads the fields and sends
 * them when its confirm button is pressed.
 */
@SuppressLint("ValidFragment")
public class MReceiveAddrAddFragment extends DHBFragment implements NetworkCallback {
    /**
     * Request code for the city list, sent through MListFragment.send.
     */
    private static final int CODE_CITIES = 1002;

    EditText edtClient;
    EditText edtContact;
    EditText edtPhone;
    TextView tvAddress;
    TextView tvDeailAddress;
    /**
     * Null until a city is picked, and set only from the list in the latest reply.
     */
    MOrderAddressModel.City selectedCity;

    private String orderId;
    private MOrderAddressModel address;

    /** address: one to start from (may be null). */
    public MReceiveAddrAddFragment(String orderId, MOrderAddressModel address) {
        // orderId is sent with every city request.
        this.orderId = orderId;
        this.address = address;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgm_m_addr_add, container, false);
        edtClient = (EditText) view.findViewById(R.id.addr_client);
        edtContact = (EditText) view.findViewById(R.id.addr_contact);
        edtPhone = (EditText) view.findViewById(R.id.addr_phone);
        tvAddress = (TextView) view.findViewById(R.id.addr_city);
        tvDeailAddress = (TextView) view.findViewById(R.id.addr_detail);
        // Only consignee, contact and phone are prefilled; the city starts empty even when an
        // address is given.
        if (address != null) {
            edtClient.setText(address.getConsignee());
            edtContact.setText(address.getConsignee_contact());
            edtPhone.setText(address.getConsignee_phone());
        }
        tvAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> val = new HashMap<>();
                val.put("orders_id", orderId);
                // Every tap sends a new request, so each tap opens a new dialog once its reply
                // arrives.
                MListFragment.send(MReceiveAddrAddFragment.this, CODE_CITIES, C.ControllerOM, C.ActionGetCityInfo, val);
            }
        });
        return view;
    }

    @Override
    public void networkSuccess(int code, Object result) {
        if (MListFragment.refused(getContext(), result)) {
            return;
        }
        MOrderAddressModel.MCityListResult reply = JsonUtils.fromJson(result.toString(),
                MOrderAddressModel.MCityListResult.class);
        // An empty list is handled like a missing one: a toast and no dialog.
        if (reply == null || reply.getData() == null || reply.getData().isEmpty()) {
            MessageUtils.showToast(getContext(), "暂无城市数据");
            return;
        }
        // Declared final so the dialog listener can read it; the index it receives follows the
        // order in which the names were built.
        final List<MOrderAddressModel.City> cities = reply.getData();
        // names[i] matches cities.get(i), so tapping the second name picks cities.get(1).
        String[] names = new String[cities.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = cities.get(i).getCityName();
        }
        new AlertDialog.Builder(getContext()).setItems(names, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                selectedCity = cities.get(which);
                tvAddress.setText(selectedCity.getCityName());
            }
        }).show();
    }

    @Override
    public void networkFailure(int code, Object result) {
        // selectedCity and the shown city stay as they were.
        MessageUtils.showToast(getContext(), "城市加载失败");
    }
}
