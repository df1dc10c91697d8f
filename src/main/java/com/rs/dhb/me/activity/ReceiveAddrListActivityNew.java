/*
 * Lists the buyer's delivery addresses with request 621. rows parses the reply and turns each
 * address into a line of consignee and phone above a line with the address.
 */
package com.rs.dhb.me.activity;

import com.rs.dhb.me.bean.AddressListResult;
import com.rs.dhb.me.bean.AddressModel;
import com.rsung.dhbplugin.json.JsonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The buyer's delivery addresses (DingHuo/addressList): consignee, phone and address.
 */
public class ReceiveAddrListActivityNew extends MeListActivity {

    public ReceiveAddrListActivityNew() {
        super("收货地址", "addressList", 621);
    }

    @Override
    protected List<String[]> rows(String response) {
        AddressListResult result = JsonUtils.fromJson(response, AddressListResult.class);
        List<String[]> rows = new ArrayList<>();
        // A missing level anywhere in the reply gives an empty list, so the empty note shows
        // instead of an error.
        if (result != null && result.getData() != null && result.getData().getList() != null) {
            for (AddressModel address : result.getData().getList()) {
                rows.add(new String[]{address.getConsignee() + "  " + address.getPhone(), address.getAddress()});
            }
        }
        return rows;
    }
}
