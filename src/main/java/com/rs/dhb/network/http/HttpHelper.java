/*
 * Builds a form POST from the params map, runs it on the OkHttp client shared through OkHttpUtils,
 * and returns the outcome through one runnable posted to the main thread. All six public entry
 * points go into send, which builds and enqueues the request, and then into reply, which switches
 * threads and checks the owner's lifecycle. isLoggedIn, refused and isNetworkAvailable stand apart
 * from that path: they read preferences, a parsed reply or the connectivity service.
 */
package com.rs.dhb.network.http;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.rs.dhb.base.app.AppUtils;
import com.rsung.dhbplugin.json.JsonUtils;
import com.rsung.dhbplugin.message.MessageUtils;
import com.rsung.dhbplugin.network.NetworkCallback;
import com.rsung.dhbplugin.util.PrefUtils;
import com.rsung.dhbplugin.view.LoadingDialog;
import com.zhy.http.okhttp.OkHttpUtils;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Every server call: the form fields (c, a, val) are POSTed to url; the reply text goes to
 * networkSuccess(code, text) on the main thread, an IO error or a non-2xx status to
 * networkFailure(code, message). The loading dialog the caller showed is closed first. A reply
 * for a Fragment no longer attached or an Activity that is finishing is dropped.
 * request, sendRequest and post are the same call under the names the callers use.
 */
public class HttpHelper {

    /**
     * With the single callback argument, the callback also acts as owner, so the fragment or
     * activity check in reply applies to the caller itself.
     */
    public static void request(NetworkCallback owner, String url, int code, Map<String, String> params) {
        send(owner, owner, url, code, params);
    }

    public static void sendRequest(NetworkCallback owner, String url, int code, Map<String, String> params) {
        send(owner, owner, url, code, params);
    }

    public static void post(NetworkCallback owner, String url, int code, Map<String, String> params) {
        send(owner, owner, url, code, params);
    }

    /**
     * Here context is the owner that reply tests. An Activity context drops the reply once
     * finishing, and any other Context never drops it.
     */
    public static void request(Context context, NetworkCallback callback, String url, int code,
            Map<String, String> params) {
        send(context, callback, url, code, params);
    }

    public static void sendRequest(Context context, NetworkCallback callback, String url, int code,
            Map<String, String> params) {
        send(context, callback, url, code, params);
    }

    public static void post(Context context, NetworkCallback callback, String url, int code,
            Map<String, String> params) {
        send(context, callback, url, code, params);
    }

    /** A buyer skey (p_skey) or a manager skey (p_mskey) is held. */
    public static boolean isLoggedIn(Context context) {
        // The in-memory keys are tried before the stored preferences; any one non-empty value is
        // enough.
        return !TextUtils.isEmpty(AppUtils.skey) || !TextUtils.isEmpty(AppUtils.managerSkey)
                || !TextUtils.isEmpty(PrefUtils.getString(context, "p_skey"))
                || !TextUtils.isEmpty(PrefUtils.getString(context, "p_mskey"));
    }

    /** A reply whose code is not "100" (the server refused): its message is told; true then. */
    public static boolean refused(Context context, Object reply) {
        // String.valueOf compares the code as text. A missing code becomes the text "null", which
        // is not "100", so it counts as refused.
        if ("100".equals(String.valueOf(JsonUtils.getValue(reply.toString(), "code")))) {
            return false;
        }
        MessageUtils.showToast(context, String.valueOf(JsonUtils.getValue(reply.toString(), "message")));
        return true;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo gives null when no network is active. A missing service is handled
        // the same way, so both cases answer false.
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    private static void send(final Object owner, final NetworkCallback callback, String url, final int code,
            Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        // Entries with a null value are skipped, so a key mapped to null is not sent at all, not
        // even as an empty field.
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                form.add(e.getKey(), e.getValue());
            }
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        // enqueue runs the call and its callbacks on OkHttp's worker threads, which is why reply
        // has to hop to the main looper.
        OkHttpUtils.getInstance().getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                reply(owner, callback, code, false, String.valueOf(e.getMessage()));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read before the status is tested. On a non-2xx the text is
                    // replaced by status and reason, e.g. 500 with message Internal Server Error
                    // becomes "500 Internal Server Error".
                    String text = response.body().string();
                    boolean ok = response.isSuccessful();
                    reply(owner, callback, code, ok, ok ? text : response.code() + " " + response.message());
                } catch (IOException e) {
                    // A body that fails mid-read is reported like a transport error.
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void reply(final Object owner, final NetworkCallback callback, final int code,
            final boolean ok, final String result) {
        // Posting means the callback can touch views, and it always runs after send has returned.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The dialog closes before the lifecycle check, so it goes away even when the
                // reply is then dropped.
                LoadingDialog.dismiss();
                // A detached fragment or finishing activity has no live views to update. Owners of
                // any other type always get their reply.
                if (owner instanceof Fragment && !((Fragment) owner).isAdded()
                        || owner instanceof Activity && ((Activity) owner).isFinishing()) {
                    return;
                }
                if (ok) {
                    callback.networkSuccess(code, result);
                } else {
                    callback.networkFailure(code, result);
                }
            }
        });
    }
}
