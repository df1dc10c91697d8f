/*
 * A ListView adapter over a list of terms that it keeps as passed, so changes to that list appear
 * after notifyDataSetChanged. Each row is the platform's one-line layout, reused through
 * convertView.
 */
package com.rs.dhb.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Earlier search terms, one per row; getItem is the term.
 */
public class HistoryAdapter extends BaseAdapter {

    private Context context;
    private List<String> terms;

    public HistoryAdapter(Context context, List<String> terms) {
        this.context = context;
        this.terms = terms;
    }

    @Override
    public int getCount() {
        // The list must not be null, since there is no null check here.
        return terms.size();
    }

    @Override
    public Object getItem(int position) {
        return terms.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        TextView termV = (TextView) convertView.findViewById(android.R.id.text1);
        termV.setText(terms.get(position));
        // Opaque dark grey, set on every bind, in place of the platform layout's own text colour.
        termV.setTextColor(0xff333333);
        return convertView;
    }
}
