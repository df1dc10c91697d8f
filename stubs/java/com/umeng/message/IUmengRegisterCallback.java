/* Stand-in for the Umeng push SDK (not served): registration callback. */
package com.umeng.message;

public interface IUmengRegisterCallback {

    void onRegistered(String registrationId);
}
