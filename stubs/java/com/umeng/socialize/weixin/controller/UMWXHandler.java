/* Stand-in for the Umeng social share SDK (not served): WeChat platform handler; adds nothing. */
package com.umeng.socialize.weixin.controller;

import android.app.Activity;

public class UMWXHandler {

    public UMWXHandler(Activity activity, String appId, String appSecret) {
    }

    public void addToSocialSDK() {
    }
}
