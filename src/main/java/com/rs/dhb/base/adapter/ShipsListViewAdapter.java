package com.rs.dhb.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.order.model.ShipsItem;

import java.util.List;

/**
 * The tracking steps of a parcel, newest first; the newest is drawn orange.
 */
public class ShipsListViewAdapter extends BaseAdapter {

    private Context context;
    private List<ShipsItem> items;

    public ShipsListViewAdapter(Context context, List<ShipsItem> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.ships_lv_layout, parent, false);
        }
        ShipsItem item = items.get(position);
        TextView contentV = (TextView) convertView.findViewById(R.id.ships_lv_content);
        TextView timeV = (TextView) convertView.findViewById(R.id.ships_lv_time);
        contentV.setText(item.getContent());
        timeV.setText(item.getTime());
        int color = position == 0 ? Color.parseColor("#fe4600") : Color.parseColor("#666666");
        contentV.setTextColor(color);
        timeV.setTextColor(color);
        return convertView;
    }
}
