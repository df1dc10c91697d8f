/*
 * Shares downX and startTranslation between onInterceptTouchEvent and onTouchEvent: once a
 * sideways move takes the gesture from a child, the later moves arrive in onTouchEvent measured
 * from the down point recorded during interception. Only the content's translationX changes,
 * clamped between minus the first child's width and 0, and on release it snaps fully open or shut.
 */
package com.rs.dhb.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A list row whose content (the last child) slides left to uncover the child beneath it (the
 * first child, a delete button at the right). Sliding is off while setScroll(false).
 */
public class SwipeListLayout extends FrameLayout {

    private boolean scroll = true;
    private boolean dragging;
    private float downX;
    private float downY;
    private float startTranslation;
    private final int touchSlop;

    public SwipeListLayout(Context context) {
        this(context, null);
    }

    public SwipeListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScroll(boolean scroll) {
        this.scroll = scroll;
        // Turning sliding off also shuts an open row, so no row stays half open while touches are
        // ignored.
        if (!scroll) {
            close();
        }
    }

    public void close() {
        View content = content();
        if (content != null) {
            content.setTranslationX(0);
        }
    }

    private View content() {
        // Fewer than two children means nothing to uncover, and all touch handling falls back to
        // FrameLayout.
        return getChildCount() < 2 ? null : getChildAt(getChildCount() - 1);
    }

    private int menuWidth() {
        return getChildAt(0).getWidth();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!scroll || content() == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startTranslation = content().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                float dy = ev.getY() - downY;
                // A move counts as a swipe once it passes the touch slop and is more sideways than
                // vertical; vertical moves stay with the children, and after a swipe starts the
                // parent is told not to intercept.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (!scroll || content == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                startTranslation = content.getTranslationX();
                // Claiming the down lets this layout receive the rest of a gesture that no child
                // took.
                return true;
            case MotionEvent.ACTION_MOVE:
                float x = startTranslation + ev.getX() - downX;
                content.setTranslationX(Math.max(-menuWidth(), Math.min(0, x)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Snaps at the halfway mark: with a 200 px menu, release at -120 opens to -200, at
                // -80 shuts to 0.
                boolean open = content.getTranslationX() < -menuWidth() / 2f;
                content.setTranslationX(open ? -menuWidth() : 0);
                return true;
            default:
                return true;
        }
    }
}
