/*
 * Binds LoginActivity's views on construction and releases them in unbind. Each field is found
 * under the source view by id and cast to its declared type; the quoted field name only labels the
 * error. unbind may run only once: it drops its own target reference first, so a second call
 * throws. It then nulls every view field, so the activity no longer holds its views.
 */
package com.rs.dhb.login.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

/**
 * Fills LoginActivity's view fields from activity_login. Every lookup is required, so a missing
 * id or a view of another type fails at bind time.
 */
public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // Uses the window's decor view as the root, so the content view must be set before binding or
    // the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    // The target is kept only so that unbind can clear the same fields later.
    this.target = target;

    // Fields are bound in the order listed, and the first missing or mistyped view stops binding
    // with an exception, leaving the later fields unset.
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.edtPassword = Utils.findRequiredViewAsType(source, R.id.edt_password, "field 'edtPassword'", EditText.class);
    target.edtUsername = Utils.findRequiredViewAsType(source, R.id.edt_username, "field 'edtUsername'", EditText.class);
    target.ivAccountClear = Utils.findRequiredViewAsType(source, R.id.iv_account_clear, "field 'ivAccountClear'", ImageView.class);
    target.ivDhb = Utils.findRequiredViewAsType(source, R.id.iv_dhb, "field 'ivDhb'", ImageView.class);
    target.ivPsdClear = Utils.findRequiredViewAsType(source, R.id.iv_psd_clear, "field 'ivPsdClear'", ImageView.class);
    target.ivShang = Utils.findRequiredViewAsType(source, R.id.iv_shang, "field 'ivShang'", ImageView.class);
    target.layInfo = Utils.findRequiredViewAsType(source, R.id.lay_info, "field 'layInfo'", RelativeLayout.class);
    target.llLogin = Utils.findRequiredViewAsType(source, R.id.ll_login, "field 'llLogin'", LinearLayout.class);
    target.scContainer = Utils.findRequiredViewAsType(source, R.id.scroll_container, "field 'scContainer'", ScrollView.class);
    target.tipsV = Utils.findRequiredViewAsType(source, R.id.tips, "field 'tipsV'", TextView.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.tvEnvinorment = Utils.findRequiredViewAsType(source, R.id.tv_envinorment, "field 'tvEnvinorment'", TextView.class);
    target.tvForgetPassword = Utils.findRequiredViewAsType(source, R.id.tv_forget_password, "field 'tvForgetPassword'", TextView.class);
    target.tvRegist = Utils.findRequiredViewAsType(source, R.id.tv_regist, "field 'tvRegist'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLogin = null;
    target.edtPassword = null;
    target.edtUsername = null;
    target.ivAccountClear = null;
    target.ivDhb = null;
    target.ivPsdClear = null;
    target.ivShang = null;
    target.layInfo = null;
    target.llLogin = null;
    target.scContainer = null;
    target.tipsV = null;
    target.tvCompany = null;
    target.tvEnvinorment = null;
    target.tvForgetPassword = null;
    target.tvRegist = null;
  }
}
