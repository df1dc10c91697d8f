package com.rs.dhb.resource;

import com.rs.bcxsh66666.com.R;

/**
 * Styleable attribute sets of the app's own views.
 */
public class ViewStyles {

    /** RoundRelativeLayout: index 0 is the corner radius (a dimension). */
    public static final int[] RoundRelativeLayout = R.styleable.RoundRelativeLayout;
}
