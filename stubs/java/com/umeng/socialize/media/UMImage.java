/* Stand-in for the Umeng social share SDK (not served): an image to share, by address; nothing is loaded. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage implements UMediaObject {

    private final String url;

    public UMImage(Context context, String url) {
        this.url = url;
    }
}
