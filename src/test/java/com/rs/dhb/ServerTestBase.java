package com.rs.dhb;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.config.C;
import com.rs.dhb.stubserver.ApiServer;
import com.rsung.dhbplugin.util.PrefUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.After;
import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import okhttp3.Dispatcher;

/**
 * Base of the job tests: the API server replacement on a loopback port, with the app's server
 * setting C.BaseUrl pointed at it, and a wait for replies, which arrive on OkHttp's threads and
 * are then posted to the (paused) main looper.
 */
public abstract class ServerTestBase {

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
        long end = System.currentTimeMillis() + 10000;
        try {
            while (true) {
                shadowOf(getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                if (System.currentTimeMillis() > end) {
                    fail("condition not reached in 10 s");
                }
                Thread.sleep(10);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Lets every request under way, and those its reply starts, be answered and handled. */
    protected static void settle() {
        final Dispatcher calls = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        await(() -> calls.runningCallsCount() + calls.queuedCallsCount() == 0 && shadowOf(getMainLooper()).isIdle());
    }

    /** Opens a buyer session and keeps its skey where LoginActivity puts it. */
    protected String loginBuyer(String account) {
        String skey = server.openSession(account);
        PrefUtils.putString(context(), "p_skey", skey);
        AppUtils.shareTitle = skey;
        return skey;
    }

    /** Opens a manager session and keeps its skey where LoginActivity puts it. */
    protected String loginManager(String account) {
        String skey = server.openSession(account);
        PrefUtils.putString(context(), "p_mskey", skey);
        AppUtils.shareUrl = skey;
        return skey;
    }
}
