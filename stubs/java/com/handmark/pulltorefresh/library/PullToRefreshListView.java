/* Working replacement for the handmark pull-to-refresh library (not served): a ListView whose first
 * row is the pull header (so item positions count it), with an empty view, and a listener fired when
 * the list's last item comes into view. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private OnLastItemVisibleListener onLastItemVisibleListener;
    private View emptyView;
    private boolean lastItemShown;
    private boolean lastItemReported;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // A gesture that ends with the last item on screen asks for more, even on a short list.
                if (scrollState == SCROLL_STATE_IDLE && lastItemShown && !lastItemReported) {
                    reportLastItem();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                    int totalItemCount) {
                // The library counts the last item as visible one row earlier and reports only
                // when scrolling stops, possibly more than once; this stub also reports
                // mid-scroll, and only once until the end leaves view.
                lastItemShown = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
                if (!lastItemShown) {
                    lastItemReported = false;
                } else if (firstVisibleItem > 0 && !lastItemReported) {
                    // The list has moved down to its end.
                    reportLastItem();
                }
            }
        });
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        // The attributes are not applied here, unlike the library, which builds its list with them
        // and gives it the id android.R.id.list.
        return new ListView(context);
    }

    @Override
    protected boolean addHeaderInside(View header) {
        getRefreshableView().addHeaderView(header, null, false);
        return true;
    }

    @Override
    protected boolean isReadyForPull() {
        ListView list = getRefreshableView();
        if (list.getVisibility() != VISIBLE || list.getChildCount() == 0) {
            return true;
        }
        return list.getFirstVisiblePosition() == 0 && list.getChildAt(0).getTop() >= list.getPaddingTop();
    }

    private void reportLastItem() {
        lastItemReported = true;
        if (onLastItemVisibleListener != null) {
            onLastItemVisibleListener.onLastItemVisible();
        }
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    public void setAdapter(ListAdapter adapter) {
        lastItemReported = false;
        getRefreshableView().setAdapter(adapter);
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }

    /** Shows the view in the list's place while the list has no items; null removes it. */
    public void setEmptyView(View view) {
        FrameLayout wrapper = getRefreshableWrapper();
        if (emptyView != null && emptyView != view) {
            wrapper.removeView(emptyView);
        }
        emptyView = view;
        if (view != null && view.getParent() != wrapper) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            wrapper.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        getRefreshableView().setEmptyView(view);
    }
}
