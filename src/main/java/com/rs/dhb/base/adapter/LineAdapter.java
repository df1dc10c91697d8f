/*
 * A BaseQuickAdapter that inflates item_list_line for each row; LineListActivity appends to the
 * given list and then notifies the adapter.
 */
package com.rs.dhb.base.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rs.bcxsh66666.com.R;

import java.util.List;

/**
 * A list of two-line rows (item_list_line): each item is {title, line below it}.
 */
public class LineAdapter extends BaseQuickAdapter<String[], BaseViewHolder> {

    public LineAdapter(List<String[]> lines) {
        super(R.layout.item_list_line, lines);
    }

    @Override
    protected void convert(BaseViewHolder helper, String[] line) {
        // line[0] is required; a one-element array shows an empty second line instead of failing.
        helper.setText(R.id.line_title, line[0]);
        helper.setText(R.id.line_sub, line.length > 1 ? line[1] : "");
    }
}
