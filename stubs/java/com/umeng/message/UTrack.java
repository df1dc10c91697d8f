/* Stand-in for the Umeng push SDK (not served): message statistics, sent nowhere. */
package com.umeng.message;

import android.content.Context;

import com.umeng.message.a.a_2;

public class UTrack {

    private UTrack() {
    }

    public static UTrack getInstance(Context context) {
        return new UTrack();
    }

    public void trackMsgClick(a_2 message) {
    }
}
