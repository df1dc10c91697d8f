/*
 * Binds MoneyAccountActivity's back button, title and right text by id, and clears them on unbind;
 * ButterKnife.bind(this) in the activity creates this binder.
 */
package com.rs.dhb.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

public class MoneyAccountActivity_ViewBinding implements Unbinder {
  private MoneyAccountActivity target;

  @UiThread
  public MoneyAccountActivity_ViewBinding(MoneyAccountActivity target) {
    // Searches from the window's decor view, so every id must be in the activity's content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoneyAccountActivity_ViewBinding(MoneyAccountActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing or the view has another type, naming the
    // field in the message.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.m_account_back, "field 'backBtn'", ImageButton.class);
    target.titleV = Utils.findRequiredViewAsType(source, R.id.m_account_title, "field 'titleV'", TextView.class);
    target.rightV = Utils.findRequiredViewAsType(source, R.id.m_account_right, "field 'rightV'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MoneyAccountActivity target = this.target;
    // target is nulled first, so a second unbind throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backBtn = null;
    target.titleV = null;
    target.rightV = null;
  }
}
