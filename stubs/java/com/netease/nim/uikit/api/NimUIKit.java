/* Stand-in for the NetEase NIM UI kit (not served): no chat screens; it keeps what the app hands it. */
package com.netease.nim.uikit.api;

import android.content.Context;

import com.netease.nim.uikit.api.model.location.LocationProvider;

public class NimUIKit {

    private static Context context;
    private static LocationProvider locationProvider;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void setLocationProvider(LocationProvider provider) {
        locationProvider = provider;
    }
}
