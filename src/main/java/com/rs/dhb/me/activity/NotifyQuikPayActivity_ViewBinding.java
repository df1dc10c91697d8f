/*
 * Binds NotifyQuikPayActivity's WebView by id and clears it on unbind.
 */
package com.rs.dhb.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

public class NotifyQuikPayActivity_ViewBinding implements Unbinder {
  private NotifyQuikPayActivity target;

  @UiThread
  public NotifyQuikPayActivity_ViewBinding(NotifyQuikPayActivity target) {
    // Searches from the decor view, so manag_yjf_web must be in activity_notify.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public NotifyQuikPayActivity_ViewBinding(NotifyQuikPayActivity target, View source) {
    this.target = target;

    target.webView = Utils.findRequiredViewAsType(source, R.id.manag_yjf_web, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotifyQuikPayActivity target = this.target;
    // A second unbind throws, because target is nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webView = null;
  }
}
