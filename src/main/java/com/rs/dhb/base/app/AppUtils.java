/*
 * Static helpers for the app: starting activities with paired slide animations, caching screen
 * dimensions, registering with the Umeng push SDK and managing its tags, reading package version
 * and signing details, and checking account names. It also exposes public static fields holding
 * session and UI state that any caller can read or overwrite. Apart from the screen size, nothing
 * here assigns those fields.
 */
package com.rs.dhb.base.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.WindowManager;

import com.amap.api.services.core.PoiItem;
import com.orhanobut.logger.d;
import com.rs.bcxsh66666.com.R;
import com.rs.dhb.me.bean.AddressModel;
import com.rs.dhb.push.activity.DHBPushService;
import com.rsung.dhbplugin.util.DisplayUtils;
import com.umeng.message.IUmengRegisterCallback;
import com.umeng.message.PushAgent;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

import org.android.agoo.client.b;

/**
 * 跟App相关的辅助类
 */
public class AppUtils {
    /*----------页面切换动画------------*/
    public static void startActivityWithSlide(Intent intent, Activity activity) {
        // overridePendingTransition takes effect only when called right after startActivity, so
        // these two calls must stay in this order. The first animation is for the incoming screen,
        // the second for the outgoing one.
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
    public static void startActivityWithReverseSlide(Intent intent, Activity activity) {
        activity.startActivity(intent);
        // Uses the same animations as the forward slide with their roles swapped: out_to_left for
        // the entering screen and in_from_right for the leaving one.
        activity.overridePendingTransition(R.anim.out_to_left, R.anim.in_from_right);
    }
    public static void startActivityWithSlideUp(Intent intent, Activity activity) {
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.in_from_down, R.anim.out_to_up);
    }
    public static void startActivityForResultWithSlide(Intent intent, Activity activity, int requestCode) {
        activity.startActivityForResult(intent, requestCode);
        activity.overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }
    public static void startFragmentForResult(Intent intent, Fragment fragment, int requestCode) {
        // A null fragment returns without starting anything. Starting through the fragment routes
        // the result to the fragment's own onActivityResult. The fragment must be attached, or
        // getActivity() below returns null.
        if (fragment == null) {
            return;
        }
        fragment.startActivityForResult(intent, requestCode);
        fragment.getActivity().overridePendingTransition(R.anim.in_from_right, R.anim.out_to_left);
    }


    /**
     * 初始化屏幕长宽
     */
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Until this runs, both fields stay 0. The float sizes are truncated, so 1079.9 becomes 1079.
     */
    public static void initScreenSize(WindowManager windowManager) {
        float[] size = DisplayUtils.getScreenSize(windowManager);
        screenWidth = (int) size[0];
        screenHeight = (int) size[1];
    }

    /**
     * 友盟推送相关
     */
    public static String registerPush(Context context) {
        final PushAgent mPushAgent = PushAgent.getInstance(context);
        mPushAgent.setDebugMode(d.a);
        if (!mPushAgent.isEnabled() || mPushAgent.isEnabled()) {
            // enable() reports the registration id asynchronously through onRegistered, while the
            // value returned below is read right away without waiting for that callback.
            mPushAgent.enable(new IUmengRegisterCallback() {
                @Override
                public void onRegistered(final String registrationId) {
                    // new Handler() binds to the Looper of whichever thread runs onRegistered, so
                    // the log call is queued on that thread.
                    new Handler().post(new Runnable() {
                        @Override
                        public void run() {
                            d.c("device_token", registrationId);
                        }
                    });
                }
            });
            mPushAgent.onAppStart();
            mPushAgent.setPushIntentServiceClass(DHBPushService.class);
        }
        String deviceToken = b.getRegistrationId(context);
        d.c("device token----->", deviceToken);
        return deviceToken;
    }


