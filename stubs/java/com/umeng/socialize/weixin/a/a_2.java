/* Stand-in for the Umeng social share SDK (not served): WeChat platform handler (single-letter spelling); adds nothing. */
package com.umeng.socialize.weixin.a;

import android.app.Activity;

public class a_2 {

    public a_2(Activity activity, String appId, String appSecret) {
    }

    /** Chooses Moments instead of a chat: no-op. */
    public void d(boolean circle) {
    }

    /** Adds the platform to the SDK: no-op. */
    public void i() {
    }
}
