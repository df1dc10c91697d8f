/*
 * Lists logistics companies as name/code rows and reports the tapped one to the host's
 * fillSendGoodsInfo. start() shows the list given in the arguments when there is one; otherwise it
 * requests the list with the params. Both paths go through show, which also keeps the list that
 * row positions index into.
 */
package rs.dhb.manager.order.activity;

import android.os.Bundle;

import com.rs.dhb.config.C;
import com.rsung.dhbplugin.json.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.dhb.manager.order.model.MLogisticsResult;

/**
 * Chooses the logistics company of a shipment: from the companies given, or else those the server
 * lists for the params (OrderManager getLogistics). The choice goes back through the host's
 * fillSendGoodsInfo(name, code).
 */
public class MLogisticsChoiseFragment extends MListFragment {
    private static final int CODE_LOGISTICS = 3004;

    private List<MLogisticsResult.Logistics> companies = new ArrayList<>();

    public static MLogisticsChoiseFragment newInstance(Map params, List companies) {
        MLogisticsChoiseFragment fragment = new MLogisticsChoiseFragment();
        Bundle b = new Bundle();
        // Both arguments are copied into a HashMap and an ArrayList so they can be stored as
        // Serializable. Null stays null, and a null company list is what triggers the request.
        b.putSerializable("params", params == null ? null : new HashMap<Object, Object>(params));
        b.putSerializable("companies", companies == null ? null : new ArrayList<Object>(companies));
        fragment.setArguments(b);
        return fragment;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void start() {
        List<MLogisticsResult.Logistics> given = (List<MLogisticsResult.Logistics>) getArguments().getSerializable("companies");
        if (given != null) {
            show(given);
        } else {
            Map<String, String> params = (Map<String, String>) getArguments().getSerializable("params");
            // A fresh copy is sent because send adds the skey to the map it receives.
            request(CODE_LOGISTICS, C.ControllerOM, C.ActionGTLGTCS, params == null ? new HashMap<String, String>()
                    : new HashMap<>(params));
        }
    }

    @Override
    protected void onReply(int code, Object result) {
        MLogisticsResult reply = JsonUtils.fromJson(result.toString(), MLogisticsResult.class);
        // An unparsable reply, or one without data, shows an empty list rather than a failure.
        show(reply == null || reply.getData() == null ? new ArrayList<MLogisticsResult.Logistics>() : reply.getData());
    }

    private void show(List<MLogisticsResult.Logistics> list) {
        companies = list;
        List<String[]> rows = new ArrayList<>();
        for (MLogisticsResult.Logistics l : list) {
            rows.add(new String[]{text(l.getLogistics_name()), text(l.getLogistics_code())});
        }
        showRows(rows);
    }

    @Override
    protected void onRowClick(int position) {
        // position indexes companies, which show replaces together with the rows, so the two
        // always stay in the same order.
        MLogisticsResult.Logistics l = companies.get(position);
        host().fillSendGoodsInfo(l.getLogistics_name(), l.getLogistics_code());
    }
}
