/*
 * Lists the buyer's suppliers as rows and switches to the one picked. Two request codes keep the
 * list reply and the choose reply apart in networkSuccess. companyIds grows in step with the rows,
 * so a tapped position finds the matching id. A failed choice with no rows on screen falls back to
 * loading the list, so the user can still pick.
 */
package com.rs.dhb.login.activity;

import android.content.Intent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.rs.dhb.base.activity.LineListActivity;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.home.activity.HomeActivity;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.util.PrefUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The suppliers of a buyer with several (DingHuo/getAllCompanyInfo). Choosing one
 * (DingHuo/chooseCompany) makes it the current supplier: its skey, if the reply has one, becomes
 * the buyer's skey, the open home page is closed ("com.rs.dhb.choise") and a new one opened.
 * "company_id" (sent with a push of another supplier) chooses that supplier at once; "isfirst"
 * false means a home page is open behind this screen.
 */
public class ChoiseProviderActivity extends LineListActivity {

    private static final int CODE_LIST = 1;
    private static final int CODE_CHOOSE = 2;
    private final List<String> companyIds = new ArrayList<>();

    @Override
    protected String getScreenTitle() {
        return "选择供货商";
    }

    @Override
    protected void loadPage(int page) {
        String companyId = getIntent().getStringExtra("company_id");
        // Only the first page jumps straight to the pushed supplier; any later page request goes
        // to the list.
        if (page == 1 && companyId != null) {
            choose(companyId);
            return;
        }
        request(CODE_LIST, "getAllCompanyInfo", new HashMap<String, String>());
    }

    private void choose(String companyId) {
        Map<String, String> params = new HashMap<>();
        params.put("company_id", companyId);
        request(CODE_CHOOSE, "chooseCompany", params);
    }

    @Override
    public void networkSuccess(int code, Object result) {
        String text = result.toString();
        if (code == CODE_LIST) {
            List<String[]> rows = new ArrayList<>();
            Object list = JsonUtils.getValue(text, "data", "list");
            if (list instanceof JsonArray) {
                for (JsonElement e : (JsonArray) list) {
                    JsonObject company = e.getAsJsonObject();
                    // Ids are added in row order; onLineClick relies on row i matching companyIds
                    // entry i.
                    companyIds.add(company.get("company_id").getAsString());
                    rows.add(new String[] { company.get("company_name").getAsString(), "" });
                }
            }
            showPage(rows, true);
        } else if (code == CODE_CHOOSE) {
            Object status = JsonUtils.getValue(text, "code");
            // A missing code, or any value but "100", counts as refused and goes through the same
            // fallback as a network failure.
            if (status == null || !"100".equals(status.toString())) {
                networkFailure(code, result);
                return;
            }
            Object skey = JsonUtils.getValue(text, "data", "skey");
            // Without an skey in the reply, the buyer keeps the current skey, both in memory and
            // in prefs.
            if (skey != null) {
                AppUtils.skey = skey.toString();
                PrefUtils.putString(getApplicationContext(), "p_skey", skey.toString());
            }
            sendBroadcast(new Intent("com.rs.dhb.choise"));
            AppUtils.startActivityWithSlide(new Intent(this, HomeActivity.class), this);
            finish();
        }
    }

    @Override
    public void networkFailure(int code, Object result) {
        super.networkFailure(code, result);
        // After a failed choice made straight from company_id, nothing is listed yet, so the list
        // is fetched to let the user choose by hand.
        if (code == CODE_CHOOSE && lines.isEmpty()) {
            request(CODE_LIST, "getAllCompanyInfo", new HashMap<String, String>());
        }
    }

    @Override
    protected void onLineClick(int position) {
        choose(companyIds.get(position));
    }
}
