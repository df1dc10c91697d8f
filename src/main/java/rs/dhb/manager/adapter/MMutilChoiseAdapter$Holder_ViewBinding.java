/*
 * ButterKnife binding that fills the four views of MMutilChoiseAdapter.Holder from a row view and
 * clears them again on unbind.
 */
package rs.dhb.manager.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.rs.bcxsh66666.com.R;

public class MMutilChoiseAdapter$Holder_ViewBinding implements Unbinder {
  private MMutilChoiseAdapter.Holder target;

  @UiThread
  public MMutilChoiseAdapter$Holder_ViewBinding(MMutilChoiseAdapter.Holder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type, so every row layout
    // the adapter inflates needs all four ids.
    target.sign = Utils.findRequiredViewAsType(source, R.id.category1_lv_sign, "field 'sign'", TextView.class);
    target.line_rt = Utils.findRequiredViewAsType(source, R.id.category1_lv_line_rt, "field 'line_rt'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.category1_lv_title, "field 'title'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.category1_lv_arrow, "field 'arrow'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MMutilChoiseAdapter.Holder target = this.target;
    // A second unbind throws instead of passing silently, and the target reference is dropped
    // before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sign = null;
    target.line_rt = null;
    target.title = null;
    target.arrow = null;
  }
}
