/* Stand-in for the NetEase NIM IM SDK (not served): it holds the options handed to it and talks to no IM server. */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.sdk.auth.LoginInfo;

import java.lang.reflect.Proxy;

public class NIMClient {

    private static SDKOptions options;

    public static void init(Context context, LoginInfo loginInfo, SDKOptions sdkOptions) {
        options = sdkOptions;
    }

    /** A service whose calls do nothing: there is no IM server to register with or to ask. */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> service) {
        // Every call returns null; a service method with a primitive return type throws
        // NullPointerException instead, as a proxy does when its handler gives null.
        return (T) Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[] { service },
                (proxy, method, args) -> null);
    }
}
