/*
 * code lets one callback object serve several requests and tell their replies apart.
 */
package com.rsung.dhbplugin.network;

/**
 * Reply of a server call, on the main thread. code is the request code the caller gave;
 * result is the reply text on success and the error message on failure.
 */
public interface NetworkCallback {

    void networkSuccess(int code, Object result);

    void networkFailure(int code, Object result);
}
