/*
 * Assigns the two view fields of a SaleGiftDialog from its window's view tree and clears them on
 * unbind. The one-argument constructor searches the decor view, so it must run after the content
 * view is set. A missing or mistyped view makes findRequiredViewAsType throw.
 */
package com.rs.dhb.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;
import com.rsung.dhbplugin.view.RealHeightListView;

public class SaleGiftDialog_ViewBinding implements Unbinder {
    private SaleGiftDialog target;

    @UiThread
    public SaleGiftDialog_ViewBinding(SaleGiftDialog target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SaleGiftDialog_ViewBinding(SaleGiftDialog target, View source) {
        this.target = target;

        target.listView = Utils.findRequiredViewAsType(source, R.id.list_sub_v, "field 'listView'", RealHeightListView.class);
        target.rv = Utils.findRequiredViewAsType(source, R.id.order_filter_layout, "field 'rv'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // target is nulled before the fields, so a second unbind throws instead of clearing twice.
        SaleGiftDialog target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.listView = null;
        target.rv = null;

    }
}
