/*
 * Subclasses pass their own code with each request, and the HttpHelper call gets the activity as
 * its callback, so one screen can tell several of its requests apart when replies arrive.
 */
package com.rs.dhb.base.activity;

import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * A buyer's screen that asks the server: request sends a DingHuo action, refused tells a reply the
 * server refused.
 */
public abstract class RequestActivity extends DHBActivity implements NetworkCallback {

    /** Sends c=DingHuo, a=action, val=params with the buyer's skey. */
    protected void request(int code, String action, Map<String, String> params) {
        // The loading dialog is shown here, but nothing in this method hides it.
        LoadingDialog.show(this, "加载中...");
        // The caller's own map is changed: skey is put into it before it is turned into JSON.
        params.put("skey", AppUtils.skey);
        Map<String, String> map = new HashMap<>();
        map.put("c", "DingHuo");
        map.put("a", action);
        // The params travel as a single JSON string under val, beside the plain c and a fields.
        map.put("val", JsonUtils.toJson(params));
        HttpHelper.request(this, C.BaseUrl, code, map);
    }

    /** A reply whose code is not "100": the server's message is told; true then. */
    protected boolean refused(Object response) {
        return HttpHelper.refused(getApplicationContext(), response);
    }
}
