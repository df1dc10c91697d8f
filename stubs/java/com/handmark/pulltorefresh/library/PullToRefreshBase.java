/* Working replacement for the handmark pull-to-refresh library (not served): a vertical container
 * holding a pull header and the refreshable view. Pulling down while the view is at its top and
 * letting go past the header's height calls setRefreshing(), which shows the header and fires the
 * OnRefreshListener; onRefreshComplete() (also under the name f() the callers use) hides it. */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private static final float FRICTION = 2f;

    private final T refreshableView;
    private final FrameLayout refreshableWrapper;
    private final LoadingLayout header;
    private final int touchSlop;
    private OnRefreshListener<T> onRefreshListener;
    private boolean refreshing;
    private boolean dragging;
    private float downY;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        // This stub reads none of the pull-to-refresh attributes that the library takes from the
        // layout, such as its mode.
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = new LoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        refreshableWrapper = new FrameLayout(context);
        refreshableWrapper.addView(refreshableView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (!addHeaderInside(header)) {
            super.addView(header, -1, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        super.addView(refreshableWrapper, -1, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the refreshable view shows its top, so a downward drag is a pull. */
    protected abstract boolean isReadyForPull();

    /** Lets a subclass put the header inside its view (a list's first row); false keeps it above. */
    protected boolean addHeaderInside(View header) {
        return false;
    }

    /** Children declared inside this view in a layout go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (refreshableView instanceof ViewGroup) {
            ((ViewGroup) refreshableView).addView(child, index, params);
        } else {
            super.addView(child, index, params);
        }
    }

    public final T getRefreshableView() {
        return refreshableView;
    }

    protected FrameLayout getRefreshableWrapper() {
        return refreshableWrapper;
    }

    public ILoadingLayout getLoadingLayoutProxy() {
        return header;
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /** Shows the refreshing header and fires the refresh listener, as a completed pull does. */
    public void setRefreshing() {
        if (refreshing) {
            return;
        }
        refreshing = true;
        dragging = false;
        // The header appears at once here, while the library scrolls it into view and, by default,
        // calls the listener when that scroll ends.
        header.showRefreshing();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    public void onRefreshComplete() {
        refreshing = false;
        dragging = false;
        // The header hides at once here, unlike the library, which scrolls it away.
        header.reset();
    }

    /** The name the callers use for onRefreshComplete(). */
    public void f() {
        onRefreshComplete();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // While refreshing, moves pass through to the content here; the library by default
                // intercepts them, so the list cannot scroll until the refresh completes.
                if (!refreshing && event.getY() - downY > touchSlop && isReadyForPull()) {
                    dragging = true;
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return !refreshing;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && !refreshing && event.getY() - downY > touchSlop && isReadyForPull()) {
                    dragging = true;
                }
                if (dragging) {
                    header.showPulled(Math.max(0, Math.round((event.getY() - downY) / FRICTION)));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    if (header.isPastThreshold()) {
                        setRefreshing();
                    } else {
                        header.reset();
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    /** The pull header: its height follows the pull; it keeps a fixed height while refreshing. */
    private static class LoadingLayout extends FrameLayout implements ILoadingLayout {

        private final int refreshHeight;
        private final TextView stateText;
        private final TextView labelText;
        private int shownHeight;

        LoadingLayout(Context context) {
            super(context);
            refreshHeight = Math.round(60 * context.getResources().getDisplayMetrics().density);
            LinearLayout texts = new LinearLayout(context);
            texts.setOrientation(VERTICAL);
            texts.setGravity(Gravity.CENTER_HORIZONTAL);
            stateText = new TextView(context);
            labelText = new TextView(context);
            labelText.setVisibility(GONE);
            texts.addView(stateText);
            texts.addView(labelText);
            addView(texts, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM));
        }

        @Override
        public void setLastUpdatedLabel(CharSequence label) {
            labelText.setText(label);
            labelText.setVisibility(label == null || label.length() == 0 ? GONE : VISIBLE);
        }

        void showPulled(int height) {
            stateText.setText(height >= refreshHeight ? "松开刷新" : "下拉刷新");
            setShownHeight(height);
        }

        void showRefreshing() {
            stateText.setText("正在刷新…");
            setShownHeight(refreshHeight);
        }

        void reset() {
            setShownHeight(0);
        }

        boolean isPastThreshold() {
            return shownHeight >= refreshHeight;
        }

        private void setShownHeight(int height) {
            if (shownHeight != height) {
                shownHeight = height;
                requestLayout();
            }
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            setMeasuredDimension(getMeasuredWidth(), shownHeight);
        }
    }
}
