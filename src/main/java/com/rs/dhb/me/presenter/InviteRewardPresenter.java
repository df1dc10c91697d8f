/*
 * Implemented by InviteRewardPresenterImpl, which answers through the activity's callbacks with
 * request code 2016.
 */
package com.rs.dhb.me.presenter;

/**
 * Loads the invitation reward of InviteRewardActivity.
 */
public interface InviteRewardPresenter {

    void loadData();
}
