/*
 * Shows the invite title, subtitle and picture, and offers sharing to WeChat or QQ through an
 * InviteSharePresenter. onCreate builds the presenter with this screen and asks it to load. The
 * result comes back through the BaseActivity callbacks onDataResult or onRequestError. The loaded
 * data is kept in inviteData, which gates the share buttons: until it is non-null, taps do
 * nothing.
 */
package com.rs.dhb.me.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.base.activity.DHBActivity;
import com.rs.dhb.daggerbase.BaseActivity;
import com.rs.dhb.me.bean.InviteBean;
import com.rs.dhb.me.share.InviteSharePresenter;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.text.StringUtils;

/**
 * 邀请有奖: shows the invite content from the server and shares it to WeChat or QQ.
 */
public class InviteActivity extends DHBActivity implements BaseActivity, View.OnClickListener {
    private InviteSharePresenter presenter;
    /**
     * Null until a result arrives, and null again if a result carries null. The share taps check
     * it before calling the presenter.
     */
    private InviteBean.InviteDataBean inviteData;
    private TextView titleView;
    private TextView subtitleView;
    private SimpleDraweeView pictureView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite);
        titleView = (TextView) findViewById(R.id.invite_title);
        subtitleView = (TextView) findViewById(R.id.invite_subtitle);
        pictureView = (SimpleDraweeView) findViewById(R.id.invite_picture);
        findViewById(R.id.invite_wx).setOnClickListener(this);
        findViewById(R.id.invite_qq).setOnClickListener(this);
        // The rewards the invitations brought have their own screen.
        findViewById(R.id.invite_reward).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(InviteActivity.this, InviteRewardActivity.class));
            }
        });
        presenter = new InviteSharePresenter(this);
        presenter.loadInviteData();
    }

    @Override
    public void onClick(View v) {
        if (inviteData == null) {
            return;
        }
        if (v.getId() == R.id.invite_wx) {
            presenter.shareToWeixin();
        } else {
            presenter.shareToQQ();
        }
    }

    @Override
    public void onDataResult(int requestCode, Object data) {
        inviteData = (InviteBean.InviteDataBean) data;
        if (inviteData == null) {
            return;
        }
        titleView.setText(inviteData.getTitle());
        subtitleView.setText(inviteData.getSubtitle());
        // An empty picture address leaves the image view as it was, instead of parsing an empty
        // URI.
        if (!StringUtils.isEmpty(inviteData.getPicture())) {
            pictureView.setImageURI(Uri.parse(inviteData.getPicture()));
        }
    }

    @Override
    public void onRequestError(int requestCode, Object data) {
        MessageUtils.showToast(this, "加载失败");
    }
}
