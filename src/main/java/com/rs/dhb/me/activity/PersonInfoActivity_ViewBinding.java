/*
 * Binds PersonInfoActivity's eight view fields to views found by id, and clears them again on
 * unbind. Each lookup throws if its id is missing or the view has a different type, so every id
 * must exist in the layout. unbind sets the activity's fields and its own target reference to
 * null, so the binding cannot be used again.
 */
package com.rs.dhb.me.activity;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

public class PersonInfoActivity_ViewBinding implements Unbinder {
  private PersonInfoActivity target;

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target) {
    // Searches from the window's decor view, so setContentView must already have run; onCreate
    // calls it before ButterKnife.bind for this reason.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonInfoActivity_ViewBinding(PersonInfoActivity target, View source) {
    this.target = target;

    // A lookup failure names the field in its error, which tells you which layout id is missing or
    // has the wrong view type.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.person_info_back, "field 'backBtn'", ImageButton.class);
    target.editPassword = Utils.findRequiredViewAsType(source, R.id.edit_password, "field 'editPassword'", RelativeLayout.class);
    target.editAccount = Utils.findRequiredViewAsType(source, R.id.edit_account, "field 'editAccount'", RelativeLayout.class);
    target.edtName = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edtName'", EditText.class);
    target.edtEmail = Utils.findRequiredViewAsType(source, R.id.edt_email, "field 'edtEmail'", EditText.class);
    target.edtQq = Utils.findRequiredViewAsType(source, R.id.edt_qq, "field 'edtQq'", EditText.class);
    target.tvConfirm = Utils.findRequiredViewAsType(source, R.id.tv_confirm, "field 'tvConfirm'", TextView.class);
    target.tvAccount = Utils.findRequiredViewAsType(source, R.id.ps_me_user_account, "field 'tvAccount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonInfoActivity target = this.target;
    // Guards against a second unbind: after the first call the target is null and this throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any code that touches these views, such as a late network callback or broadcast,
    // would find null fields.
    target.backBtn = null;
    target.editPassword = null;
    target.editAccount = null;
    target.edtName = null;
    target.edtEmail = null;
    target.edtQq = null;
    target.tvConfirm = null;
    target.tvAccount = null;
  }
}
