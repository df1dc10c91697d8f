/*
 * Lists the received red packets with request 620. Each packet becomes a line with what it was for
 * and its amount, above a line with its date.
 */
package com.rs.dhb.me.activity;

import com.rs.dhb.me.bean.RedPackListResult;
import com.rsung.dhbplugin.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The red packets the buyer received (DingHuo/getRedList): what each was for, its amount and date.
 */
public class RedPackRecordActivity extends MeListActivity {

    public RedPackRecordActivity() {
        super("红包记录", "getRedList", 620);
    }

    @Override
    protected List<String[]> rows(String response) {
        RedPackListResult result = JsonUtils.fromJson(response, RedPackListResult.class);
        List<String[]> rows = new ArrayList<>();
        if (result != null && result.getData() != null && result.getData().getList() != null) {
            for (RedPackListResult.RedPack redPack : result.getData().getList()) {
                // For example, description X and amount 5 give "X  ¥5". The amount is shown as
                // sent, not formatted.
                rows.add(new String[]{redPack.getRed_describle() + "  ¥" + redPack.getAmount(), redPack.getCreate_date()});
            }
        }
        return rows;
    }
}
