/*
 * Builds view animations with a duration and a start delay in milliseconds; a fade and a scale
 * made here can be merged by combineAnimations so they run at once.
 */
package com.rsung.dhbplugin.anim;

import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;

public class AnimUtils {

    /** Both animations together in one set. */
    public static AnimationSet combineAnimations(Animation first, Animation second) {
        // false lets each child keep its own interpolator instead of one shared by the whole set.
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(first);
        set.addAnimation(second);
        return set;
    }

    public static Animation createAlphaAnimation(float from, float to, long duration, int startOffset) {
        Animation a = new AlphaAnimation(from, to);
        a.setDuration(duration);
        a.setStartOffset(startOffset);
        return a;
    }

    /** Scales about the view's centre. */
    public static Animation createScaleAnimation(float fromX, float toX, float fromY, float toY, long duration,
                                                 int startOffset) {
        // The pivot is at half the view's own width and height, so scaling from 1 to 0 shrinks the
        // view into its centre.
        Animation a = new ScaleAnimation(fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        a.setDuration(duration);
        a.setStartOffset(startOffset);
        return a;
    }
}
