/*
 * Lists an order's operation log: the logs passed to the constructor are converted by
 * ShipsItem.getOperateLogs and shown through an OperateLogAdapter once the layout is inflated and
 * bound.
 */
package com.rs.dhb.order.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.adapter.OperateLogAdapter;
import com.rs.dhb.order.model.OrderDetailResult;
import com.rs.dhb.order.model.ShipsItem;
import com.umeng.analytics.MobclickAgent;

import java.util.List;

@SuppressLint({"NewApi", "ValidFragment"})
public class OperateLogFragment extends DHBFragment {
    private static final String pageName = "OperateLogFragment";
    @BindView(R.id.operate_log_lv)
    ListView pullLV;

    View rootView;

    // May be null or empty; then no adapter is set and the list stays blank.
    private List<OrderDetailResult.OrderLog> logs;

    public OperateLogFragment(List<OrderDetailResult.OrderLog> logs) {
        this.logs = logs;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fgm_operate_log, null);
        ButterKnife.bind(this, rootView);
        // Runs after ButterKnife.bind so that pullLV is already assigned.
        showLogs();
        return rootView;
    }

    private void showLogs() {
        // getContext supplies the adapter's context, so this must run while the fragment is
        // attached.
        if (logs != null && logs.size() > 0)
            pullLV.setAdapter(new OperateLogAdapter(getContext(), ShipsItem.getOperateLogs(logs)));
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OperateLogFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OperateLogFragment");
    }
}
