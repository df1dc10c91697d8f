package com.rs.dhb.redpack;

/** The WeChat access token the application holds in memory. */
public class WxAccessToken {
}
