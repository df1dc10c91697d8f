/*
 * Finds the manifest's launcher activity through the package manager, starts it against a freshly
 * started stub server and prints every visible text or hint of its window. The activity class is
 * loaded by name, so a launcher that Class.forName cannot find ends the run with a message instead
 * of an error. The server is stopped in the finally block whether setup succeeds or throws.
 */
package com.rs.dhb;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.rs.dhb.stubserver.ApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * README's start command (not part of the test run): starts the manifest's launcher activity
 * under Robolectric, the app's host here, against the stub API server (stubs/server), and prints
 * what its screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        String name = launch.getComponent().getClassName();
        Class<? extends Activity> activityClass;
        try {
            // Unchecked cast, because Class.forName returns Class<?>. A class that is not an
            // Activity would only fail later, in buildActivity.
            activityClass = (Class<? extends Activity>) Class.forName(name);
        } catch (ClassNotFoundException e) {
            System.out.println("The launcher " + name + " is not in the build yet: nothing to show.");
            return;
        }
        ApiServer server = ApiServer.start();
        try {
            // C.BaseUrl, the app's server setting (by name: C compiles together with the launcher)
            Class.forName("com.rs.dhb.config.C").getField("BaseUrl").set(null, server.url());
            Activity activity = Robolectric.buildActivity(activityClass, launch).setup().get();
            // Runs the posts queued during setup. Replies still in flight on OkHttp's threads are
            // not waited for, so the printout shows the screen before they arrive.
            shadowOf(getMainLooper()).idle();
            System.out.println("Screen of " + name + " (API server " + server.url() + "):");
            print(activity.getWindow().getDecorView(), "  ");
        } finally {
            server.stop();
        }
    }

    private static void print(View view, String indent) {
        // A view that is not visible is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            CharSequence hint = text.getHint() == null ? "" : text.getHint();
            // Views with neither text nor hint are left out. An empty field prints its hint in
            // brackets, for example "EditText: [hint]".
            if (text.getText().length() + hint.length() > 0) {
                System.out.println(indent + view.getClass().getSimpleName() + ": " + text.getText()
                        + (text.getText().length() == 0 ? "[" + hint + "]" : ""));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // Children get the same indent, so the output is a flat list, not a nested tree.
                print(group.getChildAt(i), indent);
            }
        }
    }
}
