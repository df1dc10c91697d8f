/*
 * Thin wrapper over the NIM SDK. One call adds or removes an observer of received message batches.
 * The other logs in through NimUIKit and, on success, reports the account to an
 * ImCallbackListener. Login is asynchronous, so the listener runs later from the SDK callback,
 * after login has returned.
 */
package com.rs.dhb.utils;

import android.content.Context;
import android.os.RemoteException;
import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.rs.dhb.im.ImCallbackListener;
import com.rs.dhb.message.model.IMLoginInfo;

import java.util.List;

/**
 * The buyer's IM: logs in with the account of the home config and watches incoming messages.
 */
public class IMUtils {

    /** register true adds the observer of incoming message batches, false removes it. */
    public static void observeMessages(Observer<List<IMMessage>> observer, boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, register);
    }

    /** Logs in to IM; the listener hears of a successful login. Without an account nothing is done. */
    public static void login(Context context, final String account, String password,
            final ImCallbackListener listener) {
        // Both account and password must be non-empty; otherwise no request is made and the
        // listener is never called, so the caller gets no signal at all.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            return;
        }
        NimUIKit.login(new LoginInfo(account, password), new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo result) {
                try {
                    // onLogin declares RemoteException; it is caught here and only printed.
                    listener.onLogin(new IMLoginInfo(account));
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            // A failed login and an exception reach no one; the listener hears only of success.
            @Override
            public void onFailed(int code) {
            }

            @Override
            public void onException(Throwable exception) {
            }
        });
    }
}
