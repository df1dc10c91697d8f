package com.rs.dhb.base.app;

import android.app.Activity;

/**
 * Manager-side session state that AppUtils has no field for.
 */
public class AppGlobals {

    /** "affiliate" for an affiliate (union) login. */
    public static String loginType;
    /** The manager home screen, finished on logout. */
    public static Activity homeActivity;
}
