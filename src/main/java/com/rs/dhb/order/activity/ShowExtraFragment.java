/*
 * Shows one image, given by a URL argument, in a touch-enabled view inside a layout that animates
 * in when shown. newInstance stores the URL, and onCreateView binds the views, reads the URL and
 * calls setupImage. setupImage hands the view its parent layout and image, starts the combined
 * fade and scale on the layout, and installs a callback. That callback pops the fragment manager's
 * back stack, removing the screen.
 */
package com.rs.dhb.order.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationSet;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.callback.ActionCallback;
import com.rs.dhb.base.activity.DHBFragment;
import com.rs.dhb.view.ImageTouchView;
import com.rsung.dhbplugin.anim.AnimUtils;
import com.umeng.analytics.MobclickAgent;

public class ShowExtraFragment extends DHBFragment {
    /**
     * Used as the page name for MobclickAgent page start and end.
     */
    private static final String TAG = "ShowExtraFragment";
    @BindView(R.id.show_extra_img)
    ImageTouchView bitPicture;
    @BindView(R.id.show_extra_l)
    RelativeLayout bigImgLayout;
    View rootView;

    private String imageUrl;
    /**
     * Any callback from the touch view closes the screen; the position and object it passes are
     * ignored.
     */
    private ActionCallback closeCallback = new ActionCallback() {
        @Override
        public void callBack(int position, Object object) {
            // Requires the fragment to be attached, since getActivity is used directly.
            getActivity().getSupportFragmentManager().popBackStack();
        }
    };


    public static ShowExtraFragment newInstance(String url) {
        ShowExtraFragment fragment = new ShowExtraFragment();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public
    @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fgm_show_extra, null);
        ButterKnife.bind(this, rootView);
        // The URL must have been set through newInstance, because a fragment created without
        // arguments has nothing to read here.
        imageUrl = getArguments().getString("url");
        setupImage();
        return rootView;
    }

    private void setupImage() {
        bitPicture.setFatherView(bigImgLayout);
        bitPicture.setImageURI(Uri.parse(imageUrl));
        // The fade and the scale are combined into one set and started on the layout, so the image
        // grows in while it appears.
        AnimationSet animationSet = AnimUtils.combineAnimations(
                AnimUtils.createAlphaAnimation(0.1f, 1f, 300, 0),
                AnimUtils.createScaleAnimation(0, 1, 0, 1, 300, 0)
        );
        bigImgLayout.startAnimation(animationSet);
        bitPicture.setCallBack(closeCallback);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }
}
