/*
 * Subclasses supply the title, the row-click handler and loadPage. onCreate wires the layout, a
 * LineAdapter over the shared lines list and a bottom-of-list scroll listener, then asks for page
 * 1. Each reply must come back through showPage, or through networkFailure on error, because those
 * are the only places that clear the loading flag. While the flag is set, no further page is
 * requested.
 */
package com.rs.dhb.base.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.adapter.LineAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of two-line rows loaded from the server page by page (activity_list_screen): the
 * next page is asked for when the list is scrolled to its end, until a page says it is the last.
 */
public abstract class LineListActivity extends RequestActivity {

    /**
     * onLineClick's position indexes this list, and showPage only ever appends to it, so a
     * position stays valid for the life of the screen.
     */
    protected final List<String[]> lines = new ArrayList<>();
    private LineAdapter adapter;
    private TextView emptyView;
    /**
     * Number of the last page asked for; it starts at 1 and is raised just before each further
     * request.
     */
    private int page = 1;
    /**
     * True from the moment a request is sent until its reply or failure arrives; it keeps fast
     * scrolling from sending the same page twice.
     */
    private boolean loading;
    /**
     * Set by a reply marked as the last page; from then on, scrolling never asks for more.
     */
    private boolean end;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_screen);
        ((TextView) findViewById(R.id.list_title)).setText(getScreenTitle());
        findViewById(R.id.list_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        emptyView = (TextView) findViewById(R.id.list_empty);
        RecyclerView list = (RecyclerView) findViewById(R.id.list_rv);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LineAdapter(lines);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                onLineClick(position);
            }
        });
        list.setAdapter(adapter);
        list.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // dy > 0 means the list moved down, and canScrollVertically(1) false means its end
                // is reached. For example, after page 1 has arrived and the user hits the bottom,
                // page becomes 2 and loadPage(2) is called once; later scroll events are ignored
                // until loading is cleared.
                if (dy > 0 && !recyclerView.canScrollVertically(1) && !loading && !end) {
                    loading = true;
                    loadPage(++page);
                }
            }
        });
        // Set before the first request so that a scroll during it cannot also ask for page 2.
        loading = true;
        loadPage(page);
    }

    protected abstract String getScreenTitle();

    /** Asks for one page (from 1); the reply goes to showPage. */
    protected abstract void loadPage(int page);

    protected abstract void onLineClick(int position);

    /** Adds a page of rows; lastPage stops further loading. */
    protected void showPage(List<String[]> rows, boolean lastPage) {
        loading = false;
        end = lastPage;
        lines.addAll(rows);
        adapter.notifyDataSetChanged();
        // The empty text shows only when no rows have arrived at all, not when a later page comes
        // back empty.
        emptyView.setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void networkFailure(int code, Object result) {
        // Clearing the flag lets the next scroll to the bottom send a request again; rows already
        // shown stay.
        loading = false;
        emptyView.setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
