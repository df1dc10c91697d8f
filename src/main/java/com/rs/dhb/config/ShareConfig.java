/*
 * Gives share code one place to read platform app credentials. The WeChat values are read from
 * DhbApplication's static fields on every call, while the QQ values are constants of this class.
 */
package com.rs.dhb.config;

import com.rs.dhb.base.app.DhbApplication;

/**
 * App keys of the share platforms. The code holds no real keys: WeChat's are the placeholders in
 * DhbApplication, QQ's the placeholders here.
 */
public class ShareConfig {
    private static final String QQ_APP_ID = "YOUR_QQ_APP_ID";
    private static final String QQ_APP_SECRET = "YOUR_QQ_APP_SECRET";

    public static String getWXAppID() {
        return DhbApplication.APPID;
    }

    public static String getWXAppSecret() {
        return DhbApplication.APPSECRET;
    }

    public static String getQQAppID() {
        return QQ_APP_ID;
    }

    public static String getQQAppSecret() {
        return QQ_APP_SECRET;
    }
}
