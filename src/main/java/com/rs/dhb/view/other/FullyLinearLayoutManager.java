/*
 * Auto-measure lets the RecyclerView measure all its rows under a wrap_content height. Because
 * vertical scrolling is refused, drags go to the enclosing scroll container.
 */
package com.rs.dhb.view.other;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * Vertical linear layout manager for a RecyclerView inside a scrolling page: the list takes the
 * full height of its rows and leaves the scrolling to the page.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
        setAutoMeasureEnabled(true);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