    /**
     * 标签相关
     */
    public static void addTags(final Context context, final String... tagString) {
        final PushAgent pushAgent = PushAgent.getInstance(context);
        // Each call starts its own thread and returns at once. Callers get no result, and any
        // exception is only printed. The branch depends solely on whether the list read back is
        // null or empty.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    List<String> tags = pushAgent.getTagManager().b();
                    if (tags == null || tags.size() == 0) {
                        pushAgent.getTagManager().a(tagString);
                    } else {
                        pushAgent.getTagManager().b(tagString);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    public static void removeTags(final Context context){
        final PushAgent pushAgent = PushAgent.getInstance(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    pushAgent.getTagManager().a();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    public static void disablePush(final Context context) {
        PushAgent pushAgent = PushAgent.getInstance(context);
        pushAgent.disable();
    }

    /**
     * Returns null when the package lookup fails; getVersionCode below returns 0 in the same case.
     */
    public static String getVersionName(Context context) {
        String versionName = null;
        try {
            versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return versionName;
    }

    public static int getVersionCode(Context context) {
        int versionCode = 0;
        try {
            versionCode = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 返回App版本
     */
    public static String getAppVersion() {
        // Hard-coded, so this value does not follow the manifest versionName that getVersionName
        // reads.
        return "vd3.5.2.0";
    }

    /** Hot-fix patches are built per app version: the patch name starts with it. */
    public static String getPatchPrefix() {
        return getAppVersion();
    }

    /**
     * 判断android版本
     */
    public static boolean isKitKatOrLater() {
        // KITKAT is API level 19.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    /**
     * 判断账号匹配
     */
    public static boolean isValidAccount(String account) {
        String regex = "^[a-zA-Z0-9_]{6,18}$";
        // Together the regex and the length checks accept 6 to 16 letters, digits or underscores.
        // An 18-character name matches the regex but fails length() < 17. A null account throws
        // NullPointerException.
        return account.matches(regex) && account.length() > 5 && account.length() < 17;
    }

    /**
     * 状态栏占用的高度
     */
    public static  int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId =context
                .getResources()
                .getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier returns 0 when no such system dimension exists, which leaves the result at
        // 0.
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }
    /**
     * 获取当前应用的签名关键信息
     */
    public static String getSignatureSha1(Context pContext) {
        String packageName = pContext.getPackageName();
        try {
            PackageInfo packageInfo = pContext.getPackageManager().getPackageInfo(packageName,
                    PackageManager.GET_SIGNATURES);
            // Only the first signing certificate is hashed. The SHA-1 of its encoded bytes is 20
            // bytes, rendered as 40 upper-case hex characters.
            byte[] cert = packageInfo.signatures[0].toByteArray();
            MessageDigest md = MessageDigest.getInstance("SHA1");
            byte[] publicKey = md.digest(cert);
            StringBuffer hexString = new StringBuffer();
            for (int i = 0; i < publicKey.length; i++) {
                // Masking with 0xFF stops negative bytes from sign-extending, so byte -1 gives
                // "FF" rather than "FFFFFFFF". One-digit results such as "A" for 10 get a leading
                // zero, giving "0A".
                String appendString = Integer.toHexString(0xFF & publicKey[i]).toUpperCase(
                        Locale.US);
                if (appendString.length() == 1)
                    hexString.append("0");
                hexString.append(appendString);
            }
            return hexString.toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Null is returned if the package or the SHA1 algorithm cannot be found.
        return null;
    }
    /**
     * These are plain static fields with no locking; each starts at false or null until some
     * caller assigns it.
     */
    public static boolean openCategoryTab = false;
    public static boolean isNetworkAvailable = false;
    public static List<AddressModel> addressList;
    public static String cityName;
    public static PoiItem currentPoi;
    public static String skey;
    public static String managerSkey;
    public static String accountsId;
    public static String clientsId;
    public static Context appContext;
    public static boolean openOrderTab;
    public static boolean isLoggedIn;
    public static Activity currentActivity;
    public static Bitmap cachedBitmap;
    public static String cachedText;
}
