/* Stand-in for the Umeng social share SDK (not served): listener types, in both the readable and the single-letter spelling the callers use. */
package com.umeng.socialize.controller.listener;

import android.os.Bundle;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeEntity;
import com.umeng.socialize.bean.h;
import com.umeng.socialize.exception.SocializeException;

public final class SocializeListeners {

    private SocializeListeners() {
    }

    /** Post callbacks: onStart/onComplete for the readable service calls, a()/a(..) for the single-letter ones. */
    public interface SnsPostListener {

        default void onStart() {
        }

        default void onComplete(SHARE_MEDIA platform, int code, SocializeEntity entity) {
        }

        default void a() {
        }

        default void a(SHARE_MEDIA platform, int code, h entity) {
        }
    }

    /** Login callbacks: start, error, complete, cancel. */
    public interface UMAuthListener {

        void a(SHARE_MEDIA platform);

        void a(SocializeException e, SHARE_MEDIA platform);

        void a(Bundle value, SHARE_MEDIA platform);

        void b(SHARE_MEDIA platform);
    }
}
