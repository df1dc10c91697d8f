package com.rs.dhb.base.activity;

import android.os.Bundle;

import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.umeng.analytics.MobclickAgent;

/**
 * Uses the activity_m_share_set layout.
 */
public class DemoActivity extends DHBActivity {
    private static final String PAGE_NAME = "DemoActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_share_set);
        // Must follow setContentView so the bound views exist.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPageEnd in onPause under PAGE_NAME.
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }
}
