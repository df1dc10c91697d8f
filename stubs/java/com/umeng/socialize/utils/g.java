/* Stand-in for the Umeng social share SDK (not served): login state per platform; no platform is ever logged in. */
package com.umeng.socialize.utils;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public final class g {

    private g() {
    }

    public static boolean a(Context context, SHARE_MEDIA platform) {
        return false;
    }
}
