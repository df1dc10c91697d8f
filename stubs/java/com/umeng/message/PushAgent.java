/* Stand-in for the Umeng push SDK (not served): never registers with a push server, so it stays disabled and hands out no device token. */
package com.umeng.message;

import android.content.Context;

public class PushAgent {

    private PushAgent() {
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent();
    }

    public void setDebugMode(boolean debug) {
    }

    public boolean isEnabled() {
        return false;
    }

    /** No registration happens here, so the callback is never called. */
    public void enable(IUmengRegisterCallback callback) {
    }

    public void onAppStart() {
    }

    public void setPushIntentServiceClass(Class<?> serviceClass) {
    }

    public void disable() {
    }

    public TagManager getTagManager() {
        return new TagManager();
    }
}
