/*
 * Screen that shows one message category's list. onCreate reads the type, title id and title from
 * the Intent, shows the title and places a list fragment built from the type and title id. The
 * on-screen back button and the hardware Back key both go through back(), which only finishes.
 * Page start and end are reported to the analytics agent under TAG on resume and pause.
 */
package rs.dhb.manager.message.activity;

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
 * 收件箱界面
 */
public class MDetailMessageActivity extends DHBActivity {

    /**
     * Page name reported to the analytics agent in onResume and onPause.
     */
    private final static String TAG = "OrderMessageActivity";

    @BindView(R.id.dtl_msg_back)
    ImageButton backBtn;

    @BindView(R.id.dtl_msg_title)
    TextView titleV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_m_detail_msg);
        ButterKnife.bind(this);

        // The type arrives under extra key "a", while the fragment stores it under "type", so
        // callers must put it under "a".
        String type = getIntent().getStringExtra("a");
        String titleId = getIntent().getStringExtra("title_id");
        String title = getIntent().getStringExtra("title");
        titleV.setText(title);
        MDetailMessageListFragment fragment = MDetailMessageListFragment.newInstance(
                type,
                titleId);
        // The first fragment replaces the container without a back-stack entry, so Back finishes
        // the activity instead of popping it.
        switchFragment(fragment, true);
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back();
            }
        });
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back is consumed here and finishes the screen; every other key is passed to the default
        // handling.
        boolean result;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                back();
                result = true;
                break;
            default:
                result = super.onKeyUp(keyCode, event);
                break;
        }
        return result;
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
     * With isFirst false the fragment is added with slide animations and a back-stack entry named
     * "back"; onCreate passes only true.
     */
    private void switchFragment(Fragment target, boolean isFirst) {
        if (isFirst) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.dtl_msg_f_layout, target).commit();
        } else {
            getSupportFragmentManager()
                    .beginTransaction()
                    .setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left, R.anim.in_from_left, R.anim.out_to_right)
                    .add(R.id.dtl_msg_f_layout, target).addToBackStack("back").commit();
        }
    }
}
