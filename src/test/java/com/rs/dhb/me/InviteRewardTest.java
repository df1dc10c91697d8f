/*
 * Checks the invite reward screen as it is reached from the invite screen, for the seeded buyer
 * account. The test clicks the reward entry and confirms that the started intent targets the
 * reward activity. It then builds that activity from the very same intent, so any extras the
 * invite screen set on it arrive intact. After the data has settled, it reads the invited and used
 * counts, the reward amount and the rows of invited customers.
 */
package com.rs.dhb.me;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;
import com.rs.dhb.me.activity.InviteActivity;
import com.rs.dhb.me.activity.InviteRewardActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Invite reward (1.5), opened from the invite screen: the clients invited, those who ordered and the reward. */
@RunWith(RobolectricTestRunner.class)
public class InviteRewardTest extends ServerTestBase {

    @Test
    public void theRewardOfTheInvitationsIsShown() {
        loginBuyer("buyer");
        InviteActivity invite = Robolectric.buildActivity(InviteActivity.class).setup().get();
        settle();
        invite.findViewById(R.id.invite_reward).performClick();
        Intent next = shadowOf(invite).getNextStartedActivity();
        assertEquals(InviteRewardActivity.class.getName(), next.getComponent().getClassName());

        // The activity is built from the captured intent rather than a new one, so it opens
        // exactly as the invite screen launched it.
        InviteRewardActivity activity = Robolectric.buildActivity(InviteRewardActivity.class, next).setup().get();
        settle();
        assertEquals("已邀请 3人", ((TextView) activity.findViewById(R.id.tv_invited_number)).getText().toString());
        assertEquals("已使用 2人", ((TextView) activity.findViewById(R.id.tv_used_number)).getText().toString());
        assertEquals("40.00", ((TextView) activity.findViewById(R.id.tv_money)).getText().toString());
        RecyclerView rows = activity.findViewById(R.id.rv_customers);
        // getChildCount counts laid-out rows, and its 3 matches the "已邀请 3人" invited count shown
        // above.
        assertEquals(3, rows.getChildCount());
        assertEquals("东门小卖部", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_customer_name)).getText().toString());
        // Row index 2 is the last of the three customers, and its phone field is checked.
        assertEquals("13900000011", ((TextView) rows.getChildAt(2).findViewById(R.id.tv_customer_phone)).getText().toString());
        // With every invited client listed, the end-of-list marker is visible.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_no_more).getVisibility());
    }
}
