/*
 * Checks the hot-fix patch flow against the stub server. The home screen's update check starts the
 * patch service, and each start of the service downloads the patch record, writes it to the app's
 * files dir, and stores its MD5 and a patched flag in preferences. A before-hook rewrites requests
 * for the fixed patch host to the stub server through an OkHttp interceptor. startPatchService
 * runs one service start and returns the activity it launched, if any.
 */
package com.rs.dhb.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.google.gson.JsonObject;
import com.rs.dhb.ServerTestBase;
import com.rs.dhb.home.activity.HomeActivity;
import com.rs.dhb.pay.wechat.FileHasher;
import com.rsung.dhbplugin.util.PrefUtils;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/** Hot-fix patch: the home screen's update check starts TinkerService, which downloads the patch. */
@RunWith(RobolectricTestRunner.class)
public class TinkerServiceTest extends ServerTestBase {

    /**
     * context() comes from ServerTestBase; the cast to Application gives shadowOf access to the
     * started-activity and started-service queues.
     */
    private final Application app = (Application) context();

    /** The patch host is fixed in TinkerService: the test routes it to the stub server. */
    @Before
    public void routePatchHostToServer() {
        final HttpUrl stub = HttpUrl.get(server.url());
        OkHttpClient client = OkHttpUtils.getInstance().getOkHttpClient();
        // initClient installs a copy of the shared client with one added interceptor, so every
        // later request made through OkHttpUtils passes through it; requests to other hosts go on
        // unchanged.
        OkHttpUtils.initClient(client.newBuilder().addInterceptor(chain -> {
            Request request = chain.request();
            if ("mobcdn.example".equals(request.url().host())) {
                // Only the scheme, host and port change, so the path and query of the patch
                // request reach the stub server as the service built them.
                HttpUrl url = request.url().newBuilder().scheme("http").host(stub.host()).port(stub.port()).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }).build());
    }

    private Intent startPatchService(Intent intent) {
        // create followed by startCommand with flags 0 and start id 1 runs one delivery of the
        // intent. Each call builds a fresh service, so only preferences and the files dir carry
        // state between calls.
        Robolectric.buildService(TinkerService.class, intent).create().startCommand(0, 1);
        settle();
        // getNextStartedActivity takes the intent off the queue, so null means this start launched
        // nothing.
        return shadowOf(app).getNextStartedActivity();
    }

    private JsonObject patch() {
        return record("patches", 0);
    }

    private String patchFile() throws Exception {
        // Reads the downloaded patch back as UTF-8 text so it can be compared with the record's
        // content.
        return new String(Files.readAllBytes(new File(app.getFilesDir(), "patch").toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void theHomeScreenStartsThePatchServiceWhichDownloadsAndInstallsThePatch() throws Exception {
        loginBuyer("buyer");
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        settle();
        // The service intent is taken from the home screen's start queue before the home screen is
        // torn down, and then reused for direct starts.
        Intent service = shadowOf(app).getNextStartedService();
        home.pause().stop().destroy();
        assertEquals(TinkerService.class.getName(), service.getComponent().getClassName());

        // A first install restarts nothing: it writes the file, stores its MD5 under patchMd5 and
        // sets patched.
        assertNull(startPatchService(service));
        assertEquals(patch().get("content").getAsString(), patchFile());
        assertEquals(FileHasher.getMd5(new File(app.getFilesDir(), "patch")), PrefUtils.getString(app, "patchMd5"));
        assertTrue(PrefUtils.getBoolean(app, "patched"));

        // the next start after a patch restarts the home screen; the same patch again is not reinstalled
        Intent restart = startPatchService(service);
        assertEquals(HomeActivity.class.getName(), restart.getComponent().getClassName());
        // FLAG_ACTIVITY_NEW_TASK is needed because the restart is launched from a service, which
        // has no task of its own.
        assertTrue((restart.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        assertFalse(PrefUtils.getBoolean(app, "patched"));
    }

    @Test
    public void aChangedPatchIsInstalledAgainAndAMissingOneChangesNothing() throws Exception {
        Intent service = new Intent(app, TinkerService.class);
        startPatchService(service);
        String first = PrefUtils.getString(app, "patchMd5");
        // patched is reset by hand so the next start takes the install path instead of the restart
        // path.
        PrefUtils.putBoolean(app, "patched", false);

        // New content gives different downloaded bytes and so a different MD5, which is what makes
        // the service install again.
        patch().addProperty("content", "patch 2 for vd3.5.2.0 of company 144510");
        startPatchService(service);
        assertEquals("patch 2 for vd3.5.2.0 of company 144510", patchFile());
        assertFalse(first.equals(PrefUtils.getString(app, "patchMd5")));
        assertTrue(PrefUtils.getBoolean(app, "patched"));
        PrefUtils.putBoolean(app, "patched", false);

        // After the rename the test expects nothing to change: the stored MD5 stays the same and
        // patched stays false.
        patch().addProperty("name", "vd3.5.3.0144510patch");
        String second = PrefUtils.getString(app, "patchMd5");
        startPatchService(service);
        assertEquals(second, PrefUtils.getString(app, "patchMd5"));
        assertFalse(PrefUtils.getBoolean(app, "patched"));
    }
}
