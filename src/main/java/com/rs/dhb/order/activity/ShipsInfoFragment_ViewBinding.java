/*
 * Connects a ShipsInfoFragment's six fields to its layout's views and later clears them. Each id
 * is looked up as a required view of the field's type in the root view. unbind nulls the same six
 * fields and forgets the target, and a second unbind throws instead of clearing twice.
 */
package com.rs.dhb.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

public class ShipsInfoFragment_ViewBinding implements Unbinder {
    private ShipsInfoFragment target;

    @UiThread
    public ShipsInfoFragment_ViewBinding(ShipsInfoFragment target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type fails here at bind time, not later in the
        // fragment.
        target.shipsLV = Utils.findRequiredViewAsType(source, R.id.shipsinfo_lv, "field 'shipsLV'", ListView.class);
        target.noInfo = Utils.findRequiredViewAsType(source, R.id.shipsinfo_no, "field 'noInfo'", TextView.class);
        target.statusV = Utils.findRequiredViewAsType(source, R.id.shipsinfo_sd_status, "field 'statusV'", TextView.class);
        target.shipsTimeV = Utils.findRequiredViewAsType(source, R.id.shipsinfo_sd_time, "field 'shipsTimeV'", TextView.class);
        target.shipsNameV = Utils.findRequiredViewAsType(source, R.id.shipsinfo_ships_info, "field 'shipsNameV'", TextView.class);
        target.shipsNoV = Utils.findRequiredViewAsType(source, R.id.shipsinfo_ships_num, "field 'shipsNoV'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShipsInfoFragment target = this.target;
        // Fails fast when the target was already cleared by an earlier unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.shipsLV = null;
        target.noInfo = null;
        target.statusV = null;
        target.shipsTimeV = null;
        target.shipsNameV = null;
        target.shipsNoV = null;
    }
}
