/* Working replacement for the okhttputils library (not served): a request's callbacks. Only
 * parseNetworkResponse runs off the main thread. */
package com.zhy.http.okhttp.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    /** Turns the successful reply into the result handed to onResponse. */
    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);

    public void onAfter(int id) {
    }

    /** progress from 0 to 1 of total bytes (total is -1 when the reply does not say). */
    public void inProgress(float progress, long total, int id) {
    }
}
