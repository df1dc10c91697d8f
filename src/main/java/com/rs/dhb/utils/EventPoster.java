/*
 * Wraps the default EventBus instance, so every caller shares one bus.
 */
package com.rs.dhb.utils;

import org.greenrobot.eventbus.EventBus;

/**
 * The app's event bus: the default EventBus.
 */
public class EventPoster {

    public static void register(Object subscriber) {
        // The check makes a second register call do nothing; EventBus itself throws when the same
        // subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }

    public static void post(Object event) {
        EventBus.getDefault().post(event);
    }
}
