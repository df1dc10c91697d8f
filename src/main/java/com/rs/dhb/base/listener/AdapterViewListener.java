package com.rs.dhb.base.listener;

import android.view.View;

/**
 * A list row's view was clicked, or a row's value changed.
 */
public interface AdapterViewListener {

    void adapterViewClicked(int position, View view, Object data);

    void valueChange(int position, Object data);
}
