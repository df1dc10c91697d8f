/*
 * Turns the map handed to newInstance into list rows. start reads the map back from the arguments
 * and gives each entry one row of its key and value text, leaving the display to showRows. A
 * missing map shows an empty list.
 */
package rs.dhb.manager.order.activity;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The order's states: one row per entry of the map given (state name → state).
 */
public class MOrderStatusFragment extends MListFragment {

    public static MOrderStatusFragment newInstance(Map status) {
        MOrderStatusFragment fragment = new MOrderStatusFragment();
        Bundle b = new Bundle();
        b.putSerializable("status", (Serializable) status);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void start() {
        Map<?, ?> status = (Map<?, ?>) getArguments().getSerializable("status");
        List<String[]> rows = new ArrayList<>();
        if (status != null) {
            for (Map.Entry<?, ?> e : status.entrySet()) {
                // Rows follow the map's iteration order, and String.valueOf turns a null key or
                // value into the text null.
                rows.add(new String[]{String.valueOf(e.getKey()), String.valueOf(e.getValue())});
            }
        }
        showRows(rows);
    }
}
