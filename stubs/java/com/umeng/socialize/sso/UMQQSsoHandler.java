/* Stand-in for the Umeng social share SDK (not served): QQ platform handler; adds nothing. */
package com.umeng.socialize.sso;

import android.app.Activity;

public class UMQQSsoHandler {

    public UMQQSsoHandler(Activity activity, String appId, String appSecret) {
    }

    public void addToSocialSDK() {
    }
}
