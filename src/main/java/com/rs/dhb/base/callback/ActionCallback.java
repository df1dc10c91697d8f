/*
 * The meaning of action and data is set by each caller that invokes it.
 */
package com.rs.dhb.base.callback;

/**
 * A dialog's or view's answer: which action was taken, with its data.
 */
public interface ActionCallback {

    void callBack(int action, Object data);
}
