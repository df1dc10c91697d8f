/*
 * Inbox screen: it reuses the detail-message layout, places an MMessageFragment in its container
 * and makes the back button finish. No back-stack entry is added, so the hardware Back key also
 * finishes under default handling.
 */
package rs.dhb.manager.message.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;

/**
 * 收件箱
 */
public class MMessageActivity extends DHBActivity implements View.OnClickListener {

    @BindView(R.id.dtl_msg_back)
    ImageButton ibtnBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the detail screen's layout, so the container and back button ids match those used
        // there.
        setContentView(R.layout.activity_m_detail_msg);
        MMessageFragment fragment = new MMessageFragment();
        switchFragment(fragment, true);
        // Binding must come before bindClickListener, or ibtnBack is still null when the listener
        // is set.
        ButterKnife.bind(this);
        bindClickListener();
    }

    private void bindClickListener() {
        ibtnBack.setOnClickListener(this);
    }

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

    @Override
    public void onClick(View v) {
        // Only the back button's id is handled; clicks from any other view do nothing.
        switch (v.getId()) {
            case R.id.dtl_msg_back:
                finish();
                break;
        }
    }
}
