/*
 * Fetches one money entry and shows it as labelled lines plus a voucher button. newInstance stores
 * the id and type as arguments, and onCreateView reads them and requests the detail every time the
 * view is made. networkSuccess builds the text and wires the button, which hands the pictures to
 * the listener set by setListener. Page start and end are reported to Umeng analytics from
 * onResume and onPause.
 */
package com.rs.dhb.me.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.base.listener.DataListener;
import com.rs.dhb.config.C;
import com.rs.dhb.me.bean.BudgetDetailResult;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.text.StringUtils;
import com.rsung.dhbplugin.view.LoadingDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One entry, fetched by id: type 0 an order's payment (DingHuo/ordersPaymentContent), 1 an
 * account entry (myFinanceContent), 2 a payment record (myPayinfoContent). Its voucher pictures
 * open through the listener: one picture as action 222 (its address), several as 111 (the list).
 */
public class BudgetDetailFragment extends DHBFragment implements NetworkCallback {

    private static final String TAG = "BudgetDetailFragment";

    private DataListener listener;
    private TextView contentV;
    private TextView picturesV;

    public static BudgetDetailFragment newInstance(String id, int type) {
        // Arguments go in a Bundle rather than fields, so the fragment keeps them when the system
        // re-creates it.
        BudgetDetailFragment fragment = new BudgetDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putInt("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setListener(DataListener listener) {
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgm_budget_detail, null);
        contentV = (TextView) view.findViewById(R.id.bgt_dtl_content);
        picturesV = (TextView) view.findViewById(R.id.bgt_dtl_pics);
        requestDetail(getArguments().getString("id"), getArguments().getInt("type"));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    private void requestDetail(String id, int type) {
        LoadingDialog.show(getContext(), "加载中...");
        Map<String, String> val = new HashMap<>();
        val.put("skey", AppUtils.skey);
        // Type 1 sends the id as deposit_id, and every other type as payment_id; for example, type
        // 2 sends payment_id with action myPayinfoContent.
        val.put(type == 1 ? "deposit_id" : "payment_id", id);
        Map<String, String> params = new HashMap<>();
        params.put("c", "DingHuo");
        // Any type other than 0 or 1 falls to myPayinfoContent, so an unexpected type is treated
        // as a payment record.
        params.put("a", type == 0 ? "ordersPaymentContent" : type == 1 ? "myFinanceContent" : "myPayinfoContent");
        params.put("val", JsonUtils.toJson(val));
        // The reply is not checked against code 605; networkSuccess treats every reply as a
        // detail.
        HttpHelper.request(this, C.BaseUrl, 605, params);
    }

    @Override
    public void networkSuccess(int requestCode, Object result) {
        BudgetDetailResult detailResult = JsonUtils.fromJson(result.toString(), BudgetDetailResult.class);
        // An unparsable reply, or one without data, leaves the screen as it was and shows no
        // error.
        if (detailResult == null || detailResult.getData() == null) {
            return;
        }
        BudgetDetailResult.BudgetDetail data = detailResult.getData();
        StringBuilder text = new StringBuilder();
        // Lines are added in this fixed order and empty values are dropped, so only the fields the
        // entry has appear.
        appendLine(text, "状态", data.getStatus());
        appendLine(text, "金额", data.getAmount());
        appendLine(text, "收支类型", data.getIncexp_id());
        appendLine(text, "方式", data.getType_id());
        appendLine(text, "订单号", data.getOrders_num());
        appendLine(text, "时间", data.getCreate_date());
        appendLine(text, "余额", data.getDeposit_balance());
        appendLine(text, "收款银行", data.getBank_name());
        appendLine(text, "户名", data.getAccount_name());
        appendLine(text, "账号", data.getAccount_number());
        appendLine(text, "备注", data.getRemark());
        contentV.setText(text);
        final List<String> pictures = data.getAttachments();
        // Without pictures, the button is hidden and no click handler is set.
        if (pictures == null || pictures.isEmpty()) {
            picturesV.setVisibility(View.GONE);
            return;
        }
        picturesV.setVisibility(View.VISIBLE);
        picturesV.setText("凭证图片(" + pictures.size() + ")");
        picturesV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks before a listener is set do nothing.
                if (listener == null) {
                    return;
                }
                if (pictures.size() == 1) {
                    listener.onEvent(222, 0, pictures.get(0));
                } else {
                    listener.onEvent(111, 0, pictures);
                }
            }
        });
    }

    /**
     * For example, label 金额 with value 100.00 appends "金额：100.00" and a newline, while a null or
     * empty value adds nothing.
     */
    private void appendLine(StringBuilder text, String label, String value) {
        if (!StringUtils.isEmpty(value)) {
            text.append(label).append("：").append(value).append('\n');
        }
    }

    @Override
    public void networkFailure(int requestCode, Object error) {
    }
}
