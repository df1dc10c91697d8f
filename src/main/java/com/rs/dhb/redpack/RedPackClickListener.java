/*
 * Click handler that sends the red-pack claim request for one order number, built from the
 * activity, the order number and the icon it acts on. It works only when the activity implements
 * NetworkCallback, because that activity receives the reply directly; otherwise a click does
 * nothing. The icon is disabled before the request goes out, and nothing here enables it again.
 */
package com.rs.dhb.redpack;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * The red pack icon of an order row: claims the order's red pack (DingHuo/sendRed). The reply goes
 * to the hosting activity under code 414 (HomeActivity shows the red pack); the icon is disabled
 * meanwhile so it is claimed once.
 */
public class RedPackClickListener implements View.OnClickListener {

    private Activity activity;
    private String ordersNum;
    private ImageView redPackV;

    public RedPackClickListener(Activity activity, String ordersNum, ImageView redPackV) {
        this.activity = activity;
        this.ordersNum = ordersNum;
        this.redPackV = redPackV;
    }

    @Override
    public void onClick(View v) {
        // Without a NetworkCallback there is nowhere for the reply to go, so nothing is sent and
        // the icon stays enabled.
        if (!(activity instanceof NetworkCallback)) {
            return;
        }
        // Disabled before the request goes out, so a second tap cannot send it again while it is
        // pending.
        redPackV.setEnabled(false);
        LoadingDialog.show(activity, "加载中...");
        // The arguments go as JSON under C.Value, beside the controller and action keys, in the
        // same shape as the other DingHuo requests.
        Map<String, String> params = new HashMap<>();
        params.put("skey", AppUtils.skey);
        params.put("orders_num", ordersNum);
        Map<String, String> request = new HashMap<>();
        request.put(C.Controller, C.ControllerDH);
        request.put(C.Action, C.ActionSR);
        request.put(C.Value, JsonUtils.toJson(params));
        HttpHelper.request(activity, (NetworkCallback) activity, C.BaseUrl, 414, request);
    }
}
