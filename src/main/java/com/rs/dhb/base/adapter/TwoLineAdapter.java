/*
 * The rows are converted once, in the constructor, into the maps that SimpleAdapter reads, so
 * later changes to the given list are not shown.
 */
package com.rs.dhb.base.adapter;

import android.content.Context;
import android.widget.SimpleAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Rows of two lines in android's simple_list_item_2: each row is {line, line below}; an item is
 * the row's map, the lines under "t" and "v".
 */
public class TwoLineAdapter extends SimpleAdapter {

    public TwoLineAdapter(Context context, List<String[]> rows) {
        super(context, maps(rows), android.R.layout.simple_list_item_2, new String[]{"t", "v"},
                new int[]{android.R.id.text1, android.R.id.text2});
    }

    private static List<Map<String, String>> maps(List<String[]> rows) {
        List<Map<String, String>> data = new ArrayList<>();
        // Every row needs at least two elements; a shorter array throws.
        for (String[] row : rows) {
            Map<String, String> map = new HashMap<>();
            map.put("t", row[0]);
            map.put("v", row[1]);
            data.add(map);
        }
        return data;
    }
}
