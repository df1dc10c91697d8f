/*
 * Inflates the inbox layout with two entries and opens MDetailMessageActivity with a slide for
 * whichever is tapped; both entries share this one listener, and the tapped view's id picks the
 * extras.
 */
package rs.dhb.manager.message.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.base.app.AppUtils;

/**
 * The seller's inbox: system messages and notices, each opening its list.
 */
public class MMessageFragment extends DHBFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fgm_m_message, container, false);
        view.findViewById(R.id.msg_system).setOnClickListener(this);
        view.findViewById(R.id.msg_custom).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(getActivity(), MDetailMessageActivity.class);
        // Only msg_system is tested, so msg_custom or any other view given this listener falls to
        // the custom branch. Extra "a" names the list kind and "title" sets the screen's title.
        if (v.getId() == R.id.msg_system) {
            intent.putExtra("a", "system");
            intent.putExtra("title", "系统消息");
        } else {
            intent.putExtra("a", "custom");
            intent.putExtra("title", "公告");
        }
        AppUtils.startActivityWithSlide(intent, getActivity());
    }
}
