/* Stand-in for the NetEase NIM IM SDK (not served): it holds the options handed to it and talks to no IM server. */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    private static SDKOptions options;

    public static void init(Context context, LoginInfo loginInfo, SDKOptions sdkOptions) {
        options = sdkOptions;
    }
}
