/*
 * Keeps the defaults of GridLayoutManager for this constructor: vertical, not reversed, spanCount
 * columns with one span per item.
 */
package com.rsung.dhbplugin.view;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * The app's grid layout manager; screens subclass it to switch scrolling off.
 */
public class DHBGridLayoutManager extends GridLayoutManager {

    public DHBGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
