/*
 * Binds the time, title and separator views of a MessageDetailAdapter.Holder by id and sets them
 * back to null on unbind. The lookup throws if a view is absent or of another type. Clearing the
 * fields drops the holder's references to the row views.
 */
package com.rs.dhb.base.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

public class MessageDetailAdapter$Holder_ViewBinding implements Unbinder {
  private MessageDetailAdapter.Holder target;

  @UiThread
  public MessageDetailAdapter$Holder_ViewBinding(MessageDetailAdapter.Holder target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.dtl_msg_lv_time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.dtl_msg_lv_title, "field 'title'", TextView.class);
    // The separator id belongs to the com.netease.nim.uikit R class and must be a RelativeLayout
    // in dtl_msg_lv_layout.
    target.layLine = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.line, "field 'layLine'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailAdapter.Holder target = this.target;
    // Calling unbind twice throws here because target was cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.title = null;
    target.layLine = null;
  }
}
