/*
 * Shows a grid of sharing targets and passes the chosen one to the Umeng social SDK with a title,
 * text, link and image. The constructor may replace the default share fields from a map. onCreate
 * then sets up the SDK, inflates the layout, fills the grid and maps tapped positions to share
 * methods. The given activity starts the SDK flows and is finished on dismiss when it is an
 * MShareActivity. In copy-link mode the cancel button copies the link before closing.
 */
package com.rs.dhb.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.config.ShareConfig;
import com.rs.dhb.pay.wechat.WechatRegistrar;
import com.rsung.dhbplugin.text.StringUtils;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.QQShareContent;
import com.umeng.socialize.media.QZoneShareContent;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMediaObject;
import com.umeng.socialize.weixin.media.CircleShareContent;
import com.umeng.socialize.weixin.media.WeiXinShareContent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rs.dhb.manager.me.activity.MShareActivity;

public class ShareDialog extends Dialog {
	private GridView gridView;
	/**
	 * These defaults stay when the one-argument constructor is used or the share map is null or
	 * empty.
	 */
	private String shareTitle = "快采通，助力渠道分销";
	private String shareContent = "助您拓展销售渠道，提升业务效率，节约人力成本，让您的生意更简单！";
	private String shareUrl = "http://www.shop.example";
	String shareImage = "http://www.shop.example/template/images/logo.jpg";

	/**
	 * Null when the one-argument constructor is used; initSdk, initShareGrid and every share
	 * method pass it on.
	 */
	protected Activity activity;

	/**
	 * Set this before the dialog is first shown, because onCreate reads it once to relabel the
	 * cancel button; the click handler reads it on each click.
	 */
	private boolean copyLinkMode;

	public void setCopyLinkMode(boolean copyLinkMode) {
		this.copyLinkMode = copyLinkMode;
	}

	/**
	 * 设置dialog进入动画
	 *
	 * @param resId 进入动画的id
	 */
	public void setWindowAnim(int resId) {
		Window window = getWindow();
		WindowManager.LayoutParams lp = window.getAttributes();
		// Bottom-left gravity plus the full width set in onCreate keeps the sheet along the bottom
		// edge.
		window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
		window.setWindowAnimations(resId);
		window.setAttributes(lp);
	}

	public ShareDialog(Context context) {
		super(context);
	}

