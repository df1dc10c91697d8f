/*
 * Links the config's cart count to a button badge through the java.util.Observer callback.
 */
package com.rs.dhb.config;

import com.rs.dhb.view.BadgeButton;

import java.util.Observable;
import java.util.Observer;

/**
 * Shows the config's cart count on the cart button whenever setCart_count changes it.
 */
public class CartCountObserver implements Observer {

    private final BadgeButton badgeButton;

    public CartCountObserver(BadgeButton badgeButton) {
        this.badgeButton = badgeButton;
    }

    @Override
    public void update(Observable observable, Object count) {
        // A null button is tolerated, and updates are then dropped. A null count stays null rather
        // than becoming the text "null".
        if (badgeButton != null) {
            badgeButton.setBadgeCount(count == null ? null : count.toString());
        }
    }
}
