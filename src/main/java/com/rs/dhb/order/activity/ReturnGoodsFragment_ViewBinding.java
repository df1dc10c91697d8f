/*
 * Connects a ReturnGoodsFragment's annotated fields to its layout's views and later clears them.
 * The constructor looks up each required id in the root view, casts it to the field's type and
 * assigns it. unbind nulls the same five fields and forgets the target, and a second unbind
 * throws.
 */
package com.rs.dhb.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

public class ReturnGoodsFragment_ViewBinding implements Unbinder {
    private ReturnGoodsFragment target;

    @UiThread
    public ReturnGoodsFragment_ViewBinding(ReturnGoodsFragment target, View source) {
        this.target = target;

        target.okBtn = Utils.findRequiredViewAsType(source, R.id.return_goods_ok, "field 'okBtn'", Button.class);
        // Bound as a plain ListView, matching the field type declared in the fragment.
        target.pullLV = Utils.findRequiredViewAsType(source, R.id.return_goods_item, "field 'pullLV'", ListView.class);
        target.goodsCountV = Utils.findRequiredViewAsType(source, R.id.return_goods_count, "field 'goodsCountV'", TextView.class);
        target.priceV = Utils.findRequiredViewAsType(source, R.id.return_goods_price, "field 'priceV'", TextView.class);
        // The bar the fragment reveals only after its request succeeds.
        target.returnGoodsBar = Utils.findRequiredViewAsType(source, R.id.return_goods_bar, "field 'returnGoodsBar'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ReturnGoodsFragment target = this.target;
        // A second unbind fails fast because the target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.okBtn = null;
        target.pullLV = null;
        target.goodsCountV = null;
        target.priceV = null;
        target.returnGoodsBar = null;
    }
}
