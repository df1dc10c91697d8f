/* Stand-in for the Umeng/Agoo push client (not served): the device never registers, so it has no registration id. */
package org.android.agoo.client;

import android.content.Context;

public class b {

    private b() {
    }

    public static String getRegistrationId(Context context) {
        return "";
    }
}
