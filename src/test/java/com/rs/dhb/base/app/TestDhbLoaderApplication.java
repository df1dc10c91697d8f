/*
 * Prepares the Robolectric environment and then runs the real start-up in super.onCreate. All
 * three steps come before that call. The native library folder and the re-enabled click flag must
 * be in place for code that start-up runs. The lifecycle recorder must be registered before any
 * activity can resume.
 */
package com.rs.dhb.base.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Field;
import java.util.Collections;

/**
 * The host's part under Robolectric, which uses Test + the manifest's application class when it
 * exists. A device gives the app a native library folder (SoLoader, under Fresco, needs it) and
 * lists its running task with the resumed activity on top (DHBActivity.onResume reads it);
 * Robolectric does neither by itself.
 * A ButterKnife click turns clicks off until the main looper runs its post that turns them on
 * again; a device's looper always does, a test may end first, so each test starts with them on.
 */
public class TestDhbLoaderApplication extends DhbLoaderApplication {

    @Override
    public void onCreate() {
        // Any existing folder will do. The files folder is used because getFilesDir creates it for
        // the application.
        getApplicationInfo().nativeLibraryDir = getFilesDir().getPath();
        registerActivityLifecycleCallbacks(new TaskRecorder());
        try {
            // The flag is static, so it is set with a null receiver. If the field cannot be found,
            // start-up fails loudly instead of leaving clicks silently disabled.
            Field clicks = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            clicks.setAccessible(true);
            clicks.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot turn ButterKnife's clicks on", e);
        }
        super.onCreate();
    }

    private class TaskRecorder implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
            // Each resume replaces the task list with one entry, so the activity resumed last is
            // always reported on top. Earlier activities are not kept.
            ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
            task.topActivity = activity.getComponentName();
            shadowOf((ActivityManager) getSystemService(ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
