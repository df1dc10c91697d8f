/*
 * Shows the operation log entries passed in as rows of content and creation date, in the order
 * given.
 */
package rs.dhb.manager.order.activity;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import rs.dhb.manager.order.model.MOrderDetailResult;

/**
 * The order's operation log given by the detail page: one row per entry.
 */
public class MOperateLogFragment extends MListFragment {

    public static MOperateLogFragment newInstance(List logs) {
        MOperateLogFragment fragment = new MOperateLogFragment();
        Bundle b = new Bundle();
        // The list is copied into an ArrayList so it can be stored as a Serializable argument.
        // Each element must be an MOperateLog, since start casts every one.
        b.putSerializable("logs", new ArrayList<Object>(logs));
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void start() {
        List<?> logs = (List<?>) getArguments().getSerializable("logs");
        List<String[]> rows = new ArrayList<>();
        for (Object o : logs) {
            MOrderDetailResult.MOperateLog log = (MOrderDetailResult.MOperateLog) o;
            rows.add(new String[]{text(log.getContent()), text(log.getCreate_date())});
        }
        showRows(rows);
    }
}
