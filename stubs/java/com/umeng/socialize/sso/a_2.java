/* Stand-in for the Umeng social share SDK (not served): QZone platform handler (single-letter spelling); adds nothing. */
package com.umeng.socialize.sso;

import android.app.Activity;

public class a_2 {

    public a_2(Activity activity, String appId, String appSecret) {
    }

    /** Adds the platform to the SDK: no-op. */
    public void i() {
    }
}
