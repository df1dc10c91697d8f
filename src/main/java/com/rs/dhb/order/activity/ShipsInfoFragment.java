/*
 * Shows one shipment's status, ship date, carrier and tracking number, then fetches and lists its
 * tracking events. The shipment reaches the fragment through the one-argument constructor and is
 * stored as a Serializable argument, which onCreate reads back so that a recreated fragment still
 * has it. onCreateView binds the views and calls showShipsInfo, which fills the text fields and
 * requests tracking under flag 556 using the carrier code and the number. networkSuccess parses
 * the reply and passes its data to showShipsList, which shows either the list or the empty
 * message.
 */
package com.rs.dhb.order.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.adapter.ShipsListViewAdapter;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.order.model.ExpressResult;
import com.rs.dhb.order.model.OrderDetailResult;
import com.rs.dhb.order.model.ShipsItem;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运输信息
 */
@SuppressLint({"NewApi", "ValidFragment"})
public class ShipsInfoFragment extends DHBFragment implements NetworkCallback {
    // Used as the page name for MobclickAgent page start and end.
    private static final String TAG = "ShipsInfoFragment";

    @BindView(R.id.shipsinfo_sd_status)
    TextView statusV;
    @BindView(R.id.shipsinfo_sd_time)
    TextView shipsTimeV;
    @BindView(R.id.shipsinfo_ships_info)
    TextView shipsNameV;
    @BindView(R.id.shipsinfo_ships_num)
    TextView shipsNoV;
    @BindView(R.id.shipsinfo_no)
    TextView noInfo;
    @BindView(R.id.shipsinfo_lv)
    ListView shipsLV;
    View rootView;
    // Read back in onCreate, so after recreation it comes only from the arguments.
    private OrderDetailResult.OrderShipsList shipsInfo;
    // The converted tracking rows, kept for the list adapter.
    private List<ShipsItem> shipsList;

    // The framework recreates the fragment with this constructor; onCreate takes the shipment
    // back from the arguments.
    public ShipsInfoFragment() {
    }

    // The shipment is kept in the arguments too. A null value leaves every field blank and sends
    // no request.
    public ShipsInfoFragment(OrderDetailResult.OrderShipsList shipsList) {
        // onCreate replaces this value with the one from the arguments, so the argument bundle is
        // what counts.
        this.shipsInfo = shipsList;
        Bundle arguments = new Bundle();
        arguments.putSerializable("shipsInfo", shipsList);
        setArguments(arguments);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs arguments to exist: a fragment created with the empty constructor and never given
        // arguments has none here.
        shipsInfo = (OrderDetailResult.OrderShipsList) getArguments().getSerializable("shipsInfo");
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fgm_shipsinfo, null);
        ButterKnife.bind(this, rootView);
        showShipsInfo();
        return rootView;
    }

    private void showShipsInfo() {
        // With no shipment, the text views keep their layout defaults and no tracking request is
        // made.
        if (shipsInfo != null) {
            statusV.setText(shipsInfo.getStatus());
            shipsTimeV.setText(shipsInfo.getShips_date());
            shipsNameV.setText(shipsInfo.getLogistics_name());
            shipsNoV.setText(shipsInfo.getExpress_num());
            // The carrier code, not the displayed carrier name, is sent as express_name.
            requestLogistics(shipsInfo.getLogistics_code(),shipsInfo.getExpress_num());
        }
    }

    /**
     * 加载物流信息列表
     */
    private void showShipsList(List<ExpressResult.ExpressData> list) {
        // A null or empty result shows the no-info text and hides the list; otherwise the
        // opposite, with a new adapter.
        shipsList = ShipsItem.getShipsItem(list);
        if (shipsList == null || shipsList.size() == 0) {
            noInfo.setVisibility(View.VISIBLE);
            shipsLV.setVisibility(View.GONE);
        } else {
            noInfo.setVisibility(View.GONE);
            shipsLV.setVisibility(View.VISIBLE);
            shipsLV.setAdapter(new ShipsListViewAdapter(getContext(), shipsList));
        }
    }

    /**
     * 请求运输物流信息
     */
    private void requestLogistics(String name,String num) {
        LoadingDialog.show(getContext(), "加载中...");
        String url = C.BaseUrl;
        Map<String, String> params = new HashMap<String, String>();
        params.put("skey", AppUtils.skey);
        params.put("express_name", name);
        params.put("express_number", num);
        Map<String, String> loginMap = new HashMap<>();
        loginMap.put("c", "DingHuo");
        loginMap.put("a", "getLogistics");
        loginMap.put("val", JsonUtils.toJson(params));
        // Flag 556 routes the reply to its case in networkSuccess.
        HttpHelper.request(this, url, 556, loginMap);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void networkSuccess(int flag, Object object) {
        switch (flag) {
            case 556:

                ExpressResult expressResult = JsonUtils.fromJson(object.toString(), ExpressResult.class);
                // An unparseable reply leaves both the list and the empty message as they were.
                if (expressResult != null){
                    showShipsList(expressResult.getData());
                }
                break;
        }
    }

    @Override
    public void networkFailure(int flag, Object object) {
        // Failures are ignored, so the views keep whatever they showed before.
        switch (flag) {

        }
    }

}
