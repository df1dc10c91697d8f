/*
 * Sets the activity_m_share_set layout and binds its views after the base class's setup has run.
 */
package com.rs.dhb.base.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;

public class DemoActivity extends DHBActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_share_set);
        ButterKnife.bind(this);
    }
}
