/*
 * Loads one return order and shows it as fixed label and value pairs. onCreate sends the request
 * with the return id from the intent. networkSuccess checks the reply with MListFragment.refused,
 * parses it and hands seven rows to TwoLineAdapter. The list stays empty when the reply is refused
 * or has no data, with a toast in the second case.
 */
package rs.dhb.manager.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.adapter.TwoLineAdapter;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import rs.dhb.manager.order.model.MReturnDetailResult;

/**
 * A return order of the manager's return list (extra "id"), loaded with SynManager returnsContent
 * and shown as rows.
 */
public class MReturnOrderDetailActivity extends DHBActivity implements NetworkCallback {
    /**
     * networkSuccess does not check this code, since only this one request is sent.
     */
    private static final int CODE_DETAIL = 1012;

    private ListView listV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_return_detail);
        ((TextView) findViewById(R.id.home_title)).setText("退货单详情");
        listV = (ListView) findViewById(R.id.return_list);
        findViewById(R.id.ibtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        Map<String, String> val = new HashMap<>();
        val.put("skey", AppUtils.managerSkey);
        // A missing id extra puts a null returns_id into the request.
        val.put("returns_id", getIntent().getStringExtra("id"));
        Map<String, String> params = new HashMap<>();
        params.put("c", C.ControllerSYM);
        params.put("a", C.ActionRCT);
        params.put("val", JsonUtils.toJson(val));
        LoadingDialog.show(this, "");
        HttpHelper.request(this, C.BaseUrl, CODE_DETAIL, params);
    }

    @Override
    public void networkSuccess(int code, Object result) {
        if (MListFragment.refused(this, result)) {
            return;
        }
        MReturnDetailResult reply = JsonUtils.fromJson(result.toString(), MReturnDetailResult.class);
        if (reply == null || reply.getData() == null) {
            MessageUtils.showToast(this, "数据错误");
            return;
        }
        MReturnDetailResult.MReturnDetail d = reply.getData();
        // Rows are shown in this order; the ¥ prefix is added before text() runs, so the amount
        // value is never null when it reaches text().
        String[][] rows = {{"退货单号", d.getReturns_num()}, {"订单号", d.getOrders_num()}, {"客户", d.getClient_name()},
                {"状态", d.getStatus()}, {"申请时间", d.getCreate_date()}, {"退货金额", "¥" + d.getReturns_total()},
                {"备注", d.getRemark()}};
        for (String[] row : rows) {
            // Only the value column goes through MListFragment.text; the labels are constants.
            row[1] = MListFragment.text(row[1]);
        }
        // Arrays.asList wraps the same array, so the rows edited above are the ones shown.
        listV.setAdapter(new TwoLineAdapter(this, Arrays.asList(rows)));
    }

    @Override
    public void networkFailure(int code, Object result) {
        MessageUtils.showToast(this, "加载失败");
    }
}
