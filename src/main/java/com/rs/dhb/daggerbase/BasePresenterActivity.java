/*
 * Runs injection right after the base onCreate, so injected fields are ready for subclass code
 * that follows its own super.onCreate call.
 */
package com.rs.dhb.daggerbase;

import android.os.Bundle;

import com.rs.dhb.base.activity.DHBActivity;

/**
 * An activity driven by an injected presenter: its fields are injected in onCreate before the
 * subclass uses them, and the presenter reports back through onSuccess and onFailure.
 */
public abstract class BasePresenterActivity extends DHBActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh component each time onCreate runs, so a recreated activity gets newly built
        // objects.
        injectComponent(new ActivityComponent(this));
    }

    public abstract void injectComponent(ActivityComponent component);

    /** A presenter task finished; data is what it produced. */
    public abstract void onSuccess(int taskId, Object data);

    public abstract void onFailure(int taskId, Object data);
}
