/*
 * Builds a fixed three-row menu and routes taps by position: row 2 opens OrderMessageActivity, and
 * rows 0 and 1 open DetailMessageActivity with the message kind and the row's title as extras. The
 * tab-bar dot is cleared when the view is created and again whenever the hidden fragment is shown,
 * since showing it again does not create a new view.
 */
package com.rs.dhb.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.adapter.LineAdapter;
import com.rs.dhb.home.activity.HomeActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Message tab of the buyer home: system messages, notices and order messages, each opening its
 * list. Showing the tab takes the new-message dot off the tab bar.
 */
public class MessageFragment extends DHBFragment {

    private final List<String[]> lines = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgm_list_screen, container, false);
        // Cleared first, because the list is a field and onCreateView can run again for the same
        // fragment; without this the rows would be added twice.
        lines.clear();
        lines.add(new String[] { "系统消息", "系统发送的通知" });
        lines.add(new String[] { "公告", "供货商发布的公告" });
        lines.add(new String[] { "订单消息", "订单的留言与动态" });
        RecyclerView list = (RecyclerView) view.findViewById(R.id.list_rv);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        LineAdapter adapter = new LineAdapter(lines);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View v, int position) {
                Intent intent;
                // Taps are matched by position, so reordering the rows above means changing these
                // indexes too.
                if (position == 2) {
                    intent = new Intent(getActivity(), OrderMessageActivity.class);
                } else {
                    intent = new Intent(getActivity(), DetailMessageActivity.class);
                    // Row 0 is sent as "system" and row 1 as "custom"; the title is the first
                    // string of the tapped row.
                    intent.putExtra("a", position == 0 ? "system" : "custom");
                    intent.putExtra("title", lines.get(position)[0]);
                }
                startActivity(intent);
            }
        });
        list.setAdapter(adapter);
        hideNote();
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            hideNote();
        }
    }

    private void hideNote() {
        // Does nothing when the fragment sits in another activity or is detached, because
        // getActivity() is then not a HomeActivity.
        if (getActivity() instanceof HomeActivity) {
            ((HomeActivity) getActivity()).hideMsgNote();
        }
    }
}
