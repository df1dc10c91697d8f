/* Stand-in for the Bluetooth printer SDK (not served): there is no printer to talk to, so every connect is reported to the handler as failed. */
package com.printer.bluetooth.service;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;

public class BluetoothPrintService {

    /** Message what for a failed connection (1 = connected, 3 = disconnected are never sent). */
    private static final int MSG_CONNECT_FAILED = 2;

    private final Handler handler;

    public BluetoothPrintService(Context context, Handler handler) {
        this.handler = handler;
    }

    public void connect(BluetoothDevice device) {
        handler.obtainMessage(MSG_CONNECT_FAILED).sendToTarget();
    }

    /** Never connected, so there is nothing to close. */
    public void disconnect() {
    }

    /** Never connected, so nothing is sent; false. */
    public boolean write(byte[] data) {
        return false;
    }
}
