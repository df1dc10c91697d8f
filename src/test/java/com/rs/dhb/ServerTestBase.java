/*
 * Gives each screen test a fresh stub API server and the helpers that drive and read Robolectric
 * screens against it. startServer runs before every test and overwrites C.BaseUrl, so a URL that a
 * test changes, with serverDown or by hand, never carries into the next test. The login helpers
 * store a session key in both places the app reads it. await and settle pump the paused main
 * looper while polling. layout, topPage and texts read laid-out view trees.
 */
package com.rs.dhb;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.stubserver.ApiServer;
import com.rsung.dhbplugin.util.PrefUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;

/**
 * Base of the screen tests: the API server replacement on a loopback port, with the app's server
 * setting C.BaseUrl pointed at it, and a wait for replies, which arrive on OkHttp's threads and
 * are then posted to the (paused) main looper.
 */
public abstract class ServerTestBase {

    /**
     * Replaced before every test. record and the login helpers read this instance, so they depend
     * on startServer having run.
     */
    protected ApiServer server;

    @Before
    public void startServer() {
        server = ApiServer.start();
        C.BaseUrl = server.url();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected static Context context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper until the condition holds; fails after ten seconds. */
    protected static void await(Callable<Boolean> condition) {
        // The deadline is fixed on entry. The looper is idled before each check, so a condition
        // that the queued posts already make true returns on the first pass.
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    // fail throws an AssertionError, which is an Error and not an Exception, so it
                    // passes the catch below unwrapped.
                    fail("condition not reached in 10 s");
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            // Exceptions thrown by the condition or by an interrupted sleep become test failures,
            // so callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /** Lets every request under way, and those its reply starts, be answered and handled. */
    protected static void settle() {
        final Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        // Both counts must be zero while the looper is idle, in the same pass. A reply handled on
        // the looper may start another request, which raises the counts again and keeps the wait
        // going.
        await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(getMainLooper()).isIdle());
    }

    /** Points the app at a closed loopback port, so its next requests fail. */
    protected static void serverDown() {
        // Only C.BaseUrl changes and the stub server keeps running, so a test can later set
        // C.BaseUrl back to server.url() and reload.
        C.BaseUrl = "http://127.0.0.1:1/api.php";
    }

    /** Opens a buyer session and keeps its skey where LoginActivity puts it. */
    protected String loginBuyer(String account) {
        String skey = server.openSession(account);
        PrefUtils.putString(context(), "p_skey", skey);
        AppUtils.skey = skey;
        return skey;
    }

    /** Opens a manager session and keeps its skey where LoginActivity puts it. */
    protected String loginManager(String account) {
        String skey = server.openSession(account);
        PrefUtils.putString(context(), "p_mskey", skey);
        AppUtils.managerSkey = skey;
        return skey;
    }

    /** The record at index among the server's records of the kind. */
    protected JsonObject record(String kind, int index) {
        // kind names a top-level array of the server's state. An unknown kind or an index out of
        // range throws instead of returning null.
        return server.state().getAsJsonArray(kind).get(index).getAsJsonObject();
    }

    /** Measures and lays out the view 480 wide and height high; returns it. */
    protected static <V extends View> V layout(V view, int height) {
        // EXACTLY specs force this size whatever the view's own layout params are. topPage passes
        // 8000 so that rows far down a long page are laid out too.
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 480, height);
        return view;
    }

    /** The view of the page on top (the fragment added last), laid out. */
    protected static View topPage(FragmentActivity activity) {
        List<Fragment> fragments = activity.getSupportFragmentManager().getFragments();
        // The last entry of getFragments is taken as the page on top. An empty list throws here.
        return layout(fragments.get(fragments.size() - 1).getView(), 8000);
    }

    /** The texts of the visible views with this id under the view, top down. */
    protected static List<String> texts(View view, int id) {
        List<String> texts = new ArrayList<>();
        collect(view, id, texts);
        return texts;
    }

    private static void collect(View view, int id, List<String> texts) {
        // Only the view's own visibility is checked, so a visible view inside a GONE parent is
        // still collected.
        if (view.getId() == id && view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            // Depth-first in child order, which matches top-down order for vertical layouts.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), id, texts);
            }
        }
    }
}
