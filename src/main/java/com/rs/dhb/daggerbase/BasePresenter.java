/*
 * Contains no logic; mActivity stays null until something assigns it.
 */
package com.rs.dhb.daggerbase;

/**
 * Base of the presenters that the screens create: holds the screen they feed.
 */
public class BasePresenter {
    protected BaseActivity mActivity;

    public BasePresenter() {
    }
}
