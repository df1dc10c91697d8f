/*
 * Looks up the four views of a HomeRemotionAdapter.Holder by id, assigns them to its fields, and
 * clears them again on unbind. findRequiredViewAsType throws if an id is missing or the view has
 * the wrong type. Holder is built from both item_home_prom1 and item_home_prom2, so both layouts
 * must contain these ids. Two of the ids come from the com.netease.nim.uikit R class rather than
 * the app's own.
 */
package com.rs.dhb.base.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.rs.bcxsh66666.com.R;

public class HomeRemotionAdapter$Holder_ViewBinding implements Unbinder {
  private HomeRemotionAdapter.Holder target;

  @UiThread
  public HomeRemotionAdapter$Holder_ViewBinding(HomeRemotionAdapter.Holder target, View source) {
    this.target = target;

    target.imgV = Utils.findRequiredViewAsType(source, R.id.my_image_view, "field 'imgV'", SimpleDraweeView.class);
    target.titleV = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.title, "field 'titleV'", TextView.class);
    target.timeV = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.time, "field 'timeV'", TextView.class);
    target.statusV = Utils.findRequiredViewAsType(source, R.id.statuc, "field 'statusV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRemotionAdapter.Holder target = this.target;
    // unbind works once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgV = null;
    target.titleV = null;
    target.timeV = null;
    target.statusV = null;
  }
}
