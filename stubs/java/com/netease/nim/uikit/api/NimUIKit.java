/* Stand-in for the NetEase NIM UI kit (not served): no chat screens; it keeps what the app hands it. */
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.location.LocationProvider;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NimUIKit {

    private static Context context;
    private static LocationProvider locationProvider;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }

    /** There is no IM server to log in to: the login fails at once. */
    public static void login(LoginInfo loginInfo, RequestCallback<LoginInfo> callback) {
        if (callback != null) {
            callback.onException(new UnsupportedOperationException("no IM server"));
        }
    }
}
