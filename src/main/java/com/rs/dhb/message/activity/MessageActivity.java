package com.rs.dhb.message.activity;

import android.support.v7.app.AppCompatActivity;

/** The screen an IM notification opens. */
public class MessageActivity extends AppCompatActivity {
}
