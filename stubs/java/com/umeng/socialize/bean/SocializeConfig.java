/* Stand-in for the Umeng social share SDK (not served): the service's settings; nothing uses them here. */
package com.umeng.socialize.bean;

public class SocializeConfig {

    /** Sets the Sina callback address: no-op. */
    public void b(String url) {
    }
}
