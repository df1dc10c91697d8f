/*
 * Checks that the application Robolectric builds from the manifest is a DhbLoaderApplication and
 * that its start-up ran to the end. The test asserts four things: the DhbApplication singletons
 * point back at it, Fresco is initialised, and OkHttpUtils' shared client has 20000 ms connect and
 * read timeouts.
 */
package com.rs.dhb.base.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.zhy.http.okhttp.OkHttpUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void theManifestsApplicationRunsDhbApplicationToItsEnd() {
        Application application = RuntimeEnvironment.getApplication();
        assertTrue(application instanceof DhbLoaderApplication);
        assertSame(application, DhbApplication.getInstance());
        assertSame(application, DhbApplication.app.getApplication());
        assertTrue(Fresco.hasBeenInitialized());
        // This is the shared client whose dispatcher ServerTestBase.settle watches.
        assertEquals(20000, OkHttpUtils.getInstance().getOkHttpClient().connectTimeoutMillis());
        assertEquals(20000, OkHttpUtils.getInstance().getOkHttpClient().readTimeoutMillis());
    }
}
