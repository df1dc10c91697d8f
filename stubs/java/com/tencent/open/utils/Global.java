/* Stand-in for Tencent's open SDK (not served): the SDK's context holder; nothing sets a context here, so it has none. */
package com.tencent.open.utils;

import android.content.Context;

public final class Global {

    private Global() {
    }

    public static Context getContext() {
        return null;
    }
}
