/*
 * Collects a new receiving address and saves it with one request. save checks the four fields in
 * order, builds a CommonAddress held in a field, and sends the same values to one of two
 * endpoints, depending on whether an order id came in. networkSuccess treats any code other than
 * "100" as a failure and shows the server's message. On success it copies the returned address_id
 * into the held address, broadcasts it and closes. The address field links save to the reply.
 */
package rs.dhb.manager.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.view.LoadingDialog;

import data.dhb.db.CommonAddress;

import java.util.HashMap;
import java.util.Map;

/**
 * New receiving address. With "orders_id" it becomes that order's address
 * (OrderManager/updateInfoAddress), else it is added to the customer "client_id"
 * (ClientManager/addressAdd). The saved address is broadcast as "addressAddrList" (extra
 * "address") for the address list.
 */
public class MReceiveAddrAddActivity extends DHBActivity implements View.OnClickListener, NetworkCallback {

    private EditText consigneeV;
    private EditText contactV;
    private EditText phoneV;
    private EditText addressV;
    /**
     * A non-empty order id sends the address to the order endpoint; otherwise it is added for the
     * client.
     */
    private String ordersId;
    private String clientId;
    private CommonAddress address;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_receive_addr_add);
        ordersId = getIntent().getStringExtra("orders_id");
        clientId = getIntent().getStringExtra("client_id");
        consigneeV = (EditText) findViewById(R.id.edt_consignee);
        contactV = (EditText) findViewById(R.id.edt_contact);
        phoneV = (EditText) findViewById(R.id.edt_phone);
        addressV = (EditText) findViewById(R.id.edt_address);
        findViewById(R.id.ibtn_back).setOnClickListener(this);
        findViewById(R.id.btn_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ibtn_back) {
            finish();
        } else if (v.getId() == R.id.btn_save) {
            save();
        }
    }

    private void save() {
        // Checks stop at the first empty field, so one prompt is shown at a time.
        if (StringUtils.isTextEmpty(consigneeV)) {
            MessageUtils.showToast(this, "请输入客户名称");
            return;
        }
        if (StringUtils.isTextEmpty(contactV)) {
            MessageUtils.showToast(this, "请输入收货人");
            return;
        }
        if (StringUtils.isTextEmpty(phoneV)) {
            MessageUtils.showToast(this, "请输入手机号码");
            return;
        }
        if (StringUtils.isTextEmpty(addressV)) {
            MessageUtils.showToast(this, "请输入收货地址");
            return;
        }
        address = new CommonAddress();
        // client_id is set on both paths, so the broadcast address carries it even when it is not
        // sent.
        address.setClient_id(clientId);
        address.setConsignee(consigneeV.getText().toString());
        address.setConsignee_contact(contactV.getText().toString());
        address.setConsignee_phone(phoneV.getText().toString());
        address.setConsignee_address(addressV.getText().toString());
        // New addresses are always marked not default, and is_default is not sent to the server.
        address.setIs_default("F");

        Map<String, String> param = new HashMap<>();
        param.put("skey", AppUtils.managerSkey);
        param.put("consignee", address.getConsignee());
        param.put("consignee_contact", address.getConsignee_contact());
        param.put("consignee_phone", address.getConsignee_phone());
        param.put("consignee_address", address.getConsignee_address());
        Map<String, String> params = new HashMap<>();
        // A missing or empty orders_id takes the client branch.
        if (!StringUtils.isEmpty(ordersId)) {
            param.put("orders_id", ordersId);
            params.put("c", C.ControllerOM);
            params.put("a", C.ActionUIA);
        } else {
            param.put("client_id", clientId);
            params.put("c", C.ControllerCM);
            params.put("a", C.ActionAddressAdd);
        }
        params.put("val", JsonUtils.toJson(param));
        LoadingDialog.show(this, "");
        // 508 is the request code that networkSuccess checks.
        HttpHelper.request(this, C.BaseUrl, 508, params);
    }

    @Override
    public void networkSuccess(int code, Object result) {
        if (code == 508) {
            // Comparing with "100".equals also handles a missing code, which counts as a failure.
            if (!"100".equals(JsonUtils.getValue(result.toString(), "code"))) {
                Object msg = JsonUtils.getValue(result.toString(), "message");
                // A missing message falls back to the generic save-failed text.
                MessageUtils.showToast(getApplicationContext(), msg == null ? "保存失败" : msg.toString());
                return;
            }
            // Reads data.address_id. Without it, the broadcast address keeps a null id.
            Object id = JsonUtils.getValue(result.toString(), "data", "address_id");
            if (id != null) {
                address.setAddress_id(id.toString());
            }
            MessageUtils.showToast(getApplicationContext(), "添加收货地址成功");
            // Broadcast on C.ActionAddrList so that a listening address list can take the new
            // entry from the address extra.
            Intent intent = new Intent(C.ActionAddrList);
            intent.putExtra("address", address);
            sendBroadcast(intent);
            finish();
        }
    }

    @Override
    public void networkFailure(int code, Object result) {
    }
}
