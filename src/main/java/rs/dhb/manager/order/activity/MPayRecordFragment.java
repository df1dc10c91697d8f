/*
 * Shows an order's payment records through MListFragment. start calls refreshData, which sends a
 * copy of the params map given to newInstance. onReply rebuilds records and one two-line row for
 * each record, and a row click passes that record's payment id to open.
 */
package rs.dhb.manager.order.activity;

import android.os.Bundle;

import com.rs.dhb.config.C;
import com.rsung.dhbplugin.json.JsonUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.dhb.manager.order.model.MBudgeResult;
import rs.dhb.manager.order.model.MPayRecordResult;

/**
 * An order's payment records (OrderManager ordersPayment with the given params, e.g. orders_id).
 * A record opens its detail page (type 300), which calls refreshData after changing it.
 */
public class MPayRecordFragment extends MListFragment {
    private static final int CODE_RECORDS = 604;

    private List<MBudgeResult.MBudgeData> records = new ArrayList<>();

    public static MPayRecordFragment newInstance(Map params) {
        MPayRecordFragment fragment = new MPayRecordFragment();
        Bundle b = new Bundle();
        b.putSerializable("params", (Serializable) params);
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    protected void start() {
        refreshData();
    }

    /**
     * Suppresses the warning for the unchecked cast of the bundle value.
     */
    @SuppressWarnings("unchecked")
    public void refreshData() {
        // The copy gives request its own map and leaves the stored arguments as given; the params
        // argument must be present, because copying null throws.
        Map<String, String> val = new HashMap<>((Map<String, String>) getArguments().getSerializable("params"));
        request(CODE_RECORDS, C.ControllerOM, C.ActionODPMT, val);
    }

    @Override
    protected void onReply(int code, Object result) {
        MPayRecordResult reply = JsonUtils.fromJson(result.toString(), MPayRecordResult.class);
        // A reply that does not parse, or has no data, leaves an empty list.
        records = reply == null || reply.getData() == null ? new ArrayList<MBudgeResult.MBudgeData>() : reply.getData();
        List<String[]> rows = new ArrayList<>();
        for (MBudgeResult.MBudgeData record : records) {
            // An amount of 50, for example, shows as ¥50, followed by the type id.
            rows.add(new String[]{"¥" + text(record.getAmount()) + "    " + text(record.getType_id()),
                    text(record.getStatus()) + "    " + text(record.getCreate_date())});
        }
        showRows(rows);
    }

    @Override
    protected void onRowClick(int position) {
        // Only the payment id goes to the detail page; records and rows share one order, so the
        // position matches.
        open(300, records.get(position).getPayment_id());
    }
}
