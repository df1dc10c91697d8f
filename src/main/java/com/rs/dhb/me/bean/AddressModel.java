package com.rs.dhb.me.bean;

/** A delivery address, as held in AppUtils.addressList. */
public class AddressModel {
    private String consignee;
    private String phone;
    private String address;

    public String getConsignee() {
        return consignee;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }
}
