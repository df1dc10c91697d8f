/*
 * Tests how the "multi" buyer, who has two suppliers, chooses one. Opened from the home title, the
 * chooser stores the chosen row's company on the account in the server state. Both screens then
 * finish, and a fresh home screen shows that supplier's name and goods. A company id passed in the
 * intent that is not one of the buyer's is not stored, and the list is shown instead.
 */
package com.rs.dhb.login.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.ServerTestBase;
import com.rs.dhb.base.app.DhbApplication;
import com.rs.dhb.home.activity.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A buyer of several suppliers chooses one (ChoiseProviderActivity, opened by the login or the home title). */
@RunWith(RobolectricTestRunner.class)
public class ChoiseProviderTest extends ServerTestBase {

    /**
     * Returns the company_id stored on the account named "multi", or null when that account has
     * none or is absent; null is how the tests tell that no choice was saved.
     */
    private String companyOfMulti() {
        for (JsonElement account : server.state().getAsJsonArray("accounts")) {
            if ("multi".equals(account.getAsJsonObject().get("accounts_name").getAsString())) {
                return account.getAsJsonObject().has("company_id") ? account.getAsJsonObject().get("company_id").getAsString() : null;
            }
        }
        return null;
    }

    private HomeActivity home() {
        // config is a static field, so it is reset before each build; the home screen built after
        // the switch then starts from the same null config as the first one did.
        DhbApplication.config = null;
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        settle();
        return home;
    }

    @Test
    public void theChosenSupplierBecomesTheHomeOfTheBuyer() {
        loginBuyer("multi");
        HomeActivity before = home();
        before.findViewById(R.id.home_title).performClick();
        Intent open = shadowOf(before).getNextStartedActivity();
        assertEquals(ChoiseProviderActivity.class.getName(), open.getComponent().getClassName());
        // The default passed here is true, so reading false proves that the home title set isfirst
        // to false explicitly.
        assertEquals(false, open.getBooleanExtra("isfirst", true));

        ChoiseProviderActivity choose = Robolectric.buildActivity(ChoiseProviderActivity.class, open).setup().get();
        settle();
        RecyclerView list = choose.findViewById(R.id.list_rv);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 is the second of the two suppliers; clicking it must store "144511" as the buyer's
        // company.
        TextView second = list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.line_title);
        assertEquals("第二供货商", second.getText().toString());
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        settle();
        assertEquals("144511", companyOfMulti());
        // Both the old home screen and the chooser finish, so the only home screen left is the one
        // the chooser starts.
        assertTrue(before.isFinishing());
        assertTrue(choose.isFinishing());
        Intent next = shadowOf(choose).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        HomeActivity after = home();
        assertEquals("第二供货商", ((TextView) after.findViewById(R.id.home_title)).getText().toString());
        RecyclerView goods = after.findViewById(R.id.rv_goods);
        assertEquals(2, goods.getAdapter().getItemCount());
        assertEquals("苏打饼干 400g", ((TextView) goods.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.goods_name)).getText().toString());
    }

    @Test
    public void aSupplierNotOfTheBuyerIsRefusedAndTheListShown() {
        loginBuyer("multi");
        // "144599" is not among the buyer's suppliers, so the chooser still loads its list of two,
        // stores nothing and starts nothing.
        Intent intent = new Intent(context(), ChoiseProviderActivity.class).putExtra("company_id", "144599");
        ChoiseProviderActivity choose = Robolectric.buildActivity(ChoiseProviderActivity.class, intent).setup().get();
        settle();
        assertEquals(2, ((RecyclerView) choose.findViewById(R.id.list_rv)).getAdapter().getItemCount());
        assertNull(companyOfMulti());
        assertNull(shadowOf(choose).getNextStartedActivity());
    }
}
