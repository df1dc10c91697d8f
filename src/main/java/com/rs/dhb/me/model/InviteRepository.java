/*
 * Sends the invite-share request. It packs the session skey into a JSON val, adds the controller
 * and action, shows a loading dialog on the given activity and hands the request to HttpHelper,
 * whose reply reaches the caller's callback under CODE_INVITE.
 */
package com.rs.dhb.me.model;

import android.app.Activity;

import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.me.model.source.InviteDataSource;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Asks the server for the invite share content: c=Coupon, a=couponInvitation, val={skey}.
 */
public class InviteRepository implements InviteDataSource {
    /**
     * The request code the callback receives; a callback shared by several requests tells this
     * reply apart by it.
     */
    public static final int CODE_INVITE = 2020;

    @Override
    public void requestInviteData(Activity activity, NetworkCallback callback) {
        Map<String, String> val = new HashMap<>();
        val.put("skey", AppUtils.skey);
        Map<String, String> params = new HashMap<>();
        params.put(C.Controller, C.ControllerCoupon);
        params.put(C.Action, C.ActionCouponInvitation);
        params.put(C.Value, JsonUtils.toJson(val));
        LoadingDialog.show(activity, "加载中...");
        HttpHelper.request(activity, callback, C.BaseUrl, CODE_INVITE, params);
    }
}
