/* Working replacement for the okhttputils library (not served): runs one request through the
 * OkHttpUtils client. The callback parses the reply on okhttp's thread; onError or onResponse, then
 * onAfter, run on the main thread. A cancelled request reports nothing. */
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private final Request request;
    private final int id;

    public RequestCall(Request request) {
        this.request = request;
        this.id = 0;
    }

    public <T> void execute(final Callback<T> callback) {
        final Call call = OkHttpUtils.getInstance().getOkHttpClient().newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                deliver(call, callback, null, e);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliver(call, callback, null, new IOException("HTTP " + response.code()));
                        return;
                    }
                    deliver(call, callback, callback.parseNetworkResponse(response, id), null);
                } catch (Exception e) {
                    deliver(call, callback, null, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private <T> void deliver(final Call call, final Callback<T> callback, final T result,
            final Exception error) {
        // A cancelled call gets no callback here, not even onAfter, whereas okhttputils passes a
        // cancel to onError.
        if (callback == null || call.isCanceled()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (error != null) {
                    callback.onError(call, error, id);
                } else {
                    callback.onResponse(result, id);
                }
                callback.onAfter(id);
            }
        });
    }
}
