/*
 * Installs a process-wide handler for uncaught exceptions. It saves the crash text and the current
 * page to preferences, then passes the crash on to the handler that was installed before, so
 * normal crash handling still runs.
 */
package com.rs.dhb.utils;

import android.app.Application;
import android.util.Log;

import com.rsung.dhbplugin.util.PrefUtils;

/**
 * Release-build setup. A crash is kept under "crash_info" ("Type: stack trace") with the page the
 * user was on ("recent_page", written by DHBActivity) under "crash_page"; HomeActivity uploads
 * both on its next start.
 */
public class AppInitializer {

    private static final AppInitializer INSTANCE = new AppInitializer();

    public static AppInitializer getInstance() {
        return INSTANCE;
    }

    public void init(final Application application) {
        // Captured before it is replaced; without the chained call below, the earlier handler's
        // behaviour would be lost. Calling init twice chains two copies of the handler.
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                PrefUtils.putString(application, "crash_info",
                        e.getClass().getSimpleName() + ": " + Log.getStackTraceString(e));
                // Copies the page value at crash time, because recent_page keeps changing while
                // the app runs.
                PrefUtils.putString(application, "crash_page", PrefUtils.getString(application, "recent_page"));
                if (previous != null) {
                    previous.uncaughtException(thread, e);
                }
            }
        });
    }
}
