package com.rs.dhb.base.activity;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of LoginActivity. Unlike DHBActivity it leaves the window flags and the page statistics to
 * the screen itself, which sets them up on its own.
 */
public class DHBNewActivity extends AppCompatActivity {
}
