/* Stand-in for the Umeng social share SDK (not served): hands out the share service (single-letter spelling). */
package com.umeng.socialize.controller;

public final class a_2 {

    private a_2() {
    }

    public static UMSocialService a(String descriptor) {
        return new UMSocialService();
    }
}
