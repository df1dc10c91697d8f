/*
 * Shows the version label built from AppUtils.getVersionName and closes on the back button.
 */
package com.rs.dhb.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.base.app.AppUtils;

/**
 * About page: the app's name and installed version.
 */
public class AboutDhbActivity extends DHBActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_dhb);
        ((TextView) findViewById(R.id.about_version)).setText("版本 " + AppUtils.getVersionName(this));
        findViewById(R.id.ibtn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
