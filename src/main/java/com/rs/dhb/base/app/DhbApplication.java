/*
 * Application logic run through Tinker's DefaultApplicationLike, which supplies the real
 * Application via getApplication(). When the base context is attached, it installs MultiDex and
 * then Tinker. onCreate then sets up, in order, AppInitializer (conditionally), the Sugar ORM
 * database, Fresco image loading, the shared OkHttp client and the NIM instant-messaging SDK. The
 * host Application and this object are published through static fields for other code to reach.
 */
package com.rs.dhb.base.app;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.multidex.MultiDex;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.uinfo.UserInfoProvider;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.orhanobut.logger.d;
import com.orm.SugarContext;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.config.APPConfigResult;
import com.rs.dhb.location.LocationProvider;
import com.rs.dhb.message.activity.MessageActivity;
import com.rs.dhb.redpack.WxAccessToken;
import com.rs.dhb.utils.AppInitializer;
import com.rs.dhb.utils.StoragePathUtils;
import com.rsung.dhbplugin.util.PrefUtils;
import com.tencent.tinker.lib.tinker.TinkerInstaller;
import com.tencent.tinker.loader.app.DefaultApplicationLike;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class DhbApplication extends DefaultApplicationLike {

    public static Application appCtx;
    public static DhbApplication app;
    /**
     * Returns null until onCreate has assigned appCtx.
     */
    public static Context getInstance() {
        return appCtx;
    }
    public static APPConfigResult.APPConfigData config;

    private WxAccessToken wxAccessToken;
    public static final String APPID = "YOUR_WECHAT_APP_ID";
    public static final String APPSECRET = "YOUR_WECHAT_APP_SECRET";

    public DhbApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before appCtx is assigned, so getInstance() still returns null while AppInitializer
        // initialises.
        if (!d.a)
            AppInitializer.getInstance().init(getApplication());
        // 首先初始化数据库配置
        appCtx = getApplication();

        SugarContext.init(appCtx);
        app = this;
        // This local config shadows the static config field, which onCreate leaves untouched.
        // Downsampling and RGB_565 (2 bytes per pixel instead of ARGB_8888's 4) trade image
        // quality for memory.
        ImagePipelineConfig config = ImagePipelineConfig.newBuilder(appCtx)
                .setDownsampleEnabled(true)
                .setResizeAndRotateEnabledForNetwork(true)
                .setBitmapsConfig(Bitmap.Config.RGB_565) // 使用较小的565像素格式
                .build();
        Fresco.initialize(appCtx, config);
        initOkHttpUtils();
        initChat();
    }

    /**
     * 初始化网易云信sdk
     */
    private void initChat() {
        // onCreate runs in every process of the app, so the IM SDK is initialised in each process,
        // while its UI kit is set up only in the main process.
        NIMClient.init(appCtx,loginInfo(),options());
        if (NIMUtil.isMainProcess(appCtx)){
            initUiKit();
        }
    }

    /**
     * 登陆im信息
     */
    private LoginInfo loginInfo() {
        String account = PrefUtils.getString(appCtx,"IM_account");
        String password = PrefUtils.getString(appCtx,"IM_password");
        // If either stored credential is null, the SDK receives null login info.
        if (account !=null && password !=null){
            return  new LoginInfo(account,password);
        }else
        return null;
    }

    /**
     * 配置IMUIKIT
     */
    private void initUiKit() {
        NimUIKit.init(appCtx);
        // 设置地理位置提供者
        NimUIKit.setLocationProvider(new LocationProvider());
    }

    /**
     * 初始化云信SDK配置
     */
    private SDKOptions options() {
        SDKOptions options = new SDKOptions();

        // 通知栏消息设置
        StatusBarNotificationConfig notificationConfig = new StatusBarNotificationConfig();
        notificationConfig.notificationEntrance = MessageActivity.class; // 点击通知栏跳转到该Activity
        notificationConfig.notificationSmallIconId = R.drawable.ic_launcher;
        notificationConfig.ledARGB = Color.GREEN;
        notificationConfig.ledOnMs = 1000;
        notificationConfig.ledOffMs = 1500;
        notificationConfig.ring = true;
        notificationConfig.vibrate = true;

        options.statusBarNotificationConfig = notificationConfig;

        // 配置保存图片，文件，log等数据的目录
        options.sdkStorageRootPath = StoragePathUtils.getRootPath(appCtx) + "/nim";


        // 配置是否需要预下载附件缩略图
        options.preloadAttach = true;

        // 配置附件缩略图的尺寸大小，表示向服务器请求缩略图文件的大小
        options.thumbnailSize = 360;

        // 用户资料提供者
        options.userInfoProvider = new UserInfoProvider() {
            @Override
            public UserInfo getUserInfo(String account) {
                return null;
            }

            @Override
            public String getDisplayNameForMessageNotifier(String account, String sessionId, SessionTypeEnum sessionType) {
                return null;
            }

            @Override
            public Bitmap getAvatarForMessageNotifier(SessionTypeEnum sessionType, String sessionId) {
                return null;
            }
        };

        return options;
    }

    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        // This runs before onCreate. MultiDex is installed first so that classes in secondary dex
        // files can be loaded during Tinker's install and afterwards.
        MultiDex.install(base);
        TinkerInstaller.install(DhbApplication.this);
    }



    //初始化OkHttpUtils
    private void initOkHttpUtils() {
        // Connect and read timeouts are 20 s each; the write timeout is left at OkHttp's default.
        // The built client becomes the shared one behind OkHttpUtils.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(20000L, TimeUnit.MILLISECONDS)
                .readTimeout(20000L, TimeUnit.MILLISECONDS)
                .build();
        OkHttpUtils.initClient(okHttpClient);
    }
    /**
     * The token lives on this instance, which other code reaches through the static app field set
     * in onCreate.
     */
    public WxAccessToken getWxAccessToken() {
        return wxAccessToken;
    }

    public void setWxAccessToken(WxAccessToken wxAccessToken) {
        this.wxAccessToken = wxAccessToken;
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        // Android does not call onTerminate on production devices, so this Sugar shutdown is not
        // guaranteed to run.
        SugarContext.terminate();
    }

}
