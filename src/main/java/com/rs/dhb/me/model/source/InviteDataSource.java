/*
 * Abstracts where the invite data comes from; InviteRepository implements it over the network.
 */
package com.rs.dhb.me.model.source;

import android.app.Activity;

import com.rsung.dhbplugin.network.NetworkCallback;

/**
 * Where the invite screen's data comes from.
 */
public interface InviteDataSource {

    void requestInviteData(Activity activity, NetworkCallback callback);
}
