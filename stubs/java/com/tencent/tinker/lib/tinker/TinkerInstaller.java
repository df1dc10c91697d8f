/* Stand-in for Tencent Tinker hot-fix loading (not served): no patch is ever loaded or applied. */
package com.tencent.tinker.lib.tinker;

import android.content.Context;

import com.tencent.tinker.loader.app.DefaultApplicationLike;

public class TinkerInstaller {

    public static void install(DefaultApplicationLike applicationLike) {
    }

    public static void onReceiveUpgradePatch(Context context, String patchLocation) {
    }
}
