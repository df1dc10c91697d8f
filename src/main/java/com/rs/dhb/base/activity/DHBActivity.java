/*
 * Base activity that the app's screens extend. onCreate applies the orange theme, locks portrait,
 * records whether the user is logged in, makes the status bar translucent on KitKat and later, and
 * registers the activity with ActivityLifecycleHelper; onDestroy removes it again. onResume and
 * onPause wrap each visit in MobclickAgent page calls named after the concrete subclass, and
 * onResume also saves the top activity's class name.
 */
package com.rs.dhb.base.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.app.AppUtils;
import com.rs.dhb.network.http.HttpHelper;
import com.rs.dhb.utils.ActivityLifecycleHelper;
import com.rsung.dhbplugin.util.PrefUtils;
import com.umeng.analytics.MobclickAgent;

public class DHBActivity extends AppCompatActivity {
    /**
     * Set to true in onCreate when HttpHelper reports no login, and nothing here resets it, so it
     * keeps the state from when this instance was created.
     */
    protected boolean notLoggedIn = false;
    private String pageName = "DHBActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.ThemeOrange);
        if (getRequestedOrientation() != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        // Replaces the default with the subclass name, e.g. "DemoActivity", so the page calls in
        // onResume and onPause name the concrete screen.
        pageName = getClass().getSimpleName();
        if (!HttpHelper.isLoggedIn(this)) {
            notLoggedIn = true;
        }
        // The flag is skipped when Build.MODEL equals the given string, so that device keeps an
        // opaque status bar.
        if (AppUtils.isKitKatOrLater() && !"EVA-AL10".equals(android.os.Build.MODEL)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        ActivityLifecycleHelper.addActivity(this);
    }

    protected void initData() {

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    public void back(View view) {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityLifecycleHelper.removeActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityManager mActivityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Saves the class name of the top activity of the most recent task under "recent_page".
        String runningActivity = mActivityManager.getRunningTasks(1).get(0).topActivity.getClassName();
        PrefUtils.putString(this, "recent_page", runningActivity);

        MobclickAgent.onPageStart(pageName);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();

        MobclickAgent.onPageEnd(pageName);
        MobclickAgent.onPause(this);
    }
}
