/*
 * A ListView adapter over ShipsItem entries that it keeps as passed. ShipsListViewAdapter extends
 * it and recolours the same two text views, so both adapters depend on the ids in ships_lv_layout.
 */
package com.rs.dhb.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.order.model.ShipsItem;

import java.util.List;

/**
 * The entries of an order's operation log: what was done and when.
 */
public class OperateLogAdapter extends BaseAdapter {

    private Context context;
    private List<ShipsItem> logs;

    public OperateLogAdapter(Context context, List<ShipsItem> logs) {
        this.context = context;
        this.logs = logs;
    }

    @Override
    public int getCount() {
        // The list must not be null, since there is no null check here.
        return logs.size();
    }

    @Override
    public Object getItem(int position) {
        return logs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflated against the parent but not attached to it, then reused through convertView.
            convertView = LayoutInflater.from(context).inflate(R.layout.ships_lv_layout, parent, false);
        }
        // Content and time are set on every bind, so a reused row never keeps old text.
        ShipsItem log = logs.get(position);
        ((TextView) convertView.findViewById(R.id.ships_lv_content)).setText(log.getContent());
        ((TextView) convertView.findViewById(R.id.ships_lv_time)).setText(log.getTime());
        return convertView;
    }
}
