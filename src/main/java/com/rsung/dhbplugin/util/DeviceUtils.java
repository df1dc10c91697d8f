/*
 * Reads device identifiers straight from system services, fresh on each call.
 */
package com.rsung.dhbplugin.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;

public class DeviceUtils {

    /** The device's Android id. */
    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    /** The Wi-Fi MAC address (needs ACCESS_WIFI_STATE), or null when there is no Wi-Fi. */
    public static String getMacAddress(Context context) {
        // Taken from the application context so that the service does not hold on to an activity.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        // A missing service or missing connection info gives null instead of throwing.
        WifiInfo info = wm == null ? null : wm.getConnectionInfo();
        return info == null ? null : info.getMacAddress();
    }
}
