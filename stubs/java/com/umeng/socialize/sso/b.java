/* Stand-in for the Umeng social share SDK (not served): QQ platform handler (single-letter spelling); adds nothing. */
package com.umeng.socialize.sso;

import android.app.Activity;

public class b {

    public b(Activity activity, String appId, String appSecret) {
    }

    /** Adds the platform to the SDK: no-op. */
    public void i() {
    }
}
