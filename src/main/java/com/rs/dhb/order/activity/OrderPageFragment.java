/*
 * Gives the order sub pages one layout, one request shape and a failure handler that does nothing.
 * A subclass calls inflateList in onCreateView before touching listV or emptyV, then calls request
 * with its own code and action. HttpHelper delivers the reply to the subclass's networkSuccess on
 * the main thread.
 */
package com.rs.dhb.order.activity;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.HashMap;
import java.util.Map;

/**
 * A list page of an order's detail (fgm_od_list): its rows come from one DingHuo action about the
 * order or the return; the empty note shows when there are none.
 */
public abstract class OrderPageFragment extends DHBFragment implements NetworkCallback {

    protected ListView listV;
    protected View emptyV;

    /** The page's layout, its list and empty note found. */
    protected View inflateList(LayoutInflater inflater, ViewGroup container) {
        View rootView = inflater.inflate(R.layout.fgm_od_list, container, false);
        listV = (ListView) rootView.findViewById(R.id.od_list_lv);
        emptyV = rootView.findViewById(R.id.od_list_empty);
        return rootView;
    }

    /** Sends c=DingHuo, a=action with the buyer's skey and key=id. */
    protected void request(int code, String action, String key, String id) {
        // HttpHelper closes this dialog on the main thread when the reply or failure comes back.
        LoadingDialog.show(getContext(), "加载中...");
        Map<String, String> body = new HashMap<>();
        body.put("skey", AppUtils.skey);
        // key names the id field the action expects, e.g. orders_id or returns_id.
        body.put(key, id);
        Map<String, String> params = new HashMap<>();
        params.put(C.Controller, C.ControllerDH);
        params.put(C.Action, action);
        params.put(C.Value, JsonUtils.toJson(body));
        HttpHelper.request(this, C.BaseUrl, code, params);
    }

    /**
     * The dialog is already gone by now, so a failed page stays as laid out.
     */
    @Override
    public void networkFailure(int code, Object result) {
    }
}
