/*
 * Binds OperateLogFragment's single log list view by id for ButterKnife and clears it on unbind.
 */
package com.rs.dhb.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

public class OperateLogFragment_ViewBinding implements Unbinder {
  private OperateLogFragment target;

  @UiThread
  public OperateLogFragment_ViewBinding(OperateLogFragment target, View source) {
    this.target = target;

    // Throws if operate_log_lv is missing from source or is not a ListView.
    target.pullLV = Utils.findRequiredViewAsType(source, R.id.operate_log_lv, "field 'pullLV'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OperateLogFragment target = this.target;
    // A second unbind is rejected with an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pullLV = null;
  }
}
