/*
 * Binds ContactProviderActivity's back button, list, empty/failure panel and its message text into
 * the activity's fields, and clears them on unbind. Each id is looked up under the given root and
 * cast, throwing if it is missing or of another type; the one-argument constructor uses the whole
 * window as root. unbind throws if called twice, because it nulls the stored activity before the
 * fields.
 */
package com.rs.dhb.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

public class ContactProviderActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private ContactProviderActivity target;

  @UiThread
  public ContactProviderActivity_ViewBinding(ContactProviderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactProviderActivity_ViewBinding(ContactProviderActivity target, View source) {
    this.target = target;

    target.ibtnBack = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'ibtnBack'", ImageButton.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", RecyclerView.class);
    target.failLoadLayout = Utils.findRequiredViewAsType(source, R.id.contact_p_no_data, "field 'failLoadLayout'", LinearLayout.class);
    target.failureTipsV = Utils.findRequiredViewAsType(source, R.id.load_f_tips, "field 'failureTipsV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactProviderActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtnBack = null;
    target.lv = null;
    target.failLoadLayout = null;
    target.failureTipsV = null;
  }
}
