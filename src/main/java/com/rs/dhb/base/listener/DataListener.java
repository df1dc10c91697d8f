/*
 * Each caller defines its own codes and values; none are fixed here.
 */
package com.rs.dhb.base.listener;

/**
 * A page or loader tells its host what happened: an event code, a second value and the data.
 */
public interface DataListener {

    void onEvent(int code, int value, Object data);
}
