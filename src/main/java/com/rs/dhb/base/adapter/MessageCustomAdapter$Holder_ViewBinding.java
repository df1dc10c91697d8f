/*
 * Binds the time, title and separator views of a MessageCustomAdapter.Holder by id and sets them
 * back to null on unbind. findRequiredViewAsType throws when a view is missing or has a different
 * type, and names the field in its message. unbind may run only once per binding.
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

public class MessageCustomAdapter$Holder_ViewBinding implements Unbinder {
  private MessageCustomAdapter.Holder target;

  @UiThread
  public MessageCustomAdapter$Holder_ViewBinding(MessageCustomAdapter.Holder target, View source) {
    this.target = target;

    target.time = Utils.findRequiredViewAsType(source, R.id.dtl_msg_lv_time, "field 'time'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.dtl_msg_lv_title, "field 'title'", TextView.class);
    // The separator id comes from the com.netease.nim.uikit R class and must resolve to a
    // RelativeLayout.
    target.layLine = Utils.findRequiredViewAsType(source, com.netease.nim.uikit.R.id.line, "field 'layLine'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageCustomAdapter.Holder target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.time = null;
    target.title = null;
    target.layLine = null;
  }
}
