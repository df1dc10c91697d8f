/*
 * Fills MHomeActivity's view fields from its layout in the constructor and clears them again in
 * unbind. It looks up text buttons, image buttons, the title and two relative layouts by id and
 * casts each one to the field's type. No click listeners are attached here, so unbind only sets
 * the fields to null. The activity must not touch these fields after unbind.
 */
package rs.dhb.manager.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

public class MHomeActivity_ViewBinding implements Unbinder {
    private MHomeActivity target;

    @UiThread
    public MHomeActivity_ViewBinding(MHomeActivity target) {
        // Starts from the window's decor view, which means setContentView has to be called before
        // binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MHomeActivity_ViewBinding(MHomeActivity target, View source) {
        this.target = target;

        // Each required lookup throws an IllegalStateException if its id is missing or the view is
        // of another type, so a layout change that drops any of these ids fails right here at
        // binding time.
        target.homeBtn = Utils.findRequiredViewAsType(source, R.id.home_home, "field 'homeBtn'", TextView.class);
        target.homeAdd = Utils.findRequiredViewAsType(source, R.id.home_add, "field 'homeAdd'", ImageView.class);
        target.ivSync = Utils.findRequiredViewAsType(source, R.id.iv_sync, "field 'ivSync'", ImageView.class);
        target.orderBtn = Utils.findRequiredViewAsType(source, R.id.home_order, "field 'orderBtn'", TextView.class);
        target.customBtn = Utils.findRequiredViewAsType(source, R.id.home_custom, "field 'customBtn'", TextView.class);
        target.goodsBtn = Utils.findRequiredViewAsType(source, R.id.home_goods, "field 'goodsBtn'", TextView.class);
        // btn1, btn2 and mGoodsControlBtn map to the ids home_right1, home_right2 and home_right3,
        // in that order.
        target.btn1 = Utils.findRequiredViewAsType(source, R.id.home_right1, "field 'btn1'", TextView.class);
        target.btn2 = Utils.findRequiredViewAsType(source, R.id.home_right2, "field 'btn2'", TextView.class);
        target.homeTitle = Utils.findRequiredViewAsType(source, R.id.home_title, "field 'homeTitle'", TextView.class);
        // registBtn and checkOutBtn are bound to the ids registv and orderv.
        target.registBtn = Utils.findRequiredViewAsType(source, R.id.registv, "field 'registBtn'", ImageView.class);
        target.checkOutBtn = Utils.findRequiredViewAsType(source, R.id.orderv, "field 'checkOutBtn'", ImageView.class);
        target.tyLayout = Utils.findRequiredViewAsType(source, R.id.ty_layout, "field 'tyLayout'", RelativeLayout.class);
        // mBarLayout takes the home_nav container.
        target.mBarLayout = Utils.findRequiredViewAsType(source, R.id.home_nav, "field 'mBarLayout'", RelativeLayout.class);
        target.mGoodsControlBtn = Utils.findRequiredViewAsType(source, R.id.home_right3, "field 'mGoodsControlBtn'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MHomeActivity target = this.target;
        // Guards against a second unbind: target is set to null on the first call, so a repeated
        // call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields are null, and code that reads them must not run
        // once unbinding has happened.
        target.homeBtn = null;
        target.homeAdd = null;
        target.ivSync = null;
        target.orderBtn = null;
        target.customBtn = null;
        target.goodsBtn = null;
        target.btn1 = null;
        target.btn2 = null;
        target.homeTitle = null;
        target.registBtn = null;
        target.checkOutBtn = null;
        target.tyLayout = null;
        target.mBarLayout = null;
        target.mGoodsControlBtn = null;
    }
}
