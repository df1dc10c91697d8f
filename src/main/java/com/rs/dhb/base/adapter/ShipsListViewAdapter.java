/*
 * Binds rows through OperateLogAdapter and only recolours them afterwards. Only position 0 is
 * highlighted, so the list has to arrive newest first.
 */
package com.rs.dhb.base.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.order.model.ShipsItem;

import java.util.List;

/**
 * The tracking steps of a parcel, newest first, drawn as the log's entries; the newest is drawn
 * orange.
 */
public class ShipsListViewAdapter extends OperateLogAdapter {

    public ShipsListViewAdapter(Context context, List<ShipsItem> items) {
        super(context, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        convertView = super.getView(position, convertView, parent);
        // Both colours are set on every bind, so a reused row that was once first goes back to
        // grey.
        int color = position == 0 ? Color.parseColor("#fe4600") : Color.parseColor("#666666");
        ((TextView) convertView.findViewById(R.id.ships_lv_content)).setTextColor(color);
        ((TextView) convertView.findViewById(R.id.ships_lv_time)).setTextColor(color);
        return convertView;
    }
}
