/*
 * One DhbApplication is built in attachBaseContext, so it exists before onCreate is forwarded.
 * onTerminate is passed on as well, though the platform does not call it on production devices.
 */
package com.rs.dhb.base.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * The application class: creates DhbApplication with itself and hands it attachBaseContext and
 * onCreate, as Tinker's loader does on a device.
 */
public class DhbLoaderApplication extends Application {

    private DhbApplication delegate;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // The delegate's constructor takes the constant 0 and false, the current elapsed and
        // wall-clock times, and an empty Intent.
        delegate = new DhbApplication(this, 0, false, SystemClock.elapsedRealtime(),
                System.currentTimeMillis(), new Intent());
        delegate.onBaseContextAttached(base);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        delegate.onCreate();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        delegate.onTerminate();
    }
}
