/*
 * Keeps the defaults of LinearLayoutManager for a constructor taking only a context: vertical
 * orientation, not reversed.
 */
package com.rsung.dhbplugin.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * The app's vertical list layout manager; screens subclass it to switch scrolling off.
 */
public class DHBLinearLayoutManager extends LinearLayoutManager {

    public DHBLinearLayoutManager(Context context) {
        super(context);
    }
}
