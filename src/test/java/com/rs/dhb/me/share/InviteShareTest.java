/*
 * Robolectric tests of the invite screen. The first logs a buyer in, opens InviteActivity and
 * compares its title and subtitle with the invite object in the server's state. It then taps both
 * share buttons and checks that the screen still shows the same title. The second opens the screen
 * without a login, expecting an empty title and no toast, then stops the server and opens it
 * again, expecting the load-failure toast.
 */
package com.rs.dhb.me.share;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;
import com.rs.dhb.me.activity.InviteActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Invite reward sharing: the me tab's "邀请有奖" opens InviteActivity, which loads what is shared. */
@RunWith(RobolectricTestRunner.class)
public class InviteShareTest extends ServerTestBase {

    /**
     * Builds InviteActivity through setup(), which creates, starts and resumes it, then settles so
     * the invite load has finished before any text is read.
     */
    private InviteActivity open() {
        InviteActivity activity = Robolectric.buildActivity(InviteActivity.class,
                new Intent(context(), InviteActivity.class)).setup().get();
        settle();
        return activity;
    }

    private static String text(InviteActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void theScreenShowsTheInviteAndSharesIt() {
        loginBuyer("buyer");
        InviteActivity activity = open();
        JsonObject invite = server.state().getAsJsonObject("invite");
        assertEquals(invite.get("title").getAsString(), text(activity, R.id.invite_title));
        assertEquals(invite.get("subtitle").getAsString(), text(activity, R.id.invite_subtitle));
        // the share SDK stand-in takes the post and reports it not sent; the screen stays
        activity.findViewById(R.id.invite_wx).performClick();
        activity.findViewById(R.id.invite_qq).performClick();
        settle();
        // Reading the title again after both taps and a settle shows that the share clicks neither
        // closed nor cleared the screen.
        assertEquals(invite.get("title").getAsString(), text(activity, R.id.invite_title));
    }

    @Test
    public void aRefusedReplyShowsNothingAndAFailedOneSaysSo() {
        // No loginBuyer call precedes this open, so the reply is refused: the title stays empty
        // and no toast appears. The share tap only has to run without throwing.
        InviteActivity activity = open();
        assertEquals("", text(activity, R.id.invite_title));
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.invite_wx).performClick();

        // The server is stopped before a second open, so that open's load fails and its failure
        // toast becomes the latest one.
        server.stop();
        open();
        assertEquals("加载失败", ShadowToast.getTextOfLatestToast());
    }
}
