/*
 * Adds nothing to ObservableScrollView; both constructors only pass through, so the XML-inflated
 * and code-built forms behave the same.
 */
package com.rs.dhb.view;

import android.content.Context;
import android.util.AttributeSet;

import com.rsung.dhbplugin.view.ObservableScrollView;

/**
 * Scroll view of the home page; its listener hears every scroll change.
 */
public class HomeScrollView extends ObservableScrollView {

    public HomeScrollView(Context context) {
        super(context);
    }

    public HomeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
