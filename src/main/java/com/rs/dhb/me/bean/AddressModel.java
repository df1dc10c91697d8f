package com.rs.dhb.me.bean;

/** A delivery address, as held in AppUtils.addressList. */
public class AddressModel {
}
