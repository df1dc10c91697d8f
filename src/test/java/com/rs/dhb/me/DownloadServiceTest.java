/*
 * Drives the download service the way the update dialog starts it, then checks what lands on
 * storage and what is broadcast. download() sets the emulated external storage state and shows the
 * dialog on a bare activity, with a URL that points at the test server. It then takes the service
 * intent the dialog asked to start and runs the service on that intent by hand, because
 * Robolectric only records service starts. The mounted case waits for a broadcast and then reads
 * the saved file. The removed case expects a toast, no broadcast, and a quiet restart.
 */
package com.rs.dhb.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;
import com.rs.dhb.me.activity.DownloadService;
import com.rs.dhb.view.DHBDownloadDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

/** The download service (1.9) as the update dialog starts it: the file saved on the storage, then its broadcast. */
@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest extends ServerTestBase {

    /**
     * Every broadcast the application has sent so far, as Robolectric recorded it; an empty list
     * means the service announced nothing.
     */
    private List<Intent> broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    private void download(String state) {
        ShadowEnvironment.setExternalStorageState(state);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The URL is the server's api.php address with that path swapped for /files/dhb.apk, so
        // the download is served by the test server.
        new DHBDownloadDialog(activity, server.url().replace("/api.php", "/files/dhb.apk"), R.style.Translucent_NoTitle).show();
        // Showing the dialog only queues the service start; the queued intent is replayed here on
        // a service built by hand, with start id 1.
        Intent started = shadowOf(activity).getNextStartedService();
        Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void theFileIsSavedAndItsArrivalBroadcast() throws Exception {
        download(Environment.MEDIA_MOUNTED);
        // await polls until a broadcast exists, so the file check below runs only after the
        // service has reported its result.
        await(() -> !broadcasts().isEmpty());
        assertEquals(DownloadService.BROADCAST_ACTION, broadcasts().get(0).getAction());
        // The saved name is the last segment of the URL, and the expected body is the small HTML
        // page the test server sends for that path.
        File file = new File(DownloadService.downloadPath, "dhb.apk");
        assertEquals("<html><body>dhb.apk</body></html>", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void withoutStorageItSaysSo() {
        download(Environment.MEDIA_REMOVED);
        // With storage removed, the service reports the SD-card error by toast and nothing is
        // broadcast.
        assertEquals("SD卡错误", ShadowToast.getTextOfLatestToast());
        assertTrue(broadcasts().isEmpty());

        // restarted by the system with no intent, it fetches nothing and stays stopped
        DownloadService restarted = Robolectric.buildService(DownloadService.class).create().get();
        assertEquals(android.app.Service.START_NOT_STICKY, restarted.onStartCommand(null, 0, 2));
    }
}
