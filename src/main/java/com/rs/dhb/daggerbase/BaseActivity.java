/*
 * Callback side of a presenter. Both methods carry the request code, so one screen can tell
 * several requests apart.
 */
package com.rs.dhb.daggerbase;

/**
 * A screen that a presenter feeds: a reply parsed for request code requestCode arrives in
 * onDataResult, a failed request in onRequestError.
 */
public interface BaseActivity {

    void onDataResult(int requestCode, Object data);

    void onRequestError(int requestCode, Object data);
}
