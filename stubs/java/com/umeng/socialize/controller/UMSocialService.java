/* Stand-in for the Umeng social share SDK (not served): shares nothing; every post ends on the listener with a failure code and no entity, every login with an error. */
package com.umeng.socialize.controller;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;
import com.umeng.socialize.media.UMediaObject;

public class UMSocialService {

    /** Result code of a post that was not sent. */
    private static final int NOT_SENT = -1;

    private final SocializeConfig config = new SocializeConfig();

    UMSocialService() {
    }

    public void setShareMedia(UMediaObject media) {
    }

    /**
     * Both callbacks run at once on the caller's thread, before this returns, whereas a Umeng
     * share completes later; the code -1 marks a share that was not sent.
     */
    public void postShare(Activity activity, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        if (listener != null) {
            listener.onStart();
            listener.onComplete(platform, NOT_SENT, null);
        }
    }

    /** Sets the text to share: no-op. */
    public void a(String content) {
    }

    /** Sets the media to share: no-op. */
    public void a(UMediaObject media) {
    }

    public SocializeConfig c() {
        return config;
    }

    /** Posts a share (single-letter spelling). */
    public void a(Activity activity, SHARE_MEDIA platform, SocializeListeners.SnsPostListener listener) {
        if (listener != null) {
            listener.a();
            listener.a(platform, NOT_SENT, null);
        }
    }

    /** Logs in to a platform: there is none to log in to. */
    public void a(Activity activity, SHARE_MEDIA platform, SocializeListeners.UMAuthListener listener) {
        if (listener != null) {
            listener.a(new SocializeException("social share SDK not available"), platform);
        }
    }
}
