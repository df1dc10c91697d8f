/* Working replacement for the okhttputils library (not served): builds a GET request. */
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import okhttp3.Request;

public class GetBuilder {

    private String url;

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    /** Throws IllegalArgumentException for a missing or malformed URL, as okhttp3 does. */
    public RequestCall build() {
        return new RequestCall(new Request.Builder().url(url).get().build());
    }
}
