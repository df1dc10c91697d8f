/*
 * Shows the buyer's return orders either as a list or as one return's detail, chosen by whether an
 * "orderid" extra is present. onCreate sends one request whose code, CODE_LIST or CODE_CONTENT,
 * matches the mode, and networkSuccess uses that code to pick showList or showReturn. Both of
 * these reuse the same ListView. Tapping a list row starts this same activity again with that
 * return's id, so each detail screen is another instance of this class. The back button and the
 * hardware back key both go through back(), so both honour the "push" origin.
 */
package com.rs.dhb.returngoods.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.home.activity.HomeActivity;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.order.model.OrderDetailResult;
import com.rs.dhb.order.model.ReturnsResult;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 退货单: with extra "orderid" one return (DingHuo/returnsContent), otherwise the buyer's returns
 * (DingHuo/returnsList), each opening its return. Extra "from" = "push" goes home on back.
 */
public class ReturnGoodsActivity extends DHBActivity implements NetworkCallback {

    /**
     * Request codes sent with the request and handed back to networkSuccess, which uses them to
     * tell a list reply from a detail reply.
     */
    private static final int CODE_LIST = 510;
    private static final int CODE_CONTENT = 511;

    private String returnsId;
    private String from;
    private TextView infoV;
    private TextView emptyV;
    private ListView listV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_goods);
        // Null selects list mode; any value, even an empty string, selects detail mode.
        returnsId = getIntent().getStringExtra("orderid");
        from = getIntent().getStringExtra("from");
        infoV = (TextView) findViewById(R.id.rg_info);
        emptyV = (TextView) findViewById(R.id.rg_empty);
        listV = (ListView) findViewById(R.id.rg_list);
        findViewById(R.id.rg_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });

        // The request fields go into this map, which is JSON-encoded under C.Value; skey is always
        // sent and the returns id only in detail mode.
        Map<String, String> body = new HashMap<>();
        body.put("skey", AppUtils.skey);
        Map<String, String> params = new HashMap<>();
        params.put(C.Controller, C.ControllerDH);
        // The title, the action and the request code below all hang on this same null test, so a
        // reply is always drawn by the renderer matching its mode.
        if (returnsId == null) {
            ((TextView) findViewById(R.id.rg_title)).setText("退货单");
            params.put(C.Action, C.ActionRNL);
        } else {
            ((TextView) findViewById(R.id.rg_title)).setText("退货单详情");
            body.put(C.ReturnsID, returnsId);
            params.put(C.Action, C.ActionRCT);
        }
        params.put(C.Value, JsonUtils.toJson(body));
        LoadingDialog.show(this, "加载中...");
        // The request code is chosen by the same null test, so networkSuccess later routes the
        // reply to the renderer for this mode.
        HttpHelper.request(this, C.BaseUrl, returnsId == null ? CODE_LIST : CODE_CONTENT, params);
    }

    private void back() {
        // HomeActivity is opened first only when "from" is exactly "push"; in every case this
        // screen then finishes.
        if ("push".equals(from)) {
            AppUtils.startActivityWithSlide(new Intent(this, HomeActivity.class), this);
        }
        finish();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // The back key is handled on key up and consumed by returning true, so the default finish
        // is skipped and back() decides where to go.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void showList(final List<ReturnsResult.Returns> returns) {
        emptyV.setText(C.NORETURNS);
        // An adapter is set even for an empty list; only the empty text tells the buyer there is
        // nothing.
        emptyV.setVisibility(returns.isEmpty() ? View.VISIBLE : View.GONE);
        listV.setAdapter(new ArrayAdapter<ReturnsResult.Returns>(this, R.layout.returns_lv_layout, returns) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled row is reused as given, and a row is inflated only when none is
                // passed in.
                if (convertView == null) {
                    convertView = LayoutInflater.from(getContext()).inflate(R.layout.returns_lv_layout, parent, false);
                }
                ReturnsResult.Returns item = getItem(position);
                ((TextView) convertView.findViewById(R.id.returns_num)).setText(item.getReturns_num());
                ((TextView) convertView.findViewById(R.id.returns_status)).setText(item.getStatus());
                ((TextView) convertView.findViewById(R.id.returns_total)).setText("¥" + item.getReturns_total());
                ((TextView) convertView.findViewById(R.id.returns_date)).setText(item.getCreate_date());
                return convertView;
            }
        });
        listV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(ReturnGoodsActivity.this, ReturnGoodsActivity.class);
                // The final returns list is the one the adapter shows, so position indexes the
                // same entry; the tapped id opens a detail instance of this class.
                intent.putExtra("orderid", returns.get(position).getReturns_id());
                AppUtils.startActivityWithSlide(intent, ReturnGoodsActivity.this);
            }
        });
    }

    private void showReturn(ReturnsResult.Returns item) {
        infoV.setVisibility(View.VISIBLE);
        // A null return reason prints as an empty value, while other null fields print as the text
        // "null".
        infoV.setText("退货单号：" + item.getReturns_num() + "\n订单号：" + item.getOrders_num()
                + "\n状态：" + item.getStatus() + "\n退货金额：¥" + item.getReturns_total()
                + "\n申请时间：" + item.getCreate_date() + "\n退货原因：" + (item.getReturns_reason() == null ? "" : item.getReturns_reason()));
        List<String> lines = new ArrayList<>();
        // A return without goods leaves the list empty. Each line reads name, price, count and
        // unit: name "A", price 12, number 3, unit "箱" gives "A  ¥12  X 3箱". A line without goods
        // data gets a blank name and unit.
        if (item.getGoods() != null) {
            for (OrderDetailResult.OrderList line : item.getGoods()) {
                String name = line.getGoods() == null ? "" : line.getGoods().getGoods_name();
                String unit = line.getGoods() == null || line.getGoods().getBase_units() == null ? "" : line.getGoods().getBase_units();
                lines.add(name + "  ¥" + line.getOrders_price() + "  X " + line.getOrders_number() + unit);
            }
        }
        // In detail mode the same ListView holds the goods lines, using a plain one-text row
        // layout.
        listV.setAdapter(new ArrayAdapter<>(this, R.layout.extra_file_lv_layout, lines));
    }

    @Override
    public void networkSuccess(int code, Object result) {
        if (code == CODE_LIST) {
            // A null at any level of the reply becomes an empty list, so the empty text shows
            // instead of an error.
            ReturnsResult.ListResult list = JsonUtils.fromJson(result.toString(), ReturnsResult.ListResult.class);
            showList(list == null || list.getData() == null || list.getData().getList() == null
                    ? new ArrayList<ReturnsResult.Returns>() : list.getData().getList());
        } else if (code == CODE_CONTENT) {
            ReturnsResult content = JsonUtils.fromJson(result.toString(), ReturnsResult.class);
            // A detail reply without data leaves the info text hidden and the list empty.
            if (content != null && content.getData() != null) {
                showReturn(content.getData());
            }
        }
    }

    @Override
    public void networkFailure(int code, Object result) {
    }
}
