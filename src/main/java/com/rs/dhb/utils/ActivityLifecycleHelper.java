/*
 * Records activities in one static list for the life of the process.
 */
package com.rs.dhb.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the activities that are alive, in the order they were created.
 */
public class ActivityLifecycleHelper {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        // remove drops only the first equal entry, so an activity added twice is still listed once
        // afterwards.
        activities.remove(activity);
    }
}
