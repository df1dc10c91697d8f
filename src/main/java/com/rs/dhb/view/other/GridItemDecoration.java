/*
 * Every tile gets 4 dp on each side, converted by screen density, so two neighbours sit 8 dp
 * apart; at density 2 that is 8 px per side.
 */
package com.rs.dhb.view.other;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap between the tiles of a two-column goods grid: every tile keeps a few px around it.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int gap = (int) (4 * view.getResources().getDisplayMetrics().density);
        outRect.set(gap, gap, gap, gap);
    }
}
