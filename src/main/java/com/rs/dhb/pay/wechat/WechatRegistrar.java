/*
 * Each call builds a new UMWXHandler from the activity and ShareConfig's WeChat id and secret,
 * then adds it to the social SDK.
 */
package com.rs.dhb.pay.wechat;

import android.app.Activity;

import com.rs.dhb.config.ShareConfig;
import com.umeng.socialize.weixin.controller.UMWXHandler;

/**
 * Registers the app's WeChat keys with the share SDK, before a share to WeChat.
 */
public class WechatRegistrar {

    public static void register(Activity activity) {
        new UMWXHandler(activity, ShareConfig.getWXAppID(), ShareConfig.getWXAppSecret()).addToSocialSDK();
    }
}
