/*
 * Index 0 is the width and index 1 the height, read from the default display as whole pixel counts
 * widened to float.
 */
package com.rsung.dhbplugin.util;

import android.util.DisplayMetrics;
import android.view.WindowManager;

public class DisplayUtils {

    /** {width, height} of the screen in pixels. */
    public static float[] getScreenSize(WindowManager windowManager) {
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        return new float[]{dm.widthPixels, dm.heightPixels};
    }
}
