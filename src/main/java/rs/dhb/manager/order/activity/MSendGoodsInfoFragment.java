/*
 * Picks a logistics company and an express number for one order, then sends the ship confirmation.
 * Tapping the logistics field raises event 3002 on the host activity's networkListener with the
 * order id. The host later calls setLogistics, which stores the name and code and shows the name.
 * Confirm checks that both values are present, builds the request from the arguments and the
 * fields, and sends it through MListFragment.send. The reply arrives in networkSuccess or
 * networkFailure.
 */
package rs.dhb.manager.order.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.config.C;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Ships an order: the logistics company is chosen on the chooser page (type 3002, which hands it
 * back through the host's fillSendGoodsInfo to setLogistics), the express number typed in; confirm
 * sends OrderManager orderConfirmShip (orderAffConfirmShip for a union order) and has the host
 * refresh the out-store records.
 */
public class MSendGoodsInfoFragment extends DHBFragment implements NetworkCallback {
    /**
     * Request code handed to MListFragment.send; the callbacks don't branch on it because this
     * fragment sends only this one request.
     */
    private static final int CODE_SHIP = 3003;

    private TextView logisticsV;
    private EditText expressNumV;
    /**
     * Both stay null until setLogistics runs; ship refuses to send while the name is empty, so the
     * code goes out only after a company has been chosen.
     */
    private String logisticsName;
    private String logisticsCode;

    /**
     * The arguments are read later: orderId by both requests, isUnion to pick the ship action, and
     * deliveryType, which is sent as delivery_type.
     */
    public static MSendGoodsInfoFragment newInstance(String orderId, boolean isUnion, int deliveryType) {
        MSendGoodsInfoFragment fragment = new MSendGoodsInfoFragment();
        Bundle b = new Bundle();
        b.putString("orderId", orderId);
        b.putBoolean("isUnion", isUnion);
        b.putInt("deliveryType", deliveryType);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgm_m_send_goods, container, false);
        logisticsV = (TextView) view.findViewById(R.id.send_logistics);
        expressNumV = (EditText) view.findViewById(R.id.send_express_num);
        logisticsV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is requested from here: the host's listener gets type 3002 with these
                // params and a null second element, and the choice comes back through
                // setLogistics.
                Map<String, String> params = new HashMap<>();
                params.put("orders_id", getArguments().getString("orderId"));
                ((MOrderDetailActivity) getActivity()).networkListener.onEvent(3002, 0, new Object[]{params, null});
            }
        });
        view.findViewById(R.id.send_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ship();
            }
        });
        return view;
    }

    /** The logistics company chosen on the chooser page. */
    public void setLogistics(String name, String code) {
        // Needs onCreateView to have run, since logisticsV is assigned there.
        logisticsName = name;
        logisticsCode = code;
        logisticsV.setText(name);
    }

    private void ship() {
        // Trimmed, so a number made only of spaces counts as empty and is refused below.
        String expressNum = expressNumV.getText().toString().trim();
        // The logistics code is not checked on its own; it always arrives together with the name
        // through setLogistics.
        if (StringUtils.isEmpty(logisticsName) || StringUtils.isEmpty(expressNum)) {
            MessageUtils.showToast(getContext(), "请完善发货信息");
            return;
        }
        Map<String, String> val = new HashMap<>();
        val.put("orders_id", getArguments().getString("orderId"));
        // The delivery type goes out as decimal text, e.g. 2 becomes "2".
        val.put("delivery_type", String.valueOf(getArguments().getInt("deliveryType")));
        val.put("logistics_name", logisticsName);
        val.put("logistics_code", logisticsCode);
        val.put("express_num", expressNum);
        // The send is asynchronous; the reply comes back to networkSuccess or networkFailure of
        // this fragment.
        MListFragment.send(this, CODE_SHIP, C.ControllerOM,
                getArguments().getBoolean("isUnion") ? C.ActionOrderUnionConfirmShip : C.ActionOrderConfirmShip, val);
    }

    @Override
    public void networkSuccess(int code, Object result) {
        // When MListFragment.refused reports the reply as refused, stop here, so no success toast
        // and no refresh follow.
        if (MListFragment.refused(getContext(), result)) {
            return;
        }
        MessageUtils.showToast(getContext(), "发货成功");
        ((MOrderDetailActivity) getActivity()).refreshOutStore(null);
    }

    @Override
    public void networkFailure(int code, Object result) {
        // Any failure only shows a toast; the fields keep their values, so confirm can be pressed
        // again.
        MessageUtils.showToast(getContext(), "发货失败");
    }
}
