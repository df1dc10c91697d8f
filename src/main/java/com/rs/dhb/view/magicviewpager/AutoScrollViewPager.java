/*
 * A main-thread Handler reposts one Runnable to turn pages; start and stop only add or remove it,
 * and detaching from the window stops it. setAutoScrollDurationFactor swaps ViewPager's private
 * scroller for one that stretches each page change by durationFactor, read anew on every scroll.
 */
package com.rs.dhb.view.magicviewpager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import java.lang.reflect.Field;

/**
 * Banner pager that moves on to the next page every interval ms, from the last page back to the
 * first. The duration factor slows the page change animation down by that factor.
 */
public class AutoScrollViewPager extends ViewPager {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private long interval = 3000;
    private double durationFactor = 1.0;
    private boolean scrollerSet;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            if (getAdapter() != null && getAdapter().getCount() > 1) {
                // Wraps with the modulo: with 5 pages, page 4 goes to (4 + 1) % 5 = 0. With fewer
                // than 2 pages nothing moves, but the Runnable still reposts itself until stopped.
                setCurrentItem((getCurrentItem() + 1) % getAdapter().getCount(), true);
            }
            handler.postDelayed(this, interval);
        }
    };

    public AutoScrollViewPager(Context context) {
        super(context);
    }

    public AutoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInterval(long interval) {
        this.interval = interval;
    }

    public void setAutoScrollDurationFactor(double factor) {
        durationFactor = factor;
        // The scroller is swapped only once; later calls only change the factor, which
        // FactorScroller reads at each scroll. If reflection fails the trace is printed, the
        // default scroller stays and no retry follows.
        if (!scrollerSet) {
            scrollerSet = true;
            try {
                Field field = ViewPager.class.getDeclaredField("mScroller");
                field.setAccessible(true);
                Field interpolator = ViewPager.class.getDeclaredField("sInterpolator");
                interpolator.setAccessible(true);
                field.set(this, new FactorScroller(getContext(), (Interpolator) interpolator.get(null)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /** Starts moving on after delay ms; a running auto scroll starts over. */
    public void startAutoScroll(int delay) {
        handler.removeCallbacks(next);
        handler.postDelayed(next, delay);
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(next);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removing the pending Runnable here keeps the Handler from turning pages of a detached
        // view.
        stopAutoScroll();
        super.onDetachedFromWindow();
    }

    private class FactorScroller extends Scroller {
        FactorScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Factor 2 turns a 600 ms change into 1200 ms; the cast drops fractions of a
            // millisecond.
            super.startScroll(startX, startY, dx, dy, (int) (duration * durationFactor));
        }
    }
}
