/* Stand-in for the Umeng push SDK (not served): base of the app's push service; nothing delivers pushes to it here. */
package com.umeng.message;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class UmengBaseIntentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /** Called with a received push message; never called by this stand-in. */
    protected void a(Context context, Intent intent) {
    }
}
