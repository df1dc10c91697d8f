/*
 * Shows a titled screen that holds a single DetailMessageListFragment for one message type. The
 * type, title id and title arrive as Intent extras. The type is read under the key "a" and passed
 * to the fragment, which expects "system" or "custom". The back button and the hardware back key
 * both finish the activity. Analytics page start and end are recorded around resume and pause.
 */
package com.rs.dhb.message.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.umeng.analytics.MobclickAgent;

/**
 * 跳转到详细列表，可以进行下一步跳转跳到单个消息的查看
 */

public class DetailMessageActivity extends DHBActivity {


    /**
     * This name is what MobclickAgent records for the page.
     */
    private static final String TAG = "DetailMessageActivity";

    /**
     * Read from the "title_id" extra and passed to the fragment, which sends it only for custom
     * messages.
     */
    private String titleId;
    private String title;

    /**
     * Both views are bound by ButterKnife.bind in onCreate, so they are null until setContentView
     * and bind have run.
     */
    @BindView(R.id.dtl_msg_back)
    ImageButton backBtn;
    @BindView(R.id.dtl_msg_title)
    TextView titleV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_msg);
        ButterKnife.bind(this);

        // The type extra is read under the key "a", not "type". It may be null if the caller did
        // not set it.
        String type = getIntent().getStringExtra("a");
        titleId = getIntent().getStringExtra("title_id");
        title = getIntent().getStringExtra("title");

        titleV.setText(title);

        DetailMessageListFragment fragment = DetailMessageListFragment.newInstance(type, titleId);
        // The true flag makes showFragment replace the container without a back stack entry. Back
        // therefore closes the whole activity instead of popping the fragment.
        showFragment(fragment, true);

        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                back();
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is handled on key release and returns true, so the superclass never sees the key.
        // Other keys go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            back();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    private void back() {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    /**
     * With flag true, the fragment replaces the container contents. With flag false, it is added
     * on top with slide animations and a "back" back stack entry, so the back stack can remove it
     * again.
     */
    private void showFragment(Fragment fragment, boolean flag) {
        if (flag) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.dtl_msg_f_layout, fragment).commit();
        } else {
            getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left, R.anim.in_from_left, R.anim.out_to_right)
                    .add(R.id.dtl_msg_f_layout, fragment)
                    .addToBackStack("back")
                    .commit();
        }
    }

}
