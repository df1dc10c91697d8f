/*
 * Connects a ShowExtraFragment's layout and image view fields to its views, looking each up as
 * required by id and type. unbind nulls both fields and forgets the target, and a second call
 * throws.
 */
package com.rs.dhb.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;
import com.rs.dhb.view.ImageTouchView;

public class ShowExtraFragment_ViewBinding implements Unbinder {
    private ShowExtraFragment target;

    @UiThread
    public ShowExtraFragment_ViewBinding(ShowExtraFragment target, View source) {
        this.target = target;

        target.bigImgLayout = Utils.findRequiredViewAsType(source, R.id.show_extra_l, "field 'bigImgLayout'", RelativeLayout.class);
        // The image view is bound to its own custom type, so the layout must use that class for
        // this id.
        target.bitPicture = Utils.findRequiredViewAsType(source, R.id.show_extra_img, "field 'bitPicture'", ImageTouchView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShowExtraFragment target = this.target;
        // Fails fast on a repeated unbind.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.bigImgLayout = null;
        target.bitPicture = null;
    }
}
