/*
 * Runs the three coupon requests through one send method and routes every reply back to the
 * activity. networkSuccess picks the reply class from the request code and parses the response;
 * networkFailure passes the error on. The request code selects both the parse type and the
 * screen's handling, so the codes in the load methods and in networkSuccess must stay in step.
 */
package com.rs.dhb.me.presenter.impl;

import android.content.Context;

import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.daggerbase.BaseActivity;
import com.rs.dhb.daggerbase.BasePresenter;
import com.rs.dhb.me.bean.DiscountsAcceptBean;
import com.rs.dhb.me.bean.MeDiscountsBean;
import com.rs.dhb.me.bean.MeDiscountsCenterBean;
import com.rs.dhb.me.presenter.DiscountPresenter;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the coupon requests (controller Coupon) and hands the parsed replies to the screen.
 */
public class DiscountPresenterImpl extends BasePresenter implements DiscountPresenter, NetworkCallback {

    public DiscountPresenterImpl(BaseActivity activity) {
        mActivity = activity;
    }

    @Override
    public void loadMyDiscounts() {
        // A fresh map on every call, because send adds skey to the map it is given.
        send("myCoupon", new HashMap<String, String>(), 2011);
    }

    @Override
    public void loadDiscountsCenter() {
        send("couponCenter", new HashMap<String, String>(), 2012);
    }

    @Override
    public void acceptDiscount(String couponId) {
        Map<String, String> val = new HashMap<>();
        val.put("coupon_id", couponId);
        send("couponReceive", val, 2015);
    }

    private void send(String action, Map<String, String> val, int code) {
        LoadingDialog.show((Context) mActivity, "加载中...");
        // skey is put in after the caller's entries, so every val has it, even when the map passed
        // in is empty; a skey entry from the caller would be overwritten.
        val.put("skey", AppUtils.skey);
        Map<String, String> params = new HashMap<>();
        params.put("c", "Coupon");
        params.put("a", action);
        params.put("val", JsonUtils.toJson(val));
        HttpHelper.request((Context) mActivity, this, C.BaseUrl, code, params);
    }

    @Override
    public void networkSuccess(int requestCode, Object response) {
        // Any code other than 2011 or 2012 is parsed as DiscountsAcceptBean, so a new request code
        // needs its own branch here.
        Class<?> type = requestCode == 2011 ? MeDiscountsBean.class
                : requestCode == 2012 ? MeDiscountsCenterBean.class : DiscountsAcceptBean.class;
        mActivity.onDataResult(requestCode, JsonUtils.fromJson(response.toString(), type));
    }

    @Override
    public void networkFailure(int requestCode, Object error) {
        mActivity.onRequestError(requestCode, error);
    }
}
