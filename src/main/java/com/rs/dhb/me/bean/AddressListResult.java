/*
 * Parsed reply holder for the address list. data.list holds AddressModel entries and is null, not
 * empty, when the reply has no list, which is why callers check each level.
 */
package com.rs.dhb.me.bean;

import java.util.List;

/**
 * Reply of DingHuo/addressList: the buyer's delivery addresses.
 */
public class AddressListResult {

    private String code;
    private String message;
    private AddressListData data;

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public AddressListData getData() {
        return data;
    }

    public static class AddressListData {
        private List<AddressModel> list;

        public List<AddressModel> getList() {
            return list;
        }
    }
}
