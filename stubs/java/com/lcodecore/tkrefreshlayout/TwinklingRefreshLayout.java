/* Working replacement for the lcodecore TwinklingRefreshLayout library (not served): a FrameLayout
 * around one content view (its first child). Pulling down at the content's top shows the header and,
 * released past the header's height, calls the listener's a(layout) (refresh) until a() ends it;
 * pulling up at the content's bottom likewise calls b(layout) (load more) until b() ends it. The
 * listener class a_2 and these members carry the names the callers use. */
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lcodecore.tkrefreshlayout.header.SinaRefreshView;

public class TwinklingRefreshLayout extends FrameLayout {

    /** Refresh listener; every callback does nothing unless overridden. */
    public abstract static class a_2 {

        /** Refresh requested. */
        public void a(TwinklingRefreshLayout refreshLayout) {
        }

        /** Load more requested. */
        public void b(TwinklingRefreshLayout refreshLayout) {
        }

        /** Being pulled down; fraction is the pulled distance over the header height. */
        public void a(TwinklingRefreshLayout refreshLayout, float fraction) {
        }

        /** Let go of a pull down; fraction is where the header settles, 0 once it is closed. */
        public void c(TwinklingRefreshLayout refreshLayout, float fraction) {
        }
    }

    private static final float FRICTION = 2f;
    private static final int IDLE = 0;
    private static final int PULLING_DOWN = 1;
    private static final int PULLING_UP = 2;
    private static final int REFRESHING = 3;
    private static final int LOADING = 4;

    private final int headerHeight;
    private final int footerHeight;
    private final int touchSlop;
    private final TextView footer;
    private SinaRefreshView header;
    private View content;
    private a_2 listener;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean needScroll = true;
    private int state = IDLE;
    private float downY;
    private int pulled;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        headerHeight = Math.round(80 * density);
        footerHeight = Math.round(60 * density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        footer.setText("正在加载…");
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (getChildCount() > 0) {
            content = getChildAt(0);
        }
        addView(footer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, Gravity.BOTTOM));
    }

    public void setHeaderView(SinaRefreshView headerView) {
        if (header != null) {
            removeView(header);
        }
        header = headerView;
        if (headerView != null) {
            addView(headerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, Gravity.TOP));
        }
    }

    public void setOnRefreshListener(a_2 refreshListener) {
        listener = refreshListener;
    }

    public void setEnableRefresh(boolean enable) {
        enableRefresh = enable;
    }

    public void setEnableLoadmore(boolean enable) {
        enableLoadmore = enable;
    }

    /** Whether the content moves with a pull; when false the header and footer cover it instead. */
    public void setNeedScroll(boolean need) {
        needScroll = need;
        if (!need && content != null) {
            content.setTranslationY(0);
        }
    }

    /** Starts a refresh as a pull released past the header height does. */
    public void startRefresh() {
        if (state == REFRESHING || state == LOADING) {
            return;
        }
        state = REFRESHING;
        // The header opens at once here; the library animates it open before refreshing.
        show(headerHeight);
        if (header != null) {
            header.startAnim();
        }
        if (listener != null) {
            listener.c(this, 1f);
            listener.a(this);
        }
    }

    /** Starts loading more as a pull up released past the footer height does. */
    public void startLoadMore() {
        if (state == REFRESHING || state == LOADING) {
            return;
        }
        state = LOADING;
        show(-footerHeight);
        if (listener != null) {
            listener.b(this);
        }
    }

    /** Ends the refresh: the header closes. */
    public void a() {
        if (state == REFRESHING) {
            closeHeader();
        }
    }

    /** Ends loading more: the footer closes. */
    public void b() {
        if (state == LOADING) {
            state = IDLE;
            // The footer closes at once; the library animates it back.
            show(0);
        }
    }

    private void closeHeader() {
        state = IDLE;
        // The header closes at once; the library animates it back.
        show(0);
        if (header != null) {
            header.reset();
        }
        if (listener != null) {
            listener.c(this, 0f);
        }
    }

    /** distance > 0 opens the header that far, < 0 opens the footer, 0 closes both. */
    private void show(int distance) {
        pulled = distance;
        if (header != null) {
            setHeight(header, Math.max(distance, 0));
        }
        setHeight(footer, Math.max(-distance, 0));
        if (content != null) {
            content.setTranslationY(needScroll ? distance : 0);
        }
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null && params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    private int startingPull(float dy) {
        if (state != IDLE || content == null) {
            return IDLE;
        }
        if (dy > touchSlop && enableRefresh && !content.canScrollVertically(-1)) {
            return PULLING_DOWN;
        }
        if (dy < -touchSlop && enableLoadmore && !content.canScrollVertically(1)) {
            return PULLING_UP;
        }
        return IDLE;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                int pull = startingPull(event.getY() - downY);
                if (pull != IDLE) {
                    state = pull;
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float dy = event.getY() - downY;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = event.getY();
                return state == IDLE;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE) {
                    state = startingPull(dy);
                }
                if (state == PULLING_DOWN) {
                    // The pull here grows without limit at half the finger's travel; the library
                    // damps it and caps it at a maximum header height.
                    int distance = Math.max(0, Math.round(dy / FRICTION));
                    float fraction = distance / (float) headerHeight;
                    show(distance);
                    if (header != null) {
                        header.onPullingDown(fraction);
                    }
                    if (listener != null) {
                        listener.a(this, fraction);
                    }
                    return true;
                }
                if (state == PULLING_UP) {
                    show(Math.min(0, Math.round(dy / FRICTION)));
                    return true;
                }
                return false;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (state == PULLING_DOWN) {
                    if (pulled >= headerHeight) {
                        state = IDLE;
                        startRefresh();
                    } else {
                        closeHeader();
                    }
                    return true;
                }
                if (state == PULLING_UP) {
                    state = IDLE;
                    if (-pulled >= footerHeight) {
                        startLoadMore();
                    } else {
                        show(0);
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }
}
