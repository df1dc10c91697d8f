/*
 * The decoration draws nothing; the lines are the 1 px gaps that these offsets leave.
 */
package com.rs.dhb.view.other;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * One px lines between the cells of a brand grid of spanCount columns: right of every cell but
 * the last in a row, below every cell.
 */
public class HomeBrandGridItemDecoration extends RecyclerView.ItemDecoration {

    private final int spanCount;

    public HomeBrandGridItemDecoration(int spanCount) {
        this.spanCount = spanCount;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The last column is found by adapter position, so every cell must span one column: with
        // spanCount 4, positions 3 and 7 get no right gap.
        outRect.set(0, 0, (position + 1) % spanCount == 0 ? 0 : 1, 1);
    }
}
