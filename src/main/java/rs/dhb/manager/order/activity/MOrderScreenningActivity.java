/*
 * Lets a manager narrow the order list. onCreate fills the keyword and date fields at once from
 * the incoming screen_map, then loadOptions asks the server for the status and pay-status choices.
 * When the reply arrives, networkSuccess turns each list into radio buttons and checks the one
 * whose id matches the value stored in screenMap, so earlier choices survive a reopen. Reset only
 * clears the form. The OK button builds a fresh map from the current fields and checked tags and
 * hands it back as the result.
 */
package rs.dhb.manager.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.network.http.HttpHelper;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.view.LoadingDialog;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Order filter: keyword, order status and pay status (choices from OrderManager/ordersScreening, or
 * ordersAffScreening for union orders with "isUnion"), start and end date. Starts from the
 * "screen_map" passed in and returns RESULT_OK with "screen_map" (search_content, order_type,
 * pay_status, start_time, stop_time).
 */
public class MOrderScreenningActivity extends DHBActivity implements View.OnClickListener, NetworkCallback {

    /**
     * Request code that ties the reply handled in networkSuccess to the request sent by
     * loadOptions.
     */
    private static final int CODE_SCREENING = 1012;

    private EditText keywordV;
    private EditText startV;
    private EditText stopV;
    private RadioGroup statusGroup;
    private RadioGroup payGroup;
    /**
     * Filter values passed in. They are kept so networkSuccess can preselect the radio groups when
     * the choices arrive, because the groups are empty until then; after onCreate this map is only
     * read.
     */
    private Map<String, String> screenMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_order_screening);
        keywordV = (EditText) findViewById(R.id.screen_keyword);
        startV = (EditText) findViewById(R.id.screen_start);
        stopV = (EditText) findViewById(R.id.screen_stop);
        statusGroup = (RadioGroup) findViewById(R.id.screen_status);
        payGroup = (RadioGroup) findViewById(R.id.screen_pay_status);
        findViewById(R.id.btn_back).setOnClickListener(this);
        findViewById(R.id.tv_right).setOnClickListener(this);
        findViewById(R.id.screen_ok).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_title)).setText("筛选");

        // Unchecked cast of the extra. A missing extra gives an empty map, so the get calls below
        // return null and the fields start empty.
        screenMap = (Map<String, String>) getIntent().getSerializableExtra("screen_map");
        if (screenMap == null) {
            screenMap = new HashMap<>();
        }
        keywordV.setText(screenMap.get("search_content"));
        startV.setText(screenMap.get("start_time"));
        stopV.setText(screenMap.get("stop_time"));
        loadOptions();
    }

    private void loadOptions() {
        Map<String, String> param = new HashMap<>();
        param.put("skey", AppUtils.managerSkey);
        Map<String, String> params = new HashMap<>();
        params.put("c", C.ControllerOM);
        // A missing isUnion extra counts as false, so the ordinary screening action is used.
        params.put("a", getIntent().getBooleanExtra("isUnion", false)
                ? C.ActionGetUnionOrdersScreening : C.ActionGetOrdersScreening);
        // The real arguments travel JSON-encoded under val, while c and a pick the controller and
        // the action.
        params.put("val", JsonUtils.toJson(param));
        LoadingDialog.show(this, "");
        HttpHelper.request(this, C.BaseUrl, CODE_SCREENING, params);
    }

    /** One radio button per choice, checked when it is the value passed in. */
    private void fillGroup(RadioGroup group, List<Option> options, String selected) {
        // Clearing first means a second reply replaces the buttons instead of adding more.
        group.removeAllViews();
        if (options == null) {
            return;
        }
        for (int i = 0; i < options.size(); i++) {
            Option option = options.get(i);
            RadioButton button = new RadioButton(this);
            // Ids only need to be unique inside the group.
            button.setId(i + 1);
            button.setText(option.name);
            // The server id is carried on the tag and read back by checkedId, so the shown name
            // never reaches the result.
            button.setTag(option.id);
            button.setTextColor(0xFF333333);
            group.addView(button);
            // A null id is never preselected. If several options match, each check replaces the
            // last, so the final match stays checked.
            if (option.id != null && option.id.equals(selected)) {
                group.check(button.getId());
            }
        }
    }

    private String checkedId(RadioGroup group) {
        // With nothing checked the id is -1, no view is found, and null is returned.
        View checked = group.findViewById(group.getCheckedRadioButtonId());
        return checked == null ? null : (String) checked.getTag();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_back:
                finish();
                break;
            case R.id.tv_right:
                // Reset
                keywordV.setText("");
                startV.setText("");
                stopV.setText("");
                statusGroup.clearCheck();
                payGroup.clearCheck();
                break;
            case R.id.screen_ok:
                // A new map is built instead of editing screenMap, so all five keys are rewritten:
                // an unchecked group gives null and an empty field gives an empty string.
                HashMap<String, String> map = new HashMap<>();
                map.put("search_content", keywordV.getText().toString());
                map.put("order_type", checkedId(statusGroup));
                map.put("pay_status", checkedId(payGroup));
                map.put("start_time", startV.getText().toString());
                map.put("stop_time", stopV.getText().toString());
                Intent intent = new Intent();
                // HashMap is Serializable, so the cast always holds.
                intent.putExtra("screen_map", (Serializable) map);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void networkSuccess(int code, Object result) {
        if (code == CODE_SCREENING) {
            // A reply that parses to null or has no data leaves both groups empty, and failures do
            // nothing, so the form then offers only keyword and dates.
            ScreeningResult screening = JsonUtils.fromJson(result.toString(), ScreeningResult.class);
            if (screening != null && screening.data != null) {
                fillGroup(statusGroup, screening.data.order_type, screenMap.get("order_type"));
                fillGroup(payGroup, screening.data.pay_status, screenMap.get("pay_status"));
            }
        }
    }

    @Override
    public void networkFailure(int code, Object result) {
    }

    /** Reply of ordersScreening / ordersAffScreening: the status and pay status choices. */
    static class ScreeningResult {
        /**
         * Filled by JsonUtils.fromJson from the reply's data object.
         */
        ScreeningData data;
    }

    static class ScreeningData {
        /**
         * Field names match the reply keys, which is how the JSON maps onto them.
         */
        List<Option> order_type;
        List<Option> pay_status;
    }

    static class Option {
        /**
         * The value sent back as the filter; name is only displayed.
         */
        String id;
        String name;
    }
}
