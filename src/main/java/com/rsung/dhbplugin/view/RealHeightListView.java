/*
 * The parent's height limit is ignored, so the list is as tall as all its rows together.
 */
package com.rsung.dhbplugin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A ListView that measures to the full height of all its rows, for use inside a scroll view.
 */
public class RealHeightListView extends ListView {

    public RealHeightListView(Context context) {
        super(context);
    }

    public RealHeightListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RealHeightListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With AT_MOST, ListView sums the heights of all rows; the shift keeps the size clear of
        // the two mode bits a MeasureSpec packs on top.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
