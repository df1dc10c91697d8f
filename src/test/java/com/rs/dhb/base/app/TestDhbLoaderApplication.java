package com.rs.dhb.base.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.os.Bundle;

import java.util.Collections;

/**
 * The host's part under Robolectric, which uses Test + the manifest's application class when it
 * exists. A device gives the app a native library folder (SoLoader, under Fresco, needs it) and
 * lists its running task with the resumed activity on top (DHBActivity.onResume reads it);
 * Robolectric does neither by itself.
 */
public class TestDhbLoaderApplication extends DhbLoaderApplication {

    @Override
    public void onCreate() {
        getApplicationInfo().nativeLibraryDir = getFilesDir().getPath();
        registerActivityLifecycleCallbacks(new TaskRecorder());
        super.onCreate();
    }

    private class TaskRecorder implements Application.ActivityLifecycleCallbacks {

        @Override
        public void onActivityResumed(Activity activity) {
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
