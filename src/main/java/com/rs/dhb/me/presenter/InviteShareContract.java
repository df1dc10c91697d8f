/*
 * The methods take no arguments and return nothing, so an implementation must keep its own screen
 * and share content.
 */
package com.rs.dhb.me.presenter;

/**
 * What the invite screen asks of its presenter.
 */
public interface InviteShareContract {

    void loadInviteData();

    void shareToWeixin();

    void shareToQQ();
}
