package com.rs.dhb.me.bean;

import com.rs.dhb.shoppingcar.model.CheckResult;

/** A delivery address, as held in AppUtils.addressList: the one an order goes to. */
public class AddressModel extends CheckResult.CheckAddress {
}
