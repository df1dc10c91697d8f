/*
 * Hosts the order message list: on creation it inflates the screen, binds the back button through
 * ButterKnife and puts a new OrderMessageListFragment into the od_msg_f_layout container. The back
 * button and the hardware back key both go through back(), which finishes the activity. Resume and
 * pause report the page start and end, plus the activity session, to MobclickAgent analytics.
 */
package com.rs.dhb.message.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.umeng.analytics.MobclickAgent;

public class OrderMessageActivity extends DHBActivity {
    private static final String pageName3 = "OrderMessageActivity";

    @BindView(R.id.od_msg_back)
    ImageButton backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_msg);
        // Must run after setContentView, because binding looks the button up in the inflated
        // window.
        ButterKnife.bind(this);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
        showFragment(new OrderMessageListFragment(), true);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Every key-up is consumed by returning true, and only the back key acts.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            back();
        return true;
    }

    private void back() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("OrderMessageActivity");
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("OrderMessageActivity");
        MobclickAgent.onPause(this);
    }

    /**
     * With isNew the container's content is replaced and no back-stack entry is made; otherwise
     * the fragment is added on top with slide animations and recorded in the back stack under the
     * name back.
     */
    private void showFragment(android.support.v4.app.Fragment fragment, boolean isNew) {
        if (isNew)
            getSupportFragmentManager().beginTransaction().replace(R.id.od_msg_f_layout, fragment).commit();
        else
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left,
                            R.anim.in_from_left, R.anim.out_to_right)
                    .add(R.id.od_msg_f_layout, fragment)
                    .addToBackStack("back")
                    .commit();
    }
}
