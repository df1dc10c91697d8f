/*
 * Callback contract for IM login results: onLogin receives the login info, and both methods
 * declare RemoteException, so callers must handle it.
 */
package com.rs.dhb.im;

import android.os.RemoteException;

import com.rs.dhb.message.model.IMLoginInfo;

/**
 * Told the outcome of an IM login (see IMUtils.login).
 */
public interface ImCallbackListener {

    void basicTypes(int requestId, long timeStamp, boolean isPush, float pushContentScore,
            double longitude, String merchantId) throws RemoteException;

    void onLogin(IMLoginInfo imLoginInfo) throws RemoteException;
}