	public ShareDialog(Context context, int theme, Activity activity,
					   Map<String, String> share) {
		super(context, theme);
		this.activity = activity;
		// A non-empty map replaces all four fields, so a key it lacks leaves that field null
		// rather than the default.
		if (null != share && share.size() > 0) {
			shareTitle = share.get("share_title");
			shareContent = share.get("share_content");
			shareUrl = share.get("share_url");
			shareImage = share.get("share_img");
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// initSdk runs first, so socialService and postListener exist before any grid tap can
		// reach a share method.
		initSdk();
		this.setContentView(R.layout.share_dialog_layout);
		// The window is sized after setContentView so it spans the screen width and wraps the
		// grid's height.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
		gridView = (GridView) findViewById(R.id.share_g);
		// A transparent selector hides the default highlight on tapped cells.
		gridView.setSelector(new ColorDrawable(0));
		Button cancelBtn = (Button) findViewById(R.id.share_cancel);
		this.setCanceledOnTouchOutside(true);

		if (copyLinkMode)
			cancelBtn.setText("复制链接");

		// In copy-link mode shareUrl goes to the clipboard before the dialog closes; otherwise the
		// button only dismisses.
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (copyLinkMode)
					StringUtils.copyToClipboard(getContext(), shareUrl);
				ShareDialog.this.dismiss();
			}
		});
		initShareGrid();
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
									int position, long arg3) {
				// Positions follow the order of dataList in initShareGrid: 0 and 1 are the two
				// WeChat entries, 2 is QQ friends and 3 is QQ Zone.
				switch (position) {
					case 0:
						shareToWeixin();
						break;
					case 1:
						shareToWeixinCircle();
						break;
					case 2:
						shareToQQ();
						break;
					case 3:
						shareToQZone();
						break;
					case 4:
						shareBySms();
						break;
				}
			}
		});
	}

	/**
	 * 短信分享
	 */
	private void shareBySms() {
		try {
			Intent sendIntent = new Intent(Intent.ACTION_VIEW);
			sendIntent.putExtra("sms_body", shareContent + shareUrl);
			sendIntent.setType("vnd.android-dir/mms-sms");
			activity.startActivity(sendIntent);

		} catch (Exception e) {
			Toast.makeText(activity, "没有找到短信发送器", Toast.LENGTH_SHORT).show();
		}
	}

	private void shareToQZone() {
		com.umeng.socialize.sso.a_2 qZone = new com.umeng.socialize.sso.a_2(activity,
				ShareConfig.getQQAppID(),
				ShareConfig.getQQAppSecret());
		qZone.i();
		QZoneShareContent content = new QZoneShareContent();
		content.d(shareContent);
		content.b(shareUrl);
		content.a(shareTitle);

		UMImage umImage = new UMImage(activity, shareImage);
		content.a(umImage);
		socialService.a(content);
		// Each share method builds a content object from the same four share fields, then passes
		// its SHARE_MEDIA value and postListener from initSdk.
		socialService.a(activity, SHARE_MEDIA.QZONE, postListener);
	}

	private void shareToQQ() {
		com.umeng.socialize.sso.b qq = new com.umeng.socialize.sso.b(activity, ShareConfig.getQQAppID(), ShareConfig.getQQAppSecret());
		qq.i();

		QQShareContent qqShareContent = new QQShareContent();
		qqShareContent.d(shareContent);
		qqShareContent.a(shareTitle);
		UMImage umImage = new UMImage(activity, shareImage);
		qqShareContent.a(umImage);

		qqShareContent.b(shareUrl);
		socialService.a(qqShareContent);
		socialService.a(activity, SHARE_MEDIA.QQ, postListener);
	}

	protected void shareToWeixinCircle() {
		// Both WeChat targets read the same app id and secret from ShareConfig. The moments
		// variant differs by one extra call before i(), by its content class and by its
		// SHARE_MEDIA value.
		String appID = ShareConfig.getWXAppID();
		String appSecret = ShareConfig.getWXAppSecret();
		com.umeng.socialize.weixin.a.a_2 wxCircle = new com.umeng.socialize.weixin.a.a_2(activity, appID, appSecret);
		wxCircle.d(true);
		wxCircle.i();
		CircleShareContent circleMedia = new CircleShareContent();
		circleMedia.d(shareContent);
		circleMedia.a(shareTitle);
		UMImage umImage = new UMImage(activity, shareImage);
		circleMedia.a(umImage);
		circleMedia.b(shareUrl);
		socialService.a(circleMedia);
		socialService.a(activity, SHARE_MEDIA.WEIXIN_CIRCLE, postListener);
	}

	protected void shareToWeixin() {
		String appID = ShareConfig.getWXAppID();
		String appSecret = ShareConfig.getWXAppSecret();
		// 添加微信平台
		com.umeng.socialize.weixin.a.a_2 wxHandler = new com.umeng.socialize.weixin.a.a_2(activity, appID, appSecret);
		wxHandler.i();
		WeiXinShareContent weixinContent = new WeiXinShareContent();
		weixinContent.d(shareContent);
		weixinContent.a(shareTitle);
		weixinContent.b(shareUrl);
		UMImage umImage = new UMImage(activity, shareImage);
		weixinContent.a(umImage);
		socialService.a(weixinContent);
		socialService.a(activity, SHARE_MEDIA.WEIXIN, postListener);
	}

	private void shareToSina() {
		String content = shareContent + shareUrl;
		socialService.a(content);
		UMImage weiBoMedia = new UMImage(activity, shareImage);
		socialService.a((UMediaObject) weiBoMedia);
		socialService.c().b(
				"http://sns.whalecloud.com/sina2/callback");

		if (!com.umeng.socialize.utils.g.a(activity, SHARE_MEDIA.SINA)) {
			socialService.a(activity, SHARE_MEDIA.SINA,
					new SocializeListeners.UMAuthListener() {
						@Override
						public void a(SHARE_MEDIA platform) {
						}

						@Override
						public void a(SocializeException e,
										SHARE_MEDIA platform) {
						}

						@Override
						public void a(Bundle value,
										SHARE_MEDIA platform) {
							value.getString("uid");
							socialService.a(
									activity, SHARE_MEDIA.SINA,
									postListener);
						}

						@Override
						public void b(SHARE_MEDIA platform) {
						}
					});
		} else {
			socialService.a(activity, SHARE_MEDIA.SINA, postListener);
		}
	}

	UMSocialService socialService;

	SocializeListeners.SnsPostListener postListener;

	private void initSdk() {
		// The activity is registered with WechatRegistrar before socialService is obtained.
		WechatRegistrar.register(activity);
		socialService = com.umeng.socialize.controller.a_2.a("com.umeng.share");

		postListener = new SocializeListeners.SnsPostListener() {
			@Override
			public void a() {
			}

			@Override
			public void a(SHARE_MEDIA platform, int eCode,
						  com.umeng.socialize.bean.h postData) {
			}
		};
	}

	/**
	 * Each entry maps ItemImage to a drawable id and ItemText to a label, and SimpleAdapter binds
	 * them to grid_img and grid_text in that order. Four maps are added to dataList, giving four
	 * cells whose order fixes the positions used by the click switch.
	 */
	private void initShareGrid() {

		List<Map<String, Object>> dataList = new ArrayList<Map<String, Object>>();

		Map<String, Object> map1 = new HashMap<String, Object>();
		map1.put("ItemImage", R.drawable.wechat);
		map1.put("ItemText", "微信好友");
		dataList.add(map1);

		map1 = new HashMap<String, Object>();
		map1.put("ItemImage", R.drawable.wechat2);
		map1.put("ItemText", "微信朋友圈");
		dataList.add(map1);

		map1 = new HashMap<String, Object>();
		map1.put("ItemImage", R.drawable.weibo);
		map1.put("ItemText", "新浪微博");

		map1 = new HashMap<String, Object>();
		map1.put("ItemImage", R.drawable.qq);
		map1.put("ItemText", "QQ好友");
		dataList.add(map1);

		map1 = new HashMap<String, Object>();
		map1.put("ItemImage", R.drawable.qzone);
		map1.put("ItemText", "QQ空间");
		dataList.add(map1);

		SimpleAdapter mSimpleAdapter = new SimpleAdapter(activity, dataList,
				R.layout.share_grid_layout,
				new String[] { "ItemImage", "ItemText" }, new int[] {
				R.id.grid_img, R.id.grid_text });

		gridView.setAdapter(mSimpleAdapter);
	}

	@Override
	public void dismiss() {
		// When the host is an MShareActivity it is finished together with the dialog, while other
		// hosts stay open; super.dismiss runs in both cases.
		if (activity != null) {
			if (activity instanceof MShareActivity) {
				activity.finish();
			}
		}
		super.dismiss();
	}
}
