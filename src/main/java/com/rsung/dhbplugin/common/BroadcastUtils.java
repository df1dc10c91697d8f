/*
 * Sends an implicit broadcast matched by action alone; extras go with it only when a bundle is
 * given.
 */
package com.rsung.dhbplugin.common;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class BroadcastUtils {

    /** Sends a broadcast with the action and the extras (none when null). */
    public static void sendBroadcast(Context context, Bundle extras, String action) {
        Intent intent = new Intent(action);
        if (extras != null) {
            intent.putExtras(extras);
        }
        context.sendBroadcast(intent);
    }
}
