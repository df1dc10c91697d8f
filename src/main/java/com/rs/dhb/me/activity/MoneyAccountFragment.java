/*
 * Shows the account balance with three entries (recharge, income/expense detail and payment
 * records) and reports each tap to the host's DataListener as one of the action codes below. The
 * balance first shows the amount passed in the arguments; then each onResume asks the server's
 * myInfo action again and overwrites the text on success. A failed request leaves the last shown
 * text.
 */
package com.rs.dhb.me.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.listener.DataListener;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.me.bean.MyInfoResult;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Map;

public class MoneyAccountFragment extends DHBFragment implements NetworkCallback{

    /**
     * These are the requestCode values MoneyAccountActivity.onEvent switches on.
     */
    public static final int RECHARGE_ACTION = 200;//充值
    public static final int OUT_DETAIL_ACTION = 100;//收支记录
    public static final int RECORD_LIST_ACTION = 300;//支付记录

    private static final String TAG = "MoneyAccountFragment";


    @BindView(R.id.btn_chongzhi) Button rechargeBtn;  //充值按钮
    @BindView(R.id.f_m_account_mx_l) RelativeLayout getOutDetailLayout;     //获取收支明细
    @BindView(R.id.f_m_account_jl_l) RelativeLayout getRecordListLayout; //获取支付记录
    @BindView(R.id.f_m_account_mcount) TextView moneyCountV; //资金账户的钱


    private String money;
    private DataListener listener;

    public static MoneyAccountFragment newInstance(String account) {

        MoneyAccountFragment fragment = new MoneyAccountFragment();

        Bundle bundle = new Bundle(1);
        // Read back in onCreateView under the same key; a null account shows as "¥ null" because
        // string concatenation prints null.
        bundle.putString("accountMoney",account);
        fragment.setArguments(bundle);

        return fragment;
    }

    public void setListener(DataListener listener){
        this.listener = listener;
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgm_money_account, null);
        ButterKnife.bind(this, view);


        // getArguments() is only set by newInstance, so the fragment should be created through it.
        money = getArguments().getString("accountMoney");
        showBalance();

        getOutDetailLayout.setOnClickListener(new ClickListener());
        getRecordListLayout.setOnClickListener(new ClickListener());
        rechargeBtn.setOnClickListener(new ClickListener());

        return view;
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

        loadBalance();
    }

    private void showBalance(){
        moneyCountV.setText("¥ " + money);
    }

    /**
     * The body sends c=DingHuo, a=myInfo and val as JSON of the session key, e.g.
     * val={"skey":"abc"} for skey abc.
     */
    private void loadBalance(){
        String urlStr = C.BaseUrl;
        Map<String, String> mapToken = new HashMap<String, String>();
        mapToken.put("skey", AppUtils.skey);
        Map<String, String> map = new HashMap<String, String>();
        map.put("c", "DingHuo");
        map.put("a", "myInfo");
        map.put("val", JsonUtils.toJson(mapToken));

        // Request code 901 is not checked in networkSuccess, which treats any response as myInfo.
        HttpHelper.sendRequest(this, urlStr, 901, map);

    }

    @Override
    public void networkSuccess(int requestCode, Object response) {
        MyInfoResult result = JsonUtils.fromJson(response.toString(), MyInfoResult.class);
        // A null parse result leaves the text unchanged.
        if(result != null){
            moneyCountV.setText("¥ " + result.getData().getBalance());
        }
    }

    @Override
    public void networkFailure(int requestCode, Object errorMsg) {

    }

    private class ClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {

            // Taps are ignored until setListener has been called; each tap sends resultCode 0 and
            // null data.
            if(listener ==null){
                return;
            }

            switch (v.getId()) {
                case R.id.btn_chongzhi://充值
                    listener.onEvent(RECHARGE_ACTION,0,null);
                    break;
                case R.id.f_m_account_mx_l:
                    listener.onEvent(OUT_DETAIL_ACTION,0,null);
                    break;
                case R.id.f_m_account_jl_l:
                    listener.onEvent(RECORD_LIST_ACTION,0,null);
                    break;
            }
        }
    }
}
