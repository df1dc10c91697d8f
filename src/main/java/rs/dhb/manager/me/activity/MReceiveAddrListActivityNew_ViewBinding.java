/*
 * Assigns the address list activity's four view fields by looking each id up under a root view,
 * and clears them in unbind.
 */
package rs.dhb.manager.me.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

public class MReceiveAddrListActivityNew_ViewBinding implements Unbinder {
  private MReceiveAddrListActivityNew target;

  @UiThread
  public MReceiveAddrListActivityNew_ViewBinding(MReceiveAddrListActivityNew target) {
    // Uses the window's decor view as the root, so the layout must be set before this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MReceiveAddrListActivityNew_ViewBinding(MReceiveAddrListActivityNew target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when a view is missing or has another type,
    // naming the field in the error.
    target.ibtnBack = Utils.findRequiredViewAsType(source, R.id.ibtn_back, "field 'ibtnBack'", ImageButton.class);
    target.lv = Utils.findRequiredViewAsType(source, R.id.lv, "field 'lv'", ListView.class);
    target.llEmpty = Utils.findRequiredViewAsType(source, R.id.ll_empty, "field 'llEmpty'", LinearLayout.class);
    target.mBtnAdd = Utils.findRequiredViewAsType(source, R.id.btn_add, "field 'mBtnAdd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MReceiveAddrListActivityNew target = this.target;
    // unbind may run only once; the target is cleared right after this check, so a repeat call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ibtnBack = null;
    target.lv = null;
    target.llEmpty = null;
    target.mBtnAdd = null;
  }
}
