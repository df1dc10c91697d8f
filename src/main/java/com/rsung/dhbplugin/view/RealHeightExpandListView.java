/*
 * Only the height spec is replaced; the width spec from the parent passes through unchanged.
 */
package com.rsung.dhbplugin.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

/**
 * An ExpandableListView that measures to the full height of all its rows, for use inside a
 * scroll view or as a list footer.
 */
public class RealHeightExpandListView extends ExpandableListView {

    public RealHeightExpandListView(Context context) {
        super(context);
    }

    public RealHeightExpandListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RealHeightExpandListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST makes the list measure every row and add up their heights; MAX_VALUE >> 2 is a
        // huge size that still fits the 30 size bits of a MeasureSpec.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST));
    }
}
