/*
 * Works as a short-lived launcher. onCreate clears the edit flag and the cart goods and starts the
 * client chooser. onActivityResult either opens MNewPlaceODActivity for the chosen client or does
 * nothing more, and in both cases it closes this screen.
 */
package rs.dhb.manager.order.activity;

import android.content.Intent;
import android.os.Bundle;

import com.rs.dhb.base.activity.DHBActivity;

import rs.dhb.manager.home.activity.MHomeActivity;
import rs.dhb.manager.placeod.activity.MNewPlaceODActivity;

/**
 * Places an order on a client's behalf: the client is chosen (MCustomChooseActivity, result 100
 * with "clientId"), then the order screen opens for that client. isEditOrder tells the order
 * screens that an existing order is being edited; a new order here is not one.
 */
public class MOrderValetActivity extends DHBActivity {
    /**
     * Static so that other screens can read it without a reference; every onCreate resets it to
     * false.
     */
    public static boolean isEditOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isEditOrder = false;
        // Nor does it start from the goods of an order copied before.
        MHomeActivity.setCartGoods(null, false);
        // Skipped when the screen is recreated, so a second chooser is not opened.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, MCustomChooseActivity.class), MCustomChooseActivity.REQUEST_CODE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, cancel included, skips the order screen. A missing clientId extra
        // passes a null client_id.
        if (requestCode == MCustomChooseActivity.REQUEST_CODE && resultCode == 100 && data != null) {
            Intent intent = new Intent(this, MNewPlaceODActivity.class);
            intent.putExtra("client_id", data.getStringExtra("clientId"));
            startActivity(intent);
        }
        finish();
    }
}
