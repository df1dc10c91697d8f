/*
 * Drives the push service's message handler directly with an intent whose body wraps an order
 * message, then checks the app's shadows for the outcome. The three checks are that no
 * notification was posted, no broadcast was sent and no activity was started.
 */
package com.rs.dhb.push.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Push messages. The id of the record a message names is read under a blanked key
 * (DHBPushService: json.getString("")), and the push SDK stand-in knows no message format, so a
 * message never gets as far as its screen: what runs is that it is dropped without a notification
 * or a broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class DHBPushServiceTest {

    @Test
    public void aPushedOrderMessageIsDroppedWithoutNotificationOrBroadcast() {
        Application app = RuntimeEnvironment.getApplication();
        // The service is built and created through Robolectric, so onCreate has run before the
        // handler is called on it.
        DHBPushService service = Robolectric.buildService(DHBPushService.class).create().get();
        String custom = "{\"model\":\"order\",\"content\":\"订单已发货\",\"title\":\"订单消息\",\"company_id\":\"144510\"}";
        // The custom field arrives as a quoted JSON string, not an object, nested inside the outer
        // body object of the extra named body.
        service.a(app, new Intent().putExtra("body", "{\"body\":{\"custom\":" + org.json.JSONObject.quote(custom) + "}}"));
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(notifications).size());
        assertEquals(0, shadowOf(app).getBroadcastIntents().size());
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
