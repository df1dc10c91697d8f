/*
 * Loads the invitation reward with a single request under code 2016. It parses the reply into
 * InviteRewardBean and hands the screen only the RewardData; a reply without data is treated as an
 * error.
 */
package com.rs.dhb.me.share;

import android.content.Context;

import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.daggerbase.BaseActivity;
import com.rs.dhb.daggerbase.BasePresenter;
import com.rs.dhb.me.bean.InviteRewardBean;
import com.rs.dhb.me.presenter.InviteRewardPresenter;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * Loads the invitation reward (Coupon/couponReward) and hands its data to the screen.
 */
public class InviteRewardPresenterImpl extends BasePresenter implements InviteRewardPresenter, NetworkCallback {

    public InviteRewardPresenterImpl(BaseActivity activity) {
        mActivity = activity;
    }

    @Override
    public void loadData() {
        LoadingDialog.show((Context) mActivity, "加载中...");
        Map<String, String> val = new HashMap<>();
        // val carries only the session skey, packed as JSON in the same way as the other Coupon
        // requests.
        val.put("skey", AppUtils.skey);
        Map<String, String> params = new HashMap<>();
        params.put("c", "Coupon");
        params.put("a", "couponReward");
        params.put("val", JsonUtils.toJson(val));
        // 2016 is the code that the activity's onDataResult and onRequestError receive.
        HttpHelper.request((Context) mActivity, this, C.BaseUrl, 2016, params);
    }

    @Override
    public void networkSuccess(int requestCode, Object response) {
        InviteRewardBean bean = JsonUtils.fromJson(response.toString(), InviteRewardBean.class);
        // A reply that fails to parse or has no data goes to onRequestError with the raw response,
        // so the screen gets one error path for failed and empty replies, and onDataResult always
        // receives a non-null RewardData.
        if (bean != null && bean.getData() != null) {
            mActivity.onDataResult(requestCode, bean.getData());
        } else {
            mActivity.onRequestError(requestCode, response);
        }
    }

    @Override
    public void networkFailure(int requestCode, Object error) {
        mActivity.onRequestError(requestCode, error);
    }
}
